/*
 * Builds GetSectorSummary through its constructor, passing a SummaryRepository that get() obtains
 * from the stored provider on each call. This differs from the SummaryModule route, which wraps
 * the module method in a null check. newInstance allows direct construction from an existing
 * repository.
 */
package com.pelvavia.sections.nepse_summary.interactors;

import com.pelvavia.sections.nepse_summary.data.SummaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSectorSummary_Factory implements Factory<GetSectorSummary> {
  private final Provider<SummaryRepository> summaryRepositoryProvider;

  public GetSectorSummary_Factory(Provider<SummaryRepository> summaryRepositoryProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
  }

  @Override
  public GetSectorSummary get() {
    return newInstance(summaryRepositoryProvider.get());
  }

  public static GetSectorSummary_Factory create(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    return new GetSectorSummary_Factory(summaryRepositoryProvider);
  }

  public static GetSectorSummary newInstance(SummaryRepository summaryRepository) {
    return new GetSectorSummary(summaryRepository);
  }
}
