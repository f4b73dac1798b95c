/*
 * Supplies FetchShareType, the only factory here that needs all four dependencies: context, remote
 * service, database manager and shared-preference manager. The constructor stores the four
 * providers. get() resolves each one and passes them to TransactionModule.providesShareType
 * through the static method. That method null-checks the result, and nothing is kept between
 * calls.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.common.usecase.FetchShareType;
import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesShareTypeFactory implements Factory<FetchShareType> {
  /**
   * Four providers are held unresolved. Each one is read once per get() call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  /**
   * The database manager sits third among the arguments, between the service and the preferences,
   * here and in every call below.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesShareTypeFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchShareType get() {
    // Resolution order follows the parameter list: context, service, database manager,
    // preferences. Swapping two arguments of the same type would not compile, but the order still
    // has to match the module method.
    return providesShareType(applicationContextProvider.get(), apiServiceProvider.get(), databaseManagerProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesShareTypeFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // Returns a new factory on every call, built around exactly these four providers.
    return new TransactionModule_ProvidesShareTypeFactory(applicationContextProvider, apiServiceProvider, databaseManagerProvider, sharedPreferenceManagerProvider);
  }

  public static FetchShareType providesShareType(Context applicationContext, PelvaViaService apiService, DatabaseManager databaseManager, SharedPreferenceManager sharedPreferenceManager) {
    // A null from the module ends in NullPointerException, so get() only returns non-null values.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesShareType(applicationContext, apiService, databaseManager, sharedPreferenceManager));
  }
}
