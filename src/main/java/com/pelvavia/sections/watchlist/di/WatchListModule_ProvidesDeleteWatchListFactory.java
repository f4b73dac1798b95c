/*
 * Dagger factory for DeleteWatchList that forwards to
 * WatchListModule.INSTANCE.providesDeleteWatchList. Each get() pulls one context, one API service
 * and one preference manager from the stored providers and hands them to the static method. That
 * method can also be called on its own by code that already holds the three objects.
 */
package com.pelvavia.sections.watchlist.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchListModule_ProvidesDeleteWatchListFactory implements Factory<DeleteWatchList> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public WatchListModule_ProvidesDeleteWatchListFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public DeleteWatchList get() {
    // Resolution happens on each call; this class keeps no instance between calls.
    return providesDeleteWatchList(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  /**
   * Static wiring entry point; it captures the three providers without calling any of them.
   */
  public static WatchListModule_ProvidesDeleteWatchListFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new WatchListModule_ProvidesDeleteWatchListFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static DeleteWatchList providesDeleteWatchList(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // A null from the module method fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.providesDeleteWatchList(applicationContext, apiService, sharedPreferenceManager));
  }
}
