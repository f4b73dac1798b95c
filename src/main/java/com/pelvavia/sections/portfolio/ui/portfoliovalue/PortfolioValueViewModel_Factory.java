/*
 * Builds PortfolioValueViewModel for Dagger from four providers, one per constructor argument.
 * Every get call queries all four again, so each new view model receives whatever the providers
 * supply at that moment. The static create wraps given providers in a factory, while newInstance
 * constructs directly from concrete values.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary;
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PortfolioValueViewModel_Factory implements Factory<PortfolioValueViewModel> {
  // The providers are held instead of resolved values, which defers every lookup until get is
  // called.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchPortfolioSummary> fetchPortfolioSummaryProvider;

  private final Provider<FetchSectorwiseHolding> fetchSectorwiseHoldingProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public PortfolioValueViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPortfolioSummary> fetchPortfolioSummaryProvider,
      Provider<FetchSectorwiseHolding> fetchSectorwiseHoldingProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchPortfolioSummaryProvider = fetchPortfolioSummaryProvider;
    this.fetchSectorwiseHoldingProvider = fetchSectorwiseHoldingProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public PortfolioValueViewModel get() {
    // The order must match the view model constructor: saved state, portfolio summary fetcher,
    // sector-wise holding fetcher, then user-data clearer. The argument types all differ, so a
    // mismatch fails to compile, but any constructor change needs this line updated.
    return newInstance(savedStateHandleProvider.get(), fetchPortfolioSummaryProvider.get(), fetchSectorwiseHoldingProvider.get(), clearUserDataProvider.get());
  }

  public static PortfolioValueViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPortfolioSummary> fetchPortfolioSummaryProvider,
      Provider<FetchSectorwiseHolding> fetchSectorwiseHoldingProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new PortfolioValueViewModel_Factory(savedStateHandleProvider, fetchPortfolioSummaryProvider, fetchSectorwiseHoldingProvider, clearUserDataProvider);
  }

  public static PortfolioValueViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchPortfolioSummary fetchPortfolioSummary, FetchSectorwiseHolding fetchSectorwiseHolding,
      ClearUserData clearUserData) {
    return new PortfolioValueViewModel(savedStateHandle, fetchPortfolioSummary, fetchSectorwiseHolding, clearUserData);
  }
}
