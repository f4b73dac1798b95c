/*
 * Dagger factory that builds a FetchAuction from a provider of PelvaViaService. get() asks the
 * provider for a service each time it runs and wraps it in a new FetchAuction. create and
 * newInstance are the static entry points for the factory and the object.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAuction_Factory implements Factory<FetchAuction> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAuction_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAuction get() {
    // Each call builds a new FetchAuction. Whether the service is shared depends on how its
    // provider is scoped.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAuction_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAuction_Factory(apiServiceProvider);
  }

  public static FetchAuction newInstance(PelvaViaService apiService) {
    return new FetchAuction(apiService);
  }
}
