/*
 * Supplies FetchPriceHistory through PricehistoryModule's provides-method instead of a
 * constructor: get() pulls a PelvaViaService from the held provider and hands it to the static
 * providesCompanyPriceHistory, which calls the module singleton and rejects a null result.
 */
package com.pelvavia.sections.company_detail.price_history.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PricehistoryModule_ProvidesCompanyPriceHistoryFactory implements Factory<FetchPriceHistory> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public PricehistoryModule_ProvidesCompanyPriceHistoryFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchPriceHistory get() {
    return providesCompanyPriceHistory(apiServiceProvider.get());
  }

  public static PricehistoryModule_ProvidesCompanyPriceHistoryFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new PricehistoryModule_ProvidesCompanyPriceHistoryFactory(apiServiceProvider);
  }

  public static FetchPriceHistory providesCompanyPriceHistory(PelvaViaService apiService) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // here rather than inside whatever later uses the interactor.
    return Preconditions.checkNotNullFromProvides(PricehistoryModule.INSTANCE.providesCompanyPriceHistory(apiService));
  }
}
