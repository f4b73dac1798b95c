/*
 * Supplies FetchNepseLiveTrading for Dagger. Each get() resolves a PelvaViaService from the stored
 * provider and passes it through providesGetNepseLiveTrading to the matching method on the shared
 * INSTANCE of LiveTradingModule. create() builds the factory without calling the provider.
 */
package com.pelvavia.sections.liveTrading;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.liveTrading.interators.FetchNepseLiveTrading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveTradingModule_ProvidesGetNepseLiveTradingFactory implements Factory<FetchNepseLiveTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public LiveTradingModule_ProvidesGetNepseLiveTradingFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchNepseLiveTrading get() {
    return providesGetNepseLiveTrading(apiServiceProvider.get());
  }

  public static LiveTradingModule_ProvidesGetNepseLiveTradingFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new LiveTradingModule_ProvidesGetNepseLiveTradingFactory(apiServiceProvider);
  }

  public static FetchNepseLiveTrading providesGetNepseLiveTrading(PelvaViaService apiService) {
    // The module's result is checked for null before it is returned, so a missing
    // FetchNepseLiveTrading fails at this call with an exception.
    return Preconditions.checkNotNullFromProvides(LiveTradingModule.INSTANCE.providesGetNepseLiveTrading(apiService));
  }
}
