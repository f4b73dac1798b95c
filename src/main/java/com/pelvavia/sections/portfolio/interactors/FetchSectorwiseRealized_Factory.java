/*
 * Supplies FetchSectorwiseRealized objects to Dagger, built from an application Context, the
 * PelvaViaService API client and a SharedPreferenceManager held as providers. Storing providers
 * rather than values keeps construction of the factory free of side effects; values are pulled
 * only in get(). Both get() and external callers go through newInstance(), while create() is the
 * static entry point for obtaining the factory.
 */
package com.pelvavia.sections.portfolio.interactors;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchSectorwiseRealized_Factory implements Factory<FetchSectorwiseRealized> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public FetchSectorwiseRealized_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FetchSectorwiseRealized get() {
    // One get() per provider per call; the result is always a newly constructed
    // FetchSectorwiseRealized, even when a provider hands back the same dependency as before.
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static FetchSectorwiseRealized_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new FetchSectorwiseRealized_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  public static FetchSectorwiseRealized newInstance(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferences) {
    return new FetchSectorwiseRealized(applicationContext, apiService, sharedPreferences);
  }
}
