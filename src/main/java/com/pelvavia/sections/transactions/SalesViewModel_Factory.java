/*
 * Builds SalesViewModel instances for Dagger from five providers: SavedStateHandle,
 * FetchSalesRecords, GetCompanyId, ClearUserData and DeleteSalesRecord. The providers are stored
 * once through the constructor or create, and each get call pulls one value from every provider
 * and passes them to newInstance, which calls the SalesViewModel constructor.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecords;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesViewModel_Factory implements Factory<SalesViewModel> {
  /**
   * Dependencies are held as providers rather than values so they are resolved at each get call,
   * not when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchSalesRecords> fetchSalesRecordsProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<DeleteSalesRecord> deleteSalesRecordProvider;

  public SalesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSalesRecords> fetchSalesRecordsProvider,
      Provider<GetCompanyId> getCompanyIdProvider, Provider<ClearUserData> clearUserDataProvider,
      Provider<DeleteSalesRecord> deleteSalesRecordProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchSalesRecordsProvider = fetchSalesRecordsProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.deleteSalesRecordProvider = deleteSalesRecordProvider;
  }

  @Override
  public SalesViewModel get() {
    // Each provider is read in declaration order on every call, so each get returns a new
    // SalesViewModel; whether the injected use cases are shared depends on how their providers are
    // scoped.
    return newInstance(savedStateHandleProvider.get(), fetchSalesRecordsProvider.get(), getCompanyIdProvider.get(), clearUserDataProvider.get(), deleteSalesRecordProvider.get());
  }

  public static SalesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSalesRecords> fetchSalesRecordsProvider,
      Provider<GetCompanyId> getCompanyIdProvider, Provider<ClearUserData> clearUserDataProvider,
      Provider<DeleteSalesRecord> deleteSalesRecordProvider) {
    return new SalesViewModel_Factory(savedStateHandleProvider, fetchSalesRecordsProvider, getCompanyIdProvider, clearUserDataProvider, deleteSalesRecordProvider);
  }

  /**
   * Parameter order mirrors the SalesViewModel constructor, so reordering one requires changing
   * the other and the call in get.
   */
  public static SalesViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchSalesRecords fetchSalesRecords, GetCompanyId getCompanyId, ClearUserData clearUserData,
      DeleteSalesRecord deleteSalesRecord) {
    return new SalesViewModel(savedStateHandle, fetchSalesRecords, getCompanyId, clearUserData, deleteSalesRecord);
  }
}
