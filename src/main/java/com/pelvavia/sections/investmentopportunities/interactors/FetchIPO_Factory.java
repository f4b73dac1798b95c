/*
 * Dagger factory for FetchIPO. get() pulls a PelvaViaService from the held provider each time and
 * hands it to newInstance, which returns a new FetchIPO. create wraps a provider in a new factory.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchIPO_Factory implements Factory<FetchIPO> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchIPO_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchIPO get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchIPO_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchIPO_Factory(apiServiceProvider);
  }

  public static FetchIPO newInstance(PelvaViaService apiService) {
    return new FetchIPO(apiService);
  }
}
