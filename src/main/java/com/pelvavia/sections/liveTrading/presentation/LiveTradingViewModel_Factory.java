/*
 * Builds LiveTradingViewModel instances for Dagger and Hilt from five Providers, one for each
 * constructor argument. create and the constructor only store the providers. Each get() asks every
 * provider for a value and passes the values to newInstance, which calls the view model
 * constructor directly. The factory keeps no state besides the providers, so whether a dependency
 * is shared or fresh on each call depends on how its provider is scoped.
 */
package com.pelvavia.sections.liveTrading.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.liveTrading.interators.FetchLiveTrading;
import com.pelvavia.sections.liveTrading.interators.FetchNepseLiveTrading;
import com.pelvavia.sections.liveTrading.interators.GetLiveTradingAsOfDate;
import com.pelvavia.sections.liveTrading.interators.StoreLiveTradingAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTradingViewModel_Factory implements Factory<LiveTradingViewModel> {
  /**
   * Supplies the SavedStateHandle for each new view model; it is read only inside get(), never at
   * construction.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchLiveTrading> fetchLiveTradingProvider;

  private final Provider<FetchNepseLiveTrading> fetchNepseLiveTradingProvider;

  private final Provider<StoreLiveTradingAsOfDate> storeAsOfDateProvider;

  private final Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider;

  public LiveTradingViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchLiveTrading> fetchLiveTradingProvider,
      Provider<FetchNepseLiveTrading> fetchNepseLiveTradingProvider,
      Provider<StoreLiveTradingAsOfDate> storeAsOfDateProvider,
      Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchLiveTradingProvider = fetchLiveTradingProvider;
    this.fetchNepseLiveTradingProvider = fetchNepseLiveTradingProvider;
    this.storeAsOfDateProvider = storeAsOfDateProvider;
    this.getLiveTradingAsOfDateProvider = getLiveTradingAsOfDateProvider;
  }

  @Override
  public LiveTradingViewModel get() {
    // The providers are called left to right, in constructor order, on every call, and no result
    // is cached here, so two get() calls can yield view models with different dependency objects.
    return newInstance(savedStateHandleProvider.get(), fetchLiveTradingProvider.get(), fetchNepseLiveTradingProvider.get(), storeAsOfDateProvider.get(), getLiveTradingAsOfDateProvider.get());
  }

  /**
   * Wraps the given providers without calling any of them; nothing is resolved until get() runs.
   */
  public static LiveTradingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchLiveTrading> fetchLiveTradingProvider,
      Provider<FetchNepseLiveTrading> fetchNepseLiveTradingProvider,
      Provider<StoreLiveTradingAsOfDate> storeAsOfDateProvider,
      Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider) {
    return new LiveTradingViewModel_Factory(savedStateHandleProvider, fetchLiveTradingProvider, fetchNepseLiveTradingProvider, storeAsOfDateProvider, getLiveTradingAsOfDateProvider);
  }

  /**
   * Static, so code that already holds the five dependencies can build the view model without a
   * factory or providers; the argument order mirrors the LiveTradingViewModel constructor.
   */
  public static LiveTradingViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchLiveTrading fetchLiveTrading, FetchNepseLiveTrading fetchNepseLiveTrading,
      StoreLiveTradingAsOfDate storeAsOfDate, GetLiveTradingAsOfDate getLiveTradingAsOfDate) {
    return new LiveTradingViewModel(savedStateHandle, fetchLiveTrading, fetchNepseLiveTrading, storeAsOfDate, getLiveTradingAsOfDate);
  }
}
