/*
 * Dagger factory that yields a FetchWatchList from the WatchListModule singleton. get() reads the
 * context, API service and preference manager providers in argument order and routes them through
 * providesFetchWatchList. That method calls the module and guards its return value against null.
 */
package com.pelvavia.sections.watchlist.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.watchlist.interactor.FetchWatchList;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchListModule_ProvidesFetchWatchListFactory implements Factory<FetchWatchList> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public WatchListModule_ProvidesFetchWatchListFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchWatchList get() {
    // Every call resolves all three providers afresh; the factory holds no FetchWatchList of its
    // own.
    return providesFetchWatchList(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static WatchListModule_ProvidesFetchWatchListFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // Creating the factory resolves nothing; the providers are first called inside get().
    return new WatchListModule_ProvidesFetchWatchListFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchWatchList providesFetchWatchList(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // Throws a NullPointerException when the module method returns null, so a missing
    // FetchWatchList shows up when it is created instead of at later use.
    return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.providesFetchWatchList(applicationContext, apiService, sharedPreferenceManager));
  }
}
