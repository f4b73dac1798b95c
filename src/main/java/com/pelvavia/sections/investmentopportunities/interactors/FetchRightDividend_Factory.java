/*
 * Dagger factory that yields a new FetchRightDividend on each get() call. It builds each one from
 * whatever PelvaViaService the held provider returns at that moment. The static create method
 * builds the factory, and newInstance builds the object from a given service.
 */
package com.pelvavia.sections.investmentopportunities.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchRightDividend_Factory implements Factory<FetchRightDividend> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchRightDividend_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRightDividend get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchRightDividend_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchRightDividend_Factory(apiServiceProvider);
  }

  public static FetchRightDividend newInstance(PelvaViaService apiService) {
    return new FetchRightDividend(apiService);
  }
}
