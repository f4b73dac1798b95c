/*
 * Dagger factory that builds an AddWatchList by calling its constructor directly, without any
 * module method. get() resolves the context, API service and preference manager providers and
 * passes them to newInstance in the constructor's argument order.
 */
package com.pelvavia.sections.watchlist.interactor;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddWatchList_Factory implements Factory<AddWatchList> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public AddWatchList_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AddWatchList get() {
    // A new AddWatchList is constructed on every call; nothing is cached.
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Keeps the providers only; none is called until get().
   */
  public static AddWatchList_Factory create(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new AddWatchList_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  public static AddWatchList newInstance(Context applicationContext, PelvaViaService apiService,
      SharedPreferenceManager sharedPreferences) {
    // A constructor call cannot yield null, so no null check is needed, unlike the module-based
    // factory.
    return new AddWatchList(applicationContext, apiService, sharedPreferences);
  }
}
