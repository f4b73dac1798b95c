/*
 * Connects TodaysSharePriceModule.providesGetTodaysSharePrice to Dagger's Factory interface. get()
 * resolves a PelvaViaService from the provider and passes it to the module's INSTANCE, which
 * returns the FetchTodaysSharePrice.
 */
package com.pelvavia.sections.todaysshareprice;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.todaysshareprice.interactors.FetchTodaysSharePrice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory implements Factory<FetchTodaysSharePrice> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchTodaysSharePrice get() {
    return providesGetTodaysSharePrice(apiServiceProvider.get());
  }

  /**
   * Only the provider is stored here; the service is resolved lazily on each get() call.
   */
  public static TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory(apiServiceProvider);
  }

  public static FetchTodaysSharePrice providesGetTodaysSharePrice(PelvaViaService apiService) {
    // A null result from the module method is turned into an immediate NullPointerException by
    // checkNotNullFromProvides, so dependents never receive null.
    return Preconditions.checkNotNullFromProvides(TodaysSharePriceModule.INSTANCE.providesGetTodaysSharePrice(apiService));
  }
}
