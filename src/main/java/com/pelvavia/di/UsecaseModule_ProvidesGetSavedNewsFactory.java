/*
 * Dagger factory for GetSavedNewsDetail, supplied by the module method named providesGetSavedNews.
 * get pulls a DatabaseManager from its provider and passes it along.
 */
package com.pelvavia.di;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetSavedNewsFactory implements Factory<GetSavedNewsDetail> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesGetSavedNewsFactory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetSavedNewsDetail get() {
    return providesGetSavedNews(databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesGetSavedNewsFactory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesGetSavedNewsFactory(databaseManagerProvider);
  }

  /**
   * Delegates to UsecaseModule.INSTANCE. checkNotNullFromProvides throws NullPointerException when
   * the module returns null, and each call builds anew.
   */
  public static GetSavedNewsDetail providesGetSavedNews(DatabaseManager databaseManager) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetSavedNews(databaseManager));
  }
}
