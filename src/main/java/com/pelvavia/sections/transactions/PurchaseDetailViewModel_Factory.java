/*
 * Creates PurchaseDetailViewModel instances for Dagger from three providers: saved state,
 * purchase-record deletion and purchase-record detail fetching. get resolves each provider on
 * every call and forwards the results to the constructor in that order. newInstance accepts the
 * three dependencies directly.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseDetailViewModel_Factory implements Factory<PurchaseDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Its name differs from its type, DeletePurchaseRecord. It feeds the second constructor
   * argument.
   */
  private final Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider;

  private final Provider<FetchPurchaseRecordDetail> fetchPurchaseRecordDetailProvider;

  public PurchaseDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider,
      Provider<FetchPurchaseRecordDetail> fetchPurchaseRecordDetailProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deletePurchaseRecordsProvider = deletePurchaseRecordsProvider;
    this.fetchPurchaseRecordDetailProvider = fetchPurchaseRecordDetailProvider;
  }

  @Override
  public PurchaseDetailViewModel get() {
    // Resolves the three providers in order on each call. A throwing provider prevents the later
    // ones from running.
    return newInstance(savedStateHandleProvider.get(), deletePurchaseRecordsProvider.get(), fetchPurchaseRecordDetailProvider.get());
  }

  public static PurchaseDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeletePurchaseRecord> deletePurchaseRecordsProvider,
      Provider<FetchPurchaseRecordDetail> fetchPurchaseRecordDetailProvider) {
    // Stores the providers only, and requests no values from them.
    return new PurchaseDetailViewModel_Factory(savedStateHandleProvider, deletePurchaseRecordsProvider, fetchPurchaseRecordDetailProvider);
  }

  public static PurchaseDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      DeletePurchaseRecord deletePurchaseRecords,
      FetchPurchaseRecordDetail fetchPurchaseRecordDetail) {
    // The three values reach the constructor unchanged and unchecked, in its declared order.
    return new PurchaseDetailViewModel(savedStateHandle, deletePurchaseRecords, fetchPurchaseRecordDetail);
  }
}
