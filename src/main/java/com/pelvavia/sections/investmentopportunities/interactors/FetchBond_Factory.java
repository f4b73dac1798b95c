/*
 * Dagger factory that builds a FetchBond around a PelvaViaService taken from its provider. get()
 * calls the provider on every request and passes the result to newInstance, which constructs the
 * FetchBond.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchBond_Factory implements Factory<FetchBond> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchBond_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchBond get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchBond_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchBond_Factory(apiServiceProvider);
  }

  public static FetchBond newInstance(PelvaViaService apiService) {
    return new FetchBond(apiService);
  }
}
