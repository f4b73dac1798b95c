/*
 * Provides GetCompanyId from a context and the database manager. get() resolves both providers and
 * passes them to TransactionModule.INSTANCE through the static method. That method refuses a null
 * result. No instance is kept between calls.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesGetCompanyIdFactory implements Factory<GetCompanyId> {
  /**
   * Only two providers are needed here, and no remote service is involved.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public TransactionModule_ProvidesGetCompanyIdFactory(
      Provider<Context> applicationContextProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetCompanyId get() {
    // Resolves both providers each time. The context comes first, matching the module method.
    return providesGetCompanyId(applicationContextProvider.get(), databaseManagerProvider.get());
  }

  public static TransactionModule_ProvidesGetCompanyIdFactory create(
      Provider<Context> applicationContextProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new TransactionModule_ProvidesGetCompanyIdFactory(applicationContextProvider, databaseManagerProvider);
  }

  public static GetCompanyId providesGetCompanyId(Context applicationContext, DatabaseManager databaseManager) {
    // A null from the module is turned into a NullPointerException, not returned.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesGetCompanyId(applicationContext, databaseManager));
  }
}
