/*
 * Builds GetNepseSummary through its constructor, with a SummaryRepository that get() takes from
 * the stored provider on each call. This path differs from
 * SummaryModule_ProvideNepseSummaryFactory, which goes through a module method. newInstance lets a
 * caller construct the interactor directly.
 */
package com.pelvavia.sections.nepse_summary.interactors;

import com.pelvavia.sections.nepse_summary.data.SummaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNepseSummary_Factory implements Factory<GetNepseSummary> {
  private final Provider<SummaryRepository> summaryRepositoryProvider;

  public GetNepseSummary_Factory(Provider<SummaryRepository> summaryRepositoryProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
  }

  @Override
  public GetNepseSummary get() {
    return newInstance(summaryRepositoryProvider.get());
  }

  public static GetNepseSummary_Factory create(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    return new GetNepseSummary_Factory(summaryRepositoryProvider);
  }

  public static GetNepseSummary newInstance(SummaryRepository summaryRepository) {
    return new GetNepseSummary(summaryRepository);
  }
}
