/*
 * Supplies FetchNewsDetail objects to Dagger. Each get call reads a PelvaViaService provider and a
 * DatabaseManager provider and passes both values to newInstance, which calls the FetchNewsDetail
 * constructor. create wraps two providers in a new factory, and newInstance builds the object
 * directly when both values are already at hand.
 */
package com.pelvavia.sections.newsdetails.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchNewsDetail_Factory implements Factory<FetchNewsDetail> {
  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public FetchNewsDetail_Factory(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public FetchNewsDetail get() {
    // The service goes first and the database manager second, which is the constructor's order.
    // Each call builds a new FetchNewsDetail.
    return newInstance(apiServiceProvider.get(), databaseManagerProvider.get());
  }

  public static FetchNewsDetail_Factory create(Provider<PelvaViaService> apiServiceProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new FetchNewsDetail_Factory(apiServiceProvider, databaseManagerProvider);
  }

  public static FetchNewsDetail newInstance(PelvaViaService apiService,
      DatabaseManager databaseManager) {
    return new FetchNewsDetail(apiService, databaseManager);
  }
}
