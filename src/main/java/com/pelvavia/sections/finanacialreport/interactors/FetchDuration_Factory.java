/*
 * Creates FetchDuration objects for Dagger, each built around the PelvaViaService that the stored
 * provider returns.
 */
package com.pelvavia.sections.finanacialreport.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchDuration_Factory implements Factory<FetchDuration> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchDuration_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchDuration get() {
    // Each get builds a new FetchDuration. The service comes from the provider at call time, not
    // when the factory is constructed.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchDuration_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchDuration_Factory(apiServiceProvider);
  }

  public static FetchDuration newInstance(PelvaViaService apiService) {
    return new FetchDuration(apiService);
  }
}
