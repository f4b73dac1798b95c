/*
 * Supplies FetchFiscalYears use cases that need only the remote API service. Each get() pulls the
 * service from its provider and returns a newly constructed use case; newInstance does the same
 * from an instance already in hand.
 */
package com.pelvavia.common.usecase;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchFiscalYears_Factory implements Factory<FetchFiscalYears> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchFiscalYears_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchFiscalYears get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchFiscalYears_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchFiscalYears_Factory(apiServiceProvider);
  }

  public static FetchFiscalYears newInstance(PelvaViaService apiService) {
    return new FetchFiscalYears(apiService);
  }
}
