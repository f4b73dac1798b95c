/*
 * Dagger factory that assembles a LoginLocalDataSource from the application Context, a
 * SharedPreferenceManager, a SharedPreferenceManagerTotalDataCount and a DatabaseManager. Because
 * it holds providers rather than instances, nothing is resolved until get() runs. get() resolves
 * all four in that order and passes them to the static method, which delegates to
 * LoginModule.INSTANCE and rejects a null result.
 */
package com.pelvavia.sections.login.di;

import android.content.Context;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.login.data.LoginLocalDataSource;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvidesLoginLocalDatasourceFactory implements Factory<LoginLocalDataSource> {
  private final Provider<Context> appContextProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  private final Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public LoginModule_ProvidesLoginLocalDatasourceFactory(Provider<Context> appContextProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider,
      Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferenceManagerTotalDataCountProvider = sharedPreferenceManagerTotalDataCountProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public LoginLocalDataSource get() {
    // Each call asks every provider again, so an unscoped provider yields new objects per call. An
    // exception from any provider aborts the call before the module method is reached, since all
    // arguments are evaluated first.
    return providesLoginLocalDatasource(appContextProvider.get(), sharedPreferencesProvider.get(), sharedPreferenceManagerTotalDataCountProvider.get(), databaseManagerProvider.get());
  }

  /**
   * Static entry point a component uses to wire in the four providers; none of them is resolved
   * here.
   */
  public static LoginModule_ProvidesLoginLocalDatasourceFactory create(
      Provider<Context> appContextProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider,
      Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new LoginModule_ProvidesLoginLocalDatasourceFactory(appContextProvider, sharedPreferencesProvider, sharedPreferenceManagerTotalDataCountProvider, databaseManagerProvider);
  }

  public static LoginLocalDataSource providesLoginLocalDatasource(Context appContext,
      SharedPreferenceManager sharedPreferences,
      SharedPreferenceManagerTotalDataCount sharedPreferenceManagerTotalDataCount,
      DatabaseManager databaseManager) {
    // The module receives the objects exactly as resolved; a null return throws
    // NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.providesLoginLocalDatasource(appContext, sharedPreferences, sharedPreferenceManagerTotalDataCount, databaseManager));
  }
}
