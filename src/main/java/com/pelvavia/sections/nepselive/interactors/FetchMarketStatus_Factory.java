/*
 * Dagger factory for FetchMarketStatus, which needs a single PelvaViaService. get() resolves the
 * service provider and passes the result to newInstance(), which calls the constructor.
 */
package com.pelvavia.sections.nepselive.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMarketStatus_Factory implements Factory<FetchMarketStatus> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchMarketStatus_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Resolves the service provider on each call and builds a new FetchMarketStatus with it.
   */
  @Override
  public FetchMarketStatus get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchMarketStatus_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchMarketStatus_Factory(apiServiceProvider);
  }

  /**
   * Static path for code that already holds a PelvaViaService and has no Provider for it.
   */
  public static FetchMarketStatus newInstance(PelvaViaService apiService) {
    return new FetchMarketStatus(apiService);
  }
}
