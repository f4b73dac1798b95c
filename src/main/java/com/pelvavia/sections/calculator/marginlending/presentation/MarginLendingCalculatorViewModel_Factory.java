/*
 * Creates MarginLendingCalculatorViewModel objects for Dagger, taking the FetchAvgPrice from its
 * provider when get is called. Nothing is cached, so each get produces a new view model and makes
 * a new request to the provider. create wraps a provider, and newInstance skips the provider
 * entirely.
 */
package com.pelvavia.sections.calculator.marginlending.presentation;

import com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarginLendingCalculatorViewModel_Factory implements Factory<MarginLendingCalculatorViewModel> {
  private final Provider<FetchAvgPrice> fetchAvgPriceProvider;

  public MarginLendingCalculatorViewModel_Factory(Provider<FetchAvgPrice> fetchAvgPriceProvider) {
    this.fetchAvgPriceProvider = fetchAvgPriceProvider;
  }

  @Override
  public MarginLendingCalculatorViewModel get() {
    return newInstance(fetchAvgPriceProvider.get());
  }

  public static MarginLendingCalculatorViewModel_Factory create(
      Provider<FetchAvgPrice> fetchAvgPriceProvider) {
    return new MarginLendingCalculatorViewModel_Factory(fetchAvgPriceProvider);
  }

  public static MarginLendingCalculatorViewModel newInstance(FetchAvgPrice fetchAvgPrice) {
    return new MarginLendingCalculatorViewModel(fetchAvgPrice);
  }
}
