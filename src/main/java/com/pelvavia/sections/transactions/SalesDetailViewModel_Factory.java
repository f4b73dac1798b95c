/*
 * Builds SalesDetailViewModel instances for Dagger from three providers: a SavedStateHandle, a
 * DeleteSalesRecord and a FetchSalesRecordDetail. The constructor or create stores the providers,
 * and each get call asks every provider for a value and hands them to newInstance, which calls the
 * view model constructor in that fixed order.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesDetailViewModel_Factory implements Factory<SalesDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeleteSalesRecord> deleteSalesRecordProvider;

  private final Provider<FetchSalesRecordDetail> recordDetailProvider;

  public SalesDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeleteSalesRecord> deleteSalesRecordProvider,
      Provider<FetchSalesRecordDetail> recordDetailProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deleteSalesRecordProvider = deleteSalesRecordProvider;
    this.recordDetailProvider = recordDetailProvider;
  }

  @Override
  public SalesDetailViewModel get() {
    // Providers are read on each call rather than at construction, so every get returns a new view
    // model, and whether its dependencies are shared depends on how each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), deleteSalesRecordProvider.get(), recordDetailProvider.get());
  }

  public static SalesDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeleteSalesRecord> deleteSalesRecordProvider,
      Provider<FetchSalesRecordDetail> recordDetailProvider) {
    return new SalesDetailViewModel_Factory(savedStateHandleProvider, deleteSalesRecordProvider, recordDetailProvider);
  }

  /**
   * Static path usable without providers; its argument order must match the SalesDetailViewModel
   * constructor and the call in get.
   */
  public static SalesDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      DeleteSalesRecord deleteSalesRecord, FetchSalesRecordDetail recordDetail) {
    return new SalesDetailViewModel(savedStateHandle, deleteSalesRecord, recordDetail);
  }
}
