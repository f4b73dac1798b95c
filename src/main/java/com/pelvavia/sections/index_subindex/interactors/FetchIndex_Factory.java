/*
 * Builds FetchIndex objects for Dagger. get() asks the provider for a PelvaViaService at call time
 * and passes it to the constructor, so each call yields a new FetchIndex.
 */
package com.pelvavia.sections.index_subindex.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchIndex_Factory implements Factory<FetchIndex> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchIndex_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchIndex get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchIndex_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchIndex_Factory(apiServiceProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a service.
   */
  public static FetchIndex newInstance(PelvaViaService apiService) {
    return new FetchIndex(apiService);
  }
}
