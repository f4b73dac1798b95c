/*
 * Builds SummaryRepository through its constructor rather than through a module method: get()
 * fetches a NepseSummaryDataSource from the provider and calls newInstance. The provider is
 * resolved at each get(), not when the factory is created. No null check is needed, since a
 * constructor call cannot yield null.
 */
package com.pelvavia.sections.nepse_summary.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryRepository_Factory implements Factory<SummaryRepository> {
  private final Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider;

  public SummaryRepository_Factory(Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider) {
    this.nepseSummaryDataSourceProvider = nepseSummaryDataSourceProvider;
  }

  @Override
  public SummaryRepository get() {
    return newInstance(nepseSummaryDataSourceProvider.get());
  }

  public static SummaryRepository_Factory create(
      Provider<NepseSummaryDataSource> nepseSummaryDataSourceProvider) {
    return new SummaryRepository_Factory(nepseSummaryDataSourceProvider);
  }

  public static SummaryRepository newInstance(NepseSummaryDataSource nepseSummaryDataSource) {
    return new SummaryRepository(nepseSummaryDataSource);
  }
}
