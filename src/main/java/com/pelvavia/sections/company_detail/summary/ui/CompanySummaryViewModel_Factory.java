/*
 * Builds the ui-package CompanySummaryViewModel from two providers: a saved-state handle and a
 * summary fetcher. Unlike the factory of the same name in the parent package, it takes no graph
 * fetcher or logged-in check, matching this class's two-argument constructor. The providers are
 * stored at construction and read only inside get().
 */
package com.pelvavia.sections.company_detail.summary.ui;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CompanySummaryViewModel_Factory implements Factory<CompanySummaryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCompanySummary> fetchCompanySummaryProvider;

  public CompanySummaryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanySummary> fetchCompanySummaryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCompanySummaryProvider = fetchCompanySummaryProvider;
  }

  // Every call produces a new view model. The handle is fetched before the fetcher, in constructor
  // order.
  @Override
  public CompanySummaryViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchCompanySummaryProvider.get());
  }

  public static CompanySummaryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanySummary> fetchCompanySummaryProvider) {
    return new CompanySummaryViewModel_Factory(savedStateHandleProvider, fetchCompanySummaryProvider);
  }

  // This is the direct construction path that get() uses. It can also be called with both
  // dependencies already resolved.
  public static CompanySummaryViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCompanySummary fetchCompanySummary) {
    return new CompanySummaryViewModel(savedStateHandle, fetchCompanySummary);
  }
}
