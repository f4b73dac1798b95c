/*
 * Builds FetchLiveTrading objects for Dagger by taking a PelvaViaService from the held provider
 * and passing it to the constructor.
 */
package com.pelvavia.sections.liveTrading.interators;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchLiveTrading_Factory implements Factory<FetchLiveTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchLiveTrading_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchLiveTrading get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchLiveTrading_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchLiveTrading_Factory(apiServiceProvider);
  }

  /**
   * Constructs directly from a service already at hand, without going through a provider.
   */
  public static FetchLiveTrading newInstance(PelvaViaService apiService) {
    return new FetchLiveTrading(apiService);
  }
}
