/*
 * Builds FetchNepseLiveTrading objects for Dagger, pulling a PelvaViaService from the held
 * provider and handing it to the constructor.
 */
package com.pelvavia.sections.liveTrading.interators;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchNepseLiveTrading_Factory implements Factory<FetchNepseLiveTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchNepseLiveTrading_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchNepseLiveTrading get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchNepseLiveTrading_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchNepseLiveTrading_Factory(apiServiceProvider);
  }

  /**
   * Lets callers with a service already in hand skip the provider entirely.
   */
  public static FetchNepseLiveTrading newInstance(PelvaViaService apiService) {
    return new FetchNepseLiveTrading(apiService);
  }
}
