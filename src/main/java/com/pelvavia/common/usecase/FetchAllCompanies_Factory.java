/*
 * Supplies FetchAllCompanies use cases wired with the remote API service and the local
 * DatabaseManager. Both providers are stored at construction and queried only inside get(), so
 * each get() builds a new FetchAllCompanies from whatever instances the providers return at that
 * point. The static create and newInstance methods are shortcuts for building the factory or the
 * use case directly.
 */
package com.pelvavia.common.usecase;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAllCompanies_Factory implements Factory<FetchAllCompanies> {
  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public FetchAllCompanies_Factory(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public FetchAllCompanies get() {
    return newInstance(apiServiceProvider.get(), databaseManagerProvider.get());
  }

  public static FetchAllCompanies_Factory create(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new FetchAllCompanies_Factory(apiServiceProvider, databaseManagerProvider);
  }

  public static FetchAllCompanies newInstance(PelvaViaService apiService,
      DatabaseManager databaseManager) {
    return new FetchAllCompanies(apiService, databaseManager);
  }
}
