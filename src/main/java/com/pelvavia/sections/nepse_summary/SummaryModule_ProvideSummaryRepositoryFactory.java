/*
 * Supplies a SummaryRepository for injection by taking a NepseSummaryDataSource from the stored
 * provider on each get() and passing it to SummaryModule.provideSummaryRepository. This links the
 * data source factory above to the interactor factories, which each depend on this repository.
 * Static create and provide let a caller bypass get().
 */
package com.pelvavia.sections.nepse_summary;

import com.pelvavia.sections.nepse_summary.data.NepseSummaryDataSource;
import com.pelvavia.sections.nepse_summary.data.SummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryModule_ProvideSummaryRepositoryFactory implements Factory<SummaryRepository> {
  private final Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider;

  public SummaryModule_ProvideSummaryRepositoryFactory(
      Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider) {
    this.nepseSummaryDataSourceProvider = nepseSummaryDataSourceProvider;
  }

  @Override
  public SummaryRepository get() {
    return provideSummaryRepository(nepseSummaryDataSourceProvider.get());
  }

  public static SummaryModule_ProvideSummaryRepositoryFactory create(
      Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider) {
    return new SummaryModule_ProvideSummaryRepositoryFactory(nepseSummaryDataSourceProvider);
  }

  public static SummaryRepository provideSummaryRepository(
      NepseSummaryDataSource nepseSummaryDataSource) {
    // Throws if the module returns null, so no consumer of the repository has to handle a null.
    return Preconditions.checkNotNullFromProvides(SummaryModule.INSTANCE.provideSummaryRepository(nepseSummaryDataSource));
  }
}
