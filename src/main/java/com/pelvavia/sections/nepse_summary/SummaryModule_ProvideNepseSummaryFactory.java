/*
 * Supplies a GetNepseSummary for injection by taking a SummaryRepository from the stored provider
 * on each get() and handing it to SummaryModule's provide method. The repository provider is
 * resolved lazily, at get() time rather than at construction. The static provideNepseSummary lets
 * code that already holds a repository build the result directly.
 */
package com.pelvavia.sections.nepse_summary;

import com.pelvavia.sections.nepse_summary.data.SummaryRepository;
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryModule_ProvideNepseSummaryFactory implements Factory<GetNepseSummary> {
  private final Provider<SummaryRepository> summaryRepositoryProvider;

  public SummaryModule_ProvideNepseSummaryFactory(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
  }

  @Override
  public GetNepseSummary get() {
    return provideNepseSummary(summaryRepositoryProvider.get());
  }

  public static SummaryModule_ProvideNepseSummaryFactory create(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    return new SummaryModule_ProvideNepseSummaryFactory(summaryRepositoryProvider);
  }

  public static GetNepseSummary provideNepseSummary(SummaryRepository summaryRepository) {
    // Throws if the module method returns null, so injection never receives a null
    // GetNepseSummary.
    return Preconditions.checkNotNullFromProvides(SummaryModule.INSTANCE.provideNepseSummary(summaryRepository));
  }
}
