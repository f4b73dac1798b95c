/*
 * Supplies GetSavedNewsDetail objects to Dagger. get reads a DatabaseManager from its provider and
 * passes it through newInstance to the GetSavedNewsDetail constructor.
 */
package com.pelvavia.sections.newsdetails.interactors;

import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetSavedNewsDetail_Factory implements Factory<GetSavedNewsDetail> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GetSavedNewsDetail_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetSavedNewsDetail get() {
    // Each call yields a new GetSavedNewsDetail; whether the DatabaseManager is shared depends on
    // its provider's scope.
    return newInstance(databaseManagerProvider.get());
  }

  public static GetSavedNewsDetail_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new GetSavedNewsDetail_Factory(databaseManagerProvider);
  }

  public static GetSavedNewsDetail newInstance(DatabaseManager databaseManager) {
    return new GetSavedNewsDetail(databaseManager);
  }
}
