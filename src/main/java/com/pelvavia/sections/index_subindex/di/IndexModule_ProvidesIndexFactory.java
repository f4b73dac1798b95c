/*
 * Supplies FetchIndex to Dagger by delegating to IndexModule's providesIndex method, using the
 * PelvaViaService taken from the stored provider.
 */
package com.pelvavia.sections.index_subindex.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.index_subindex.interactors.FetchIndex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndexModule_ProvidesIndexFactory implements Factory<FetchIndex> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public IndexModule_ProvidesIndexFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchIndex get() {
    // The service is read on each get call, and each call goes through IndexModule.providesIndex
    // again.
    return providesIndex(apiServiceProvider.get());
  }

  public static IndexModule_ProvidesIndexFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new IndexModule_ProvidesIndexFactory(apiServiceProvider);
  }

  public static FetchIndex providesIndex(PelvaViaService apiService) {
    // IndexModule is reached through its INSTANCE field. checkNotNullFromProvides throws if
    // providesIndex returns null, so null is never handed to dependents.
    return Preconditions.checkNotNullFromProvides(IndexModule.INSTANCE.providesIndex(apiService));
  }
}
