package com.pelvavia.sections.index_subindex.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() call creates a new FetchSubIndex. The provider, not this class, decides whether the
 * PelvaViaService instance is reused.
 */
public final class FetchSubIndex_Factory implements Factory<FetchSubIndex> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchSubIndex_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchSubIndex get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchSubIndex_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchSubIndex_Factory(apiServiceProvider);
  }

  public static FetchSubIndex newInstance(PelvaViaService apiService) {
    return new FetchSubIndex(apiService);
  }
}
