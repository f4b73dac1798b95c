/*
 * Creates GetSavedCompanies use cases backed only by the local DatabaseManager, with no remote
 * service involved. get() fetches the manager from its provider at call time and constructs a new
 * use case; newInstance does the same from a supplied manager.
 */
package com.pelvavia.common.usecase;

import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSavedCompanies_Factory implements Factory<GetSavedCompanies> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GetSavedCompanies_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetSavedCompanies get() {
    return newInstance(databaseManagerProvider.get());
  }

  public static GetSavedCompanies_Factory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new GetSavedCompanies_Factory(databaseManagerProvider);
  }

  public static GetSavedCompanies newInstance(DatabaseManager databaseManager) {
    return new GetSavedCompanies(databaseManager);
  }
}
