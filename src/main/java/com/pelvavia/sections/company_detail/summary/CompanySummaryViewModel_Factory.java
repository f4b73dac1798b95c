/*
 * Builds CompanySummaryViewModel objects for dependency injection from four providers: a
 * saved-state handle, a graph fetcher, a summary fetcher and a logged-in check. The constructor
 * only stores the providers, and nothing is resolved until get() is called. get() pulls one value
 * from each provider and passes them to newInstance. The static create() and newInstance() let
 * callers build the factory or the view model directly.
 */
package com.pelvavia.sections.company_detail.summary;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanyGraph;
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;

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
  // The providers are kept unresolved so that each get() asks them again, rather than reusing
  // values captured when the factory was built.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCompanyGraph> fetchCompanyGraphProvider;

  private final Provider<FetchCompanySummary> fetchCompanySummaryProvider;

  private final Provider<GetIsUserLoggedIn> isUserLoggedInProvider;

  public CompanySummaryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanyGraph> fetchCompanyGraphProvider,
      Provider<FetchCompanySummary> fetchCompanySummaryProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCompanyGraphProvider = fetchCompanyGraphProvider;
    this.fetchCompanySummaryProvider = fetchCompanySummaryProvider;
    this.isUserLoggedInProvider = isUserLoggedInProvider;
  }

  // Each call constructs a new view model. Whether the four arguments are fresh or shared depends
  // on each provider's own scoping. They are fetched left to right in constructor order.
  @Override
  public CompanySummaryViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchCompanyGraphProvider.get(), fetchCompanySummaryProvider.get(), isUserLoggedInProvider.get());
  }

  public static CompanySummaryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanyGraph> fetchCompanyGraphProvider,
      Provider<FetchCompanySummary> fetchCompanySummaryProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider) {
    return new CompanySummaryViewModel_Factory(savedStateHandleProvider, fetchCompanyGraphProvider, fetchCompanySummaryProvider, isUserLoggedInProvider);
  }

  // This is the plain construction path that get() uses. It can also be called on its own when all
  // four dependencies are already at hand.
  public static CompanySummaryViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCompanyGraph fetchCompanyGraph, FetchCompanySummary fetchCompanySummary,
      GetIsUserLoggedIn isUserLoggedIn) {
    return new CompanySummaryViewModel(savedStateHandle, fetchCompanyGraph, fetchCompanySummary, isUserLoggedIn);
  }
}
