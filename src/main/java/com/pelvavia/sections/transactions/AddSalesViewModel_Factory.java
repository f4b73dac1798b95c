/*
 * Supplies AddSalesViewModel instances to Dagger from six stored providers: saved state,
 * commission rates, sales-record saving, company id, base price and sales-record detail. Each get
 * asks every provider for a value and forwards the values, in that order, to the view model
 * constructor. newInstance does the same for callers that already hold the dependencies. The
 * factory keeps no state beyond the six final provider references.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.transactions.interactors.FetchBasePrice;
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;
import com.pelvavia.sections.transactions.interactors.SaveSalesRecord;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSalesViewModel_Factory implements Factory<AddSalesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCommissionRates> fetchCommissionRatesProvider;

  private final Provider<SaveSalesRecord> saveSalesRecordProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  private final Provider<FetchBasePrice> fetchBasePriceProvider;

  /**
   * Supplies the sixth and last constructor argument, the FetchSalesRecordDetail.
   */
  private final Provider<FetchSalesRecordDetail> recordDetailProvider;

  public AddSalesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<SaveSalesRecord> saveSalesRecordProvider,
      Provider<GetCompanyId> getCompanyIdProvider,
      Provider<FetchBasePrice> fetchBasePriceProvider,
      Provider<FetchSalesRecordDetail> recordDetailProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCommissionRatesProvider = fetchCommissionRatesProvider;
    this.saveSalesRecordProvider = saveSalesRecordProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
    this.fetchBasePriceProvider = fetchBasePriceProvider;
    this.recordDetailProvider = recordDetailProvider;
  }

  @Override
  public AddSalesViewModel get() {
    // Providers are resolved left to right on each call. If any one throws, the providers after it
    // are not called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), fetchCommissionRatesProvider.get(), saveSalesRecordProvider.get(), getCompanyIdProvider.get(), fetchBasePriceProvider.get(), recordDetailProvider.get());
  }

  public static AddSalesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<SaveSalesRecord> saveSalesRecordProvider,
      Provider<GetCompanyId> getCompanyIdProvider,
      Provider<FetchBasePrice> fetchBasePriceProvider,
      Provider<FetchSalesRecordDetail> recordDetailProvider) {
    // Stores the six providers without resolving any of them, so building the factory does no work
    // on the dependencies themselves.
    return new AddSalesViewModel_Factory(savedStateHandleProvider, fetchCommissionRatesProvider, saveSalesRecordProvider, getCompanyIdProvider, fetchBasePriceProvider, recordDetailProvider);
  }

  public static AddSalesViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCommissionRates fetchCommissionRates, SaveSalesRecord saveSalesRecord,
      GetCompanyId getCompanyId, FetchBasePrice fetchBasePrice,
      FetchSalesRecordDetail recordDetail) {
    // The six arguments go straight to AddSalesViewModel's constructor in its declared order, with
    // no validation in between.
    return new AddSalesViewModel(savedStateHandle, fetchCommissionRates, saveSalesRecord, getCompanyId, fetchBasePrice, recordDetail);
  }
}
