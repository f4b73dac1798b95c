/*
 * Builds SecondaryCalculatorViewModel instances for Dagger from four providers: a SavedStateHandle
 * and the FetchCommissionRates, GetCompanyId and FetchBasePrice interactors. Each get pulls one
 * value from every provider and passes them to the constructor, so nothing is kept between calls.
 * The static create wraps the four providers in a new factory, and newInstance skips the providers
 * for callers that already hold the dependencies.
 */
package com.pelvavia.sections.calculator.secondary;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.transactions.interactors.FetchBasePrice;
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondaryCalculatorViewModel_Factory implements Factory<SecondaryCalculatorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCommissionRates> fetchCommissionRatesProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  private final Provider<FetchBasePrice> fetchBasePriceProvider;

  public SecondaryCalculatorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<GetCompanyId> getCompanyIdProvider,
      Provider<FetchBasePrice> fetchBasePriceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCommissionRatesProvider = fetchCommissionRatesProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
    this.fetchBasePriceProvider = fetchBasePriceProvider;
  }

  /**
   * Java evaluates the arguments from left to right, so the providers are called in the order
   * listed. A provider that throws stops construction before any view model is created.
   */
  @Override
  public SecondaryCalculatorViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchCommissionRatesProvider.get(), getCompanyIdProvider.get(), fetchBasePriceProvider.get());
  }

  public static SecondaryCalculatorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<GetCompanyId> getCompanyIdProvider,
      Provider<FetchBasePrice> fetchBasePriceProvider) {
    return new SecondaryCalculatorViewModel_Factory(savedStateHandleProvider, fetchCommissionRatesProvider, getCompanyIdProvider, fetchBasePriceProvider);
  }

  /**
   * Takes the dependencies in the same order as the constructor call below, so callers must pass
   * them in that order.
   */
  public static SecondaryCalculatorViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCommissionRates fetchCommissionRates, GetCompanyId getCompanyId,
      FetchBasePrice fetchBasePrice) {
    return new SecondaryCalculatorViewModel(savedStateHandle, fetchCommissionRates, getCompanyId, fetchBasePrice);
  }
}
