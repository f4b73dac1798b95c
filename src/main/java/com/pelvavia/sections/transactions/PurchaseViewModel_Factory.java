/*
 * Creates PurchaseViewModel instances for Dagger from five providers: saved state, purchase-record
 * fetching, purchase-record deletion, company id and clearing user data. Every get resolves all
 * five and passes them, in that order, to the constructor. newInstance is the path for callers
 * holding ready dependencies. The factory holds only the final provider references and no other
 * state.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchPurchaseRecords> fetchPurchaseRecordsProvider;

  /**
   * Named for the plural, but typed as DeletePurchaseRecord. It supplies the third constructor
   * argument.
   */
  private final Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public PurchaseViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPurchaseRecords> fetchPurchaseRecordsProvider,
      Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider,
      Provider<GetCompanyId> getCompanyIdProvider, Provider<ClearUserData> clearUserDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchPurchaseRecordsProvider = fetchPurchaseRecordsProvider;
    this.deletePurchaseRecordsProvider = deletePurchaseRecordsProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Providers are asked once each per call, left to right. A failure in one leaves the rest
    // uncalled and returns nothing.
    return newInstance(savedStateHandleProvider.get(), fetchPurchaseRecordsProvider.get(), deletePurchaseRecordsProvider.get(), getCompanyIdProvider.get(), clearUserDataProvider.get());
  }

  public static PurchaseViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPurchaseRecords> fetchPurchaseRecordsProvider,
      Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider,
      Provider<GetCompanyId> getCompanyIdProvider, Provider<ClearUserData> clearUserDataProvider) {
    // Captures the five providers without resolving any of them.
    return new PurchaseViewModel_Factory(savedStateHandleProvider, fetchPurchaseRecordsProvider, deletePurchaseRecordsProvider, getCompanyIdProvider, clearUserDataProvider);
  }

  public static PurchaseViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchPurchaseRecords fetchPurchaseRecords,
      DeletePurchaseRecord deletePurchaseRecords, GetCompanyId getCompanyId,
      ClearUserData clearUserData) {
    // Hands the five dependencies to the constructor in declared order, with no checks on them.
    return new PurchaseViewModel(savedStateHandle, fetchPurchaseRecords, deletePurchaseRecords, getCompanyId, clearUserData);
  }
}
