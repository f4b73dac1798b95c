/*
 * Dagger factory that builds a GetBookmarkedArticleIds from a DatabaseManager provider. Each get()
 * takes a DatabaseManager from the provider and passes it to newInstance, so every call returns a
 * new GetBookmarkedArticleIds. create() only wraps the provider and builds nothing.
 */
package com.pelvavia.sections.news.interactors;

import com.pelvavia.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBookmarkedArticleIds_Factory implements Factory<GetBookmarkedArticleIds> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GetBookmarkedArticleIds_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetBookmarkedArticleIds get() {
    return newInstance(databaseManagerProvider.get());
  }

  public static GetBookmarkedArticleIds_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new GetBookmarkedArticleIds_Factory(databaseManagerProvider);
  }

  public static GetBookmarkedArticleIds newInstance(DatabaseManager databaseManager) {
    return new GetBookmarkedArticleIds(databaseManager);
  }
}
