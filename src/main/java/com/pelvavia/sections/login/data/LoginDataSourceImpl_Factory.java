/*
 * Builds LoginDataSourceImpl for Dagger from four providers: the application Context, two
 * shared-preference managers and the DatabaseManager. The constructor only stores the providers.
 * Each get() resolves all four in constructor order and hands them to newInstance, which calls the
 * LoginDataSourceImpl constructor. The factory caches no instance, so a separate data source is
 * built on every get() unless a caller above scopes it.
 */
package com.pelvavia.sections.login.data;

import android.content.Context;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDataSourceImpl_Factory implements Factory<LoginDataSourceImpl> {
  /**
   * Typed as a plain Context; the name says application context, but this factory only passes on
   * whatever its provider returns.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  /**
   * Second preference manager, separate from sharedPreferencesProvider; both are resolved on each
   * get() and passed as distinct arguments.
   */
  private final Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public LoginDataSourceImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider,
      Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferenceManagerTotalDataCountProvider = sharedPreferenceManagerTotalDataCountProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public LoginDataSourceImpl get() {
    // If any provider throws, no data source is built and the exception reaches the caller of
    // get().
    return newInstance(applicationContextProvider.get(), sharedPreferencesProvider.get(), sharedPreferenceManagerTotalDataCountProvider.get(), databaseManagerProvider.get());
  }

  public static LoginDataSourceImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider,
      Provider<SharedPreferenceManagerTotalDataCount> sharedPreferenceManagerTotalDataCountProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new LoginDataSourceImpl_Factory(applicationContextProvider, sharedPreferencesProvider, sharedPreferenceManagerTotalDataCountProvider, databaseManagerProvider);
  }

  /**
   * Static entry for building the data source by hand, for example in tests; the argument order
   * must match the LoginDataSourceImpl constructor.
   */
  public static LoginDataSourceImpl newInstance(Context applicationContext,
      SharedPreferenceManager sharedPreferences,
      SharedPreferenceManagerTotalDataCount sharedPreferenceManagerTotalDataCount,
      DatabaseManager databaseManager) {
    return new LoginDataSourceImpl(applicationContext, sharedPreferences, sharedPreferenceManagerTotalDataCount, databaseManager);
  }
}
