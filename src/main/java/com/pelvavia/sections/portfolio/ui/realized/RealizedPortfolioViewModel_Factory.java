/*
 * Builds RealizedPortfolioViewModel instances for Dagger. The factory keeps one Provider per
 * constructor dependency. Each get() call reads all three providers and passes their values, in
 * constructor order, to newInstance. The static create() wraps a set of providers in a new
 * factory. newInstance() lets a caller that already holds the dependencies skip the providers.
 */
package com.pelvavia.sections.portfolio.ui.realized;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealizedPortfolioViewModel_Factory implements Factory<RealizedPortfolioViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchSectorwiseRealized> fetchSectorwiseRealizedProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public RealizedPortfolioViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSectorwiseRealized> fetchSectorwiseRealizedProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchSectorwiseRealizedProvider = fetchSectorwiseRealizedProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public RealizedPortfolioViewModel get() {
    // Nothing is cached here: every call asks each provider again, so whether two view models
    // share a dependency depends only on how that provider is scoped.
    return newInstance(savedStateHandleProvider.get(), fetchSectorwiseRealizedProvider.get(), clearUserDataProvider.get());
  }

  public static RealizedPortfolioViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSectorwiseRealized> fetchSectorwiseRealizedProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new RealizedPortfolioViewModel_Factory(savedStateHandleProvider, fetchSectorwiseRealizedProvider, clearUserDataProvider);
  }

  /**
   * Takes the arguments in the same order as the view model's constructor, so reordering either
   * side without the other would not compile or would mismatch same-typed arguments.
   */
  public static RealizedPortfolioViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchSectorwiseRealized fetchSectorwiseRealized, ClearUserData clearUserData) {
    return new RealizedPortfolioViewModel(savedStateHandle, fetchSectorwiseRealized, clearUserData);
  }
}
