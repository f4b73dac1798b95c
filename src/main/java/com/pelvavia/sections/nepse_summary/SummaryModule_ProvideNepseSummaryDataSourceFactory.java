/*
 * Supplies a NepseSummaryDataSource for injection: each get() fetches a PelvaViaService from the
 * stored provider and passes it to SummaryModule's provide method. Because get() asks the provider
 * anew every time, whether instances are shared depends on the Provider passed in. The static
 * create and provide methods allow building the factory or the object without going through get().
 */
package com.pelvavia.sections.nepse_summary;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.nepse_summary.data.NepseSummaryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryModule_ProvideNepseSummaryDataSourceFactory implements Factory<NepseSummaryDataSource> {
  private final Provider<PelvaViaService> apiProvider;

  public SummaryModule_ProvideNepseSummaryDataSourceFactory(Provider<PelvaViaService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NepseSummaryDataSource get() {
    return provideNepseSummaryDataSource(apiProvider.get());
  }

  public static SummaryModule_ProvideNepseSummaryDataSourceFactory create(
      Provider<PelvaViaService> apiProvider) {
    return new SummaryModule_ProvideNepseSummaryDataSourceFactory(apiProvider);
  }

  public static NepseSummaryDataSource provideNepseSummaryDataSource(PelvaViaService api) {
    // Throws if the module method returns null, so a caller never receives a null data source.
    return Preconditions.checkNotNullFromProvides(SummaryModule.INSTANCE.provideNepseSummaryDataSource(api));
  }
}
