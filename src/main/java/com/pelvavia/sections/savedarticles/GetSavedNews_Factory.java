/*
 * Builds GetSavedNews instances for Dagger from a DatabaseManager provider. get() reads the
 * provider on each call and passes its value to newInstance, while create() wraps a provider in a
 * new factory.
 */
package com.pelvavia.sections.savedarticles;

import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSavedNews_Factory implements Factory<GetSavedNews> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GetSavedNews_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetSavedNews get() {
    // The provider is read on every call, so whether each GetSavedNews gets the same
    // DatabaseManager depends on that provider's scope.
    return newInstance(databaseManagerProvider.get());
  }

  public static GetSavedNews_Factory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new GetSavedNews_Factory(databaseManagerProvider);
  }

  public static GetSavedNews newInstance(DatabaseManager databaseManager) {
    return new GetSavedNews(databaseManager);
  }
}
