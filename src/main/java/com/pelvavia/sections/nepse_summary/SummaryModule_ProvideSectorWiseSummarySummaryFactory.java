/*
 * Supplies a GetSectorSummary for injection: get() pulls a SummaryRepository from the stored
 * provider and passes it to SummaryModule.provideSectorWiseSummarySummary. The provider is only
 * consulted when get() runs, so each call may receive a different repository depending on its
 * scoping. The static create and provide methods let callers skip the Provider wrapper entirely.
 */
package com.pelvavia.sections.nepse_summary;

import com.pelvavia.sections.nepse_summary.data.SummaryRepository;
import com.pelvavia.sections.nepse_summary.interactors.GetSectorSummary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryModule_ProvideSectorWiseSummarySummaryFactory implements Factory<GetSectorSummary> {
  private final Provider<SummaryRepository> summaryRepositoryProvider;

  public SummaryModule_ProvideSectorWiseSummarySummaryFactory(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
  }

  @Override
  public GetSectorSummary get() {
    return provideSectorWiseSummarySummary(summaryRepositoryProvider.get());
  }

  public static SummaryModule_ProvideSectorWiseSummarySummaryFactory create(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    return new SummaryModule_ProvideSectorWiseSummarySummaryFactory(summaryRepositoryProvider);
  }

  public static GetSectorSummary provideSectorWiseSummarySummary(
      SummaryRepository summaryRepository) {
    // Throws if the module returns null, so the sector summary interactor handed out is never
    // null.
    return Preconditions.checkNotNullFromProvides(SummaryModule.INSTANCE.provideSectorWiseSummarySummary(summaryRepository));
  }
}
