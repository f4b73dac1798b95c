/*
 * Builds FetchPortfolioSummary objects for Dagger from three providers: an application Context,
 * the PelvaViaService API client and a SharedPreferenceManager. The constructor only stores the
 * providers, so no dependency is fetched until get() runs. create() is the static way to build the
 * factory, and newInstance() is the single path to the FetchPortfolioSummary constructor, used by
 * get() and open to callers that already hold the three objects.
 */
package com.pelvavia.sections.portfolio.interactors;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPortfolioSummary_Factory implements Factory<FetchPortfolioSummary> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public FetchPortfolioSummary_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FetchPortfolioSummary get() {
    // Each call reads every provider once and constructs a new FetchPortfolioSummary; whether the
    // three dependencies are shared across calls depends only on what the providers return.
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static FetchPortfolioSummary_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new FetchPortfolioSummary_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  public static FetchPortfolioSummary newInstance(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferences) {
    return new FetchPortfolioSummary(applicationContext, apiService, sharedPreferences);
  }
}
