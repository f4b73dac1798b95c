/*
 * Builds FetchMerger through its constructor, resolving a PelvaViaService from the stored provider
 * on every get() call. newInstance does the same step for a service already in hand.
 */
package com.pelvavia.sections.merger.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMerger_Factory implements Factory<FetchMerger> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchMerger_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchMerger get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchMerger_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchMerger_Factory(apiServiceProvider);
  }

  public static FetchMerger newInstance(PelvaViaService apiService) {
    return new FetchMerger(apiService);
  }
}
