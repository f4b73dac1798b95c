/*
 * Supplies FetchMerger by calling providesMerger on the MergerModule singleton with a
 * PelvaViaService taken from the graph. The result is null-checked, so a module method that
 * returns null fails here rather than at a later use.
 */
package com.pelvavia.sections.merger.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.merger.interactors.FetchMerger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MergerModule_ProvidesMergerFactory implements Factory<FetchMerger> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public MergerModule_ProvidesMergerFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchMerger get() {
    return providesMerger(apiServiceProvider.get());
  }

  public static MergerModule_ProvidesMergerFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new MergerModule_ProvidesMergerFactory(apiServiceProvider);
  }

  public static FetchMerger providesMerger(PelvaViaService apiService) {
    // checkNotNullFromProvides throws on a null result instead of passing it on.
    return Preconditions.checkNotNullFromProvides(MergerModule.INSTANCE.providesMerger(apiService));
  }
}
