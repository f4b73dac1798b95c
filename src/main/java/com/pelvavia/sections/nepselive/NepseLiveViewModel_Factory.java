/*
 * Dagger factory that builds a NepseLiveViewModel from six providers: a SavedStateHandle and five
 * interactors (market status, live trading, index/sub-index, today's share price and top
 * performers). The constructor or create() stores the providers, and get() resolves each one and
 * hands the results to newInstance(), which calls the view model constructor. newInstance() is
 * static, so code holding concrete dependencies can construct the view model without any Provider
 * objects.
 */
package com.pelvavia.sections.nepselive;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.index_subindex.interactors.GetIndexSubIndexAsOfDate;
import com.pelvavia.sections.liveTrading.interators.GetLiveTradingAsOfDate;
import com.pelvavia.sections.nepselive.interactors.FetchMarketStatus;
import com.pelvavia.sections.todaysshareprice.interactors.GetTodaysSharePriceAsOfDate;
import com.pelvavia.sections.topperformers.interators.GetTopPerformersAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NepseLiveViewModel_Factory implements Factory<NepseLiveViewModel> {
  /**
   * Each Provider is resolved only inside get(), so nothing is fetched while the graph is being
   * wired.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchMarketStatus> fetchMarketStatusProvider;

  private final Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider;

  private final Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider;

  private final Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider;

  private final Provider<GetTopPerformersAsOfDate> getTopPerformersAsOfDateProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until get() runs.
   */
  public NepseLiveViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMarketStatus> fetchMarketStatusProvider,
      Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider,
      Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider,
      Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider,
      Provider<GetTopPerformersAsOfDate> getTopPerformersAsOfDateProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchMarketStatusProvider = fetchMarketStatusProvider;
    this.getLiveTradingAsOfDateProvider = getLiveTradingAsOfDateProvider;
    this.getAsOfDateIndexSubIndexAsOfDateProvider = getAsOfDateIndexSubIndexAsOfDateProvider;
    this.getTodaysSharePriceAsOfDateProvider = getTodaysSharePriceAsOfDateProvider;
    this.getTopPerformersAsOfDateProvider = getTopPerformersAsOfDateProvider;
  }

  /**
   * Every call resolves all six providers again and builds a new NepseLiveViewModel; whether the
   * interactors themselves are shared depends on how their providers are scoped.
   */
  @Override
  public NepseLiveViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchMarketStatusProvider.get(), getLiveTradingAsOfDateProvider.get(), getAsOfDateIndexSubIndexAsOfDateProvider.get(), getTodaysSharePriceAsOfDateProvider.get(), getTopPerformersAsOfDateProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the six providers in the same
   * order as the view model constructor.
   */
  public static NepseLiveViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMarketStatus> fetchMarketStatusProvider,
      Provider<GetLiveTradingAsOfDate> getLiveTradingAsOfDateProvider,
      Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider,
      Provider<GetTodaysSharePriceAsOfDate> getTodaysSharePriceAsOfDateProvider,
      Provider<GetTopPerformersAsOfDate> getTopPerformersAsOfDateProvider) {
    return new NepseLiveViewModel_Factory(savedStateHandleProvider, fetchMarketStatusProvider, getLiveTradingAsOfDateProvider, getAsOfDateIndexSubIndexAsOfDateProvider, getTodaysSharePriceAsOfDateProvider, getTopPerformersAsOfDateProvider);
  }

  /**
   * The argument order matches the NepseLiveViewModel constructor one for one. If that constructor
   * gains, loses or reorders a parameter, this method, get() and the fields all have to change
   * together.
   */
  public static NepseLiveViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchMarketStatus fetchMarketStatus, GetLiveTradingAsOfDate getLiveTradingAsOfDate,
      GetIndexSubIndexAsOfDate getAsOfDateIndexSubIndexAsOfDate,
      GetTodaysSharePriceAsOfDate getTodaysSharePriceAsOfDate,
      GetTopPerformersAsOfDate getTopPerformersAsOfDate) {
    return new NepseLiveViewModel(savedStateHandle, fetchMarketStatus, getLiveTradingAsOfDate, getAsOfDateIndexSubIndexAsOfDate, getTodaysSharePriceAsOfDate, getTopPerformersAsOfDate);
  }
}
