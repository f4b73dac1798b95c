/*
 * Creates a new FetchAgms through its constructor on each get call, resolving the PelvaViaService
 * from the provider at that moment rather than when the factory is built.
 */
package com.pelvavia.sections.agms.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAgms_Factory implements Factory<FetchAgms> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAgms_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAgms get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAgms_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAgms_Factory(apiServiceProvider);
  }

  /**
   * Static entry that skips the provider, for callers already holding a service.
   */
  public static FetchAgms newInstance(PelvaViaService apiService) {
    return new FetchAgms(apiService);
  }
}
