/*
 * Assembles TodaysSharePriceViewModel for Dagger and Hilt. Four providers are kept: one for the
 * saved-state handle, two network fetchers for today's prices and the index history, and the
 * as-of-date reader. Nothing is resolved until get() is called, which pulls one value from each
 * provider and passes all four to newInstance. That method calls the view model's constructor.
 */
package com.pelvavia.sections.todaysshareprice.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.todaysshareprice.interactors.FetchNepseIndexHistoryTrading;
import com.pelvavia.sections.todaysshareprice.interactors.FetchTodaysSharePrice;
import com.pelvavia.sections.todaysshareprice.interactors.GetTodaysSharePriceAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodaysSharePriceViewModel_Factory implements Factory<TodaysSharePriceViewModel> {
  /**
   * The view model receives the SavedStateHandle alongside its interactors, so it can read and
   * store state through it.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchTodaysSharePrice> fetchTodaysSharePriceProvider;

  private final Provider<FetchNepseIndexHistoryTrading> fetchNepseIndexHistoryTradingProvider;

  private final Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider;

  public TodaysSharePriceViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchTodaysSharePrice> fetchTodaysSharePriceProvider,
      Provider<FetchNepseIndexHistoryTrading> fetchNepseIndexHistoryTradingProvider,
      Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchTodaysSharePriceProvider = fetchTodaysSharePriceProvider;
    this.fetchNepseIndexHistoryTradingProvider = fetchNepseIndexHistoryTradingProvider;
    this.getTodaysSharePriceAsOfDateProvider = getTodaysSharePriceAsOfDateProvider;
  }

  @Override
  public TodaysSharePriceViewModel get() {
    // Each provider is queried exactly once per call, in constructor-parameter order, and a new
    // view model is built every time. Reordering these arguments would hand the wrong interactor
    // to a parameter only if the types matched, so the compiler catches most slips.
    return newInstance(savedStateHandleProvider.get(), fetchTodaysSharePriceProvider.get(), fetchNepseIndexHistoryTradingProvider.get(), getTodaysSharePriceAsOfDateProvider.get());
  }

  /**
   * create only wraps the four providers; it does not touch them, so building the factory triggers
   * no network or preference setup.
   */
  public static TodaysSharePriceViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchTodaysSharePrice> fetchTodaysSharePriceProvider,
      Provider<FetchNepseIndexHistoryTrading> fetchNepseIndexHistoryTradingProvider,
      Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider) {
    return new TodaysSharePriceViewModel_Factory(savedStateHandleProvider, fetchTodaysSharePriceProvider, fetchNepseIndexHistoryTradingProvider, getTodaysSharePriceAsOfDateProvider);
  }

  /**
   * Argument order must match the TodaysSharePriceViewModel constructor. The parameter types all
   * differ, so a mismatch fails to compile rather than wiring the wrong dependency.
   */
  public static TodaysSharePriceViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchTodaysSharePrice fetchTodaysSharePrice,
      FetchNepseIndexHistoryTrading fetchNepseIndexHistoryTrading,
      GetTodaysSharePriceAsOfDate getTodaysSharePriceAsOfDate) {
    return new TodaysSharePriceViewModel(savedStateHandle, fetchTodaysSharePrice, fetchNepseIndexHistoryTrading, getTodaysSharePriceAsOfDate);
  }
}
