/*
 * Supplies a FetchAvgPrice to Dagger by taking a PelvaViaService from its provider on each get and
 * passing it to MarginLendingModule's providesMariginLendingAvg. A null returned from that module
 * method fails at once through checkNotNullFromProvides. The static create and
 * providesMariginLendingAvg let callers build the factory or the value directly.
 */
package com.pelvavia.sections.calculator.marginlending.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarginLendingModule_ProvidesMariginLendingAvgFactory
    implements Factory<FetchAvgPrice> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public MarginLendingModule_ProvidesMariginLendingAvgFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Nothing is cached, so every call asks the provider again and builds a new result.
   */
  @Override
  public FetchAvgPrice get() {
    return providesMariginLendingAvg(apiServiceProvider.get());
  }

  public static MarginLendingModule_ProvidesMariginLendingAvgFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new MarginLendingModule_ProvidesMariginLendingAvgFactory(apiServiceProvider);
  }

  public static FetchAvgPrice providesMariginLendingAvg(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(
        MarginLendingModule.INSTANCE.providesMariginLendingAvg(apiService));
  }
}
