/*
 * Supplies FetchLiveTrading for Dagger. It takes a PelvaViaService from its provider and passes it
 * to providesGetLiveTrading on the shared INSTANCE of LiveTradingModule. get() resolves the
 * service on every call, while create() only wraps the provider.
 */
package com.pelvavia.sections.liveTrading;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.liveTrading.interators.FetchLiveTrading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveTradingModule_ProvidesGetLiveTradingFactory implements Factory<FetchLiveTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public LiveTradingModule_ProvidesGetLiveTradingFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchLiveTrading get() {
    return providesGetLiveTrading(apiServiceProvider.get());
  }

  public static LiveTradingModule_ProvidesGetLiveTradingFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new LiveTradingModule_ProvidesGetLiveTradingFactory(apiServiceProvider);
  }

  public static FetchLiveTrading providesGetLiveTrading(PelvaViaService apiService) {
    // A null result from the module method raises an exception here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(LiveTradingModule.INSTANCE.providesGetLiveTrading(apiService));
  }
}
