/*
 * Supplies a DatabaseManager to Dagger: get() reads a Context from the injected provider and
 * passes it to AppModule.INSTANCE.provideAppSqliteDatabase, and a null return fails with
 * NullPointerException.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppSqliteDatabaseFactory implements Factory<DatabaseManager> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideAppSqliteDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  /**
   * This class holds no instance, so each call fetches the Context and calls the module method
   * afresh.
   */
  @Override
  public DatabaseManager get() {
    return provideAppSqliteDatabase(appContextProvider.get());
  }

  public static AppModule_ProvideAppSqliteDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideAppSqliteDatabaseFactory(appContextProvider);
  }

  public static DatabaseManager provideAppSqliteDatabase(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSqliteDatabase(appContext));
  }
}
