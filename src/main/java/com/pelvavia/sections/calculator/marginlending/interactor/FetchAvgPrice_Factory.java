/*
 * Builds FetchAvgPrice instances for Dagger by calling its constructor with a PelvaViaService from
 * the provider. Each get requests the service again and returns a fresh object, and newInstance
 * does the same for a service the caller already holds.
 */
package com.pelvavia.sections.calculator.marginlending.interactor;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAvgPrice_Factory implements Factory<FetchAvgPrice> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAvgPrice_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAvgPrice get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAvgPrice_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAvgPrice_Factory(apiServiceProvider);
  }

  public static FetchAvgPrice newInstance(PelvaViaService apiService) {
    return new FetchAvgPrice(apiService);
  }
}
