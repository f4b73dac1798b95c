/*
 * Dagger factory for FetchRight. Every get() call obtains a PelvaViaService from the provider and
 * passes it to newInstance, which constructs a FetchRight. create wraps a given provider in a new
 * factory.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchRight_Factory implements Factory<FetchRight> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchRight_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRight get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchRight_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchRight_Factory(apiServiceProvider);
  }

  public static FetchRight newInstance(PelvaViaService apiService) {
    return new FetchRight(apiService);
  }
}
