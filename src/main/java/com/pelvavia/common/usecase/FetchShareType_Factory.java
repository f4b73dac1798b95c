/*
 * Produces FetchShareType use cases, which need a Context alongside the remote API service, the
 * DatabaseManager and the SharedPreferenceManager. The constructor captures the four providers,
 * and get() resolves them together in the order the FetchShareType constructor expects, returning
 * a new use case on each call. create wraps providers into a factory, and newInstance builds a use
 * case from concrete objects.
 */
package com.pelvavia.common.usecase;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchShareType_Factory implements Factory<FetchShareType> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public FetchShareType_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FetchShareType get() {
    // Dependencies are resolved left to right, so if one provider throws, the later ones are never
    // asked and no use case is built.
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), databaseManagerProvider.get(), sharedPreferencesProvider.get());
  }

  public static FetchShareType_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new FetchShareType_Factory(applicationContextProvider, apiServiceProvider, databaseManagerProvider, sharedPreferencesProvider);
  }

  /**
   * The Context is passed on as given; the binding that supplies it decides which Context it is.
   */
  public static FetchShareType newInstance(Context applicationContext,
      PelvaViaService apiService, DatabaseManager databaseManager,
      SharedPreferenceManager sharedPreferences) {
    return new FetchShareType(applicationContext, apiService, databaseManager, sharedPreferences);
  }
}
