/*
 * Builds FetchCompanies use cases from the remote API service and the local DatabaseManager, with
 * the same wiring as FetchAllCompanies. The factory keeps both providers and resolves them on
 * every get() call, the API service first and then the database manager, and passes them to
 * newInstance. create builds the factory from providers, and newInstance builds a use case from
 * concrete objects.
 */
package com.pelvavia.common.usecase;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCompanies_Factory implements Factory<FetchCompanies> {
  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public FetchCompanies_Factory(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public FetchCompanies get() {
    return newInstance(apiServiceProvider.get(), databaseManagerProvider.get());
  }

  public static FetchCompanies_Factory create(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new FetchCompanies_Factory(apiServiceProvider, databaseManagerProvider);
  }

  public static FetchCompanies newInstance(PelvaViaService apiService,
      DatabaseManager databaseManager) {
    return new FetchCompanies(apiService, databaseManager);
  }
}
