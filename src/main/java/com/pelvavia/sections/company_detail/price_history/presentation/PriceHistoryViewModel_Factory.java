/*
 * Builds PriceHistoryViewModel from two injected dependencies: the factory stores providers for a
 * SavedStateHandle and a FetchPriceHistory, and get() resolves both, in that order, before
 * newInstance calls the view-model constructor.
 */
package com.pelvavia.sections.company_detail.price_history.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PriceHistoryViewModel_Factory implements Factory<PriceHistoryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchPriceHistory> fetchPriceHistoryProvider;

  public PriceHistoryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPriceHistory> fetchPriceHistoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchPriceHistoryProvider = fetchPriceHistoryProvider;
  }

  @Override
  public PriceHistoryViewModel get() {
    // Both providers are resolved on every call, so each view model receives whatever
    // SavedStateHandle the provider supplies at that moment, and a new instance is returned each
    // time.
    return newInstance(savedStateHandleProvider.get(), fetchPriceHistoryProvider.get());
  }

  public static PriceHistoryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchPriceHistory> fetchPriceHistoryProvider) {
    return new PriceHistoryViewModel_Factory(savedStateHandleProvider, fetchPriceHistoryProvider);
  }

  public static PriceHistoryViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchPriceHistory fetchPriceHistory) {
    return new PriceHistoryViewModel(savedStateHandle, fetchPriceHistory);
  }
}
