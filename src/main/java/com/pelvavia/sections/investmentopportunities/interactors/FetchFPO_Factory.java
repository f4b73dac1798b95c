/*
 * Dagger factory for FetchFPO. get() pulls a PelvaViaService from the held provider each time and
 * hands it to newInstance, which returns a new FetchFPO. create wraps a provider in a new factory.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchFPO_Factory implements Factory<FetchFPO> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchFPO_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchFPO get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchFPO_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchFPO_Factory(apiServiceProvider);
  }

  public static FetchFPO newInstance(PelvaViaService apiService) {
    return new FetchFPO(apiService);
  }
}
