/*
 * Connects the module method TodaysSharePriceModule.providesGetNepseHistory to Dagger's Factory
 * interface. get() takes a PelvaViaService from the stored provider and hands it to the module's
 * INSTANCE, which builds the FetchNepseIndexHistoryTrading.
 */
package com.pelvavia.sections.todaysshareprice;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.todaysshareprice.interactors.FetchNepseIndexHistoryTrading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TodaysSharePriceModule_ProvidesGetNepseHistoryFactory implements Factory<FetchNepseIndexHistoryTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public TodaysSharePriceModule_ProvidesGetNepseHistoryFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchNepseIndexHistoryTrading get() {
    return providesGetNepseHistory(apiServiceProvider.get());
  }

  /**
   * This static entry point takes only the provider and wraps it, so the service is not resolved
   * until get() runs.
   */
  public static TodaysSharePriceModule_ProvidesGetNepseHistoryFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new TodaysSharePriceModule_ProvidesGetNepseHistoryFactory(apiServiceProvider);
  }

  public static FetchNepseIndexHistoryTrading providesGetNepseHistory(
      PelvaViaService apiService) {
    // checkNotNullFromProvides throws a NullPointerException at once if the module method returns
    // null, instead of passing null on to the fetcher's consumers.
    return Preconditions.checkNotNullFromProvides(TodaysSharePriceModule.INSTANCE.providesGetNepseHistory(apiService));
  }
}
