/*
 * Builds GetMarketSummary by calling its constructor with a SummaryRepository that get() pulls
 * from the stored provider. The provider is resolved on every get() call. Through newInstance, a
 * caller already holding a repository can construct the interactor directly, without any Provider.
 */
package com.pelvavia.sections.nepse_summary.interactors;

import com.pelvavia.sections.nepse_summary.data.SummaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMarketSummary_Factory implements Factory<GetMarketSummary> {
  private final Provider<SummaryRepository> summaryRepositoryProvider;

  public GetMarketSummary_Factory(Provider<SummaryRepository> summaryRepositoryProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
  }

  @Override
  public GetMarketSummary get() {
    return newInstance(summaryRepositoryProvider.get());
  }

  public static GetMarketSummary_Factory create(
      Provider<SummaryRepository> summaryRepositoryProvider) {
    return new GetMarketSummary_Factory(summaryRepositoryProvider);
  }

  public static GetMarketSummary newInstance(SummaryRepository summaryRepository) {
    return new GetMarketSummary(summaryRepository);
  }
}
