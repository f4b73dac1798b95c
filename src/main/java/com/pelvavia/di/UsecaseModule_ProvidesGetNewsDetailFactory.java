/*
 * Dagger factory for FetchNewsDetail, the one use case here that needs both a PelvaViaService and
 * a DatabaseManager. get resolves both providers in that order, then passes them to
 * providesGetNewsDetail, which delegates to UsecaseModule's singleton object.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetNewsDetailFactory implements Factory<FetchNewsDetail> {
  private final Provider<PelvaViaService> apiServiceProvider;
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesGetNewsDetailFactory(Provider<PelvaViaService> apiServiceProvider, Provider<DatabaseManager> databaseManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public FetchNewsDetail get() {
    // Both dependencies are fetched on every call, so each get can yield a new FetchNewsDetail.
    return providesGetNewsDetail(apiServiceProvider.get(), databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesGetNewsDetailFactory create(Provider<PelvaViaService> apiServiceProvider, Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesGetNewsDetailFactory(apiServiceProvider, databaseManagerProvider);
  }

  public static FetchNewsDetail providesGetNewsDetail(PelvaViaService apiService, DatabaseManager databaseManager) {
    // The argument order must match the module method: service first, database manager second. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetNewsDetail(apiService, databaseManager));
  }
}
