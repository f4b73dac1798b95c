/*
 * Dagger factory that supplies an AddWatchList by delegating to the providesAddWatchList method on
 * the WatchListModule singleton. get() resolves the application context, API service and
 * preference manager providers, in that order, and passes the three values straight through. The
 * static providesAddWatchList rejects a null result from the module.
 */
package com.pelvavia.sections.watchlist.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.watchlist.interactor.AddWatchList;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchListModule_ProvidesAddWatchListFactory implements Factory<AddWatchList> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public WatchListModule_ProvidesAddWatchListFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public AddWatchList get() {
    // The providers are queried on every call and this class caches nothing, so repeated get()
    // calls return whatever the module produces each time.
    return providesAddWatchList(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public static WatchListModule_ProvidesAddWatchListFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new WatchListModule_ProvidesAddWatchListFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static AddWatchList providesAddWatchList(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches an injection point.
    return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.providesAddWatchList(applicationContext, apiService, sharedPreferenceManager));
  }
}
