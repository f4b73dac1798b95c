/*
 * Supplies GetArticleBookmarkState objects to Dagger from one DatabaseManager provider. get
 * resolves the manager and passes it through newInstance to the GetArticleBookmarkState
 * constructor.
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
public final class GetArticleBookmarkState_Factory implements Factory<GetArticleBookmarkState> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GetArticleBookmarkState_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetArticleBookmarkState get() {
    // The manager is fetched at call time rather than at construction, so each call builds a new
    // GetArticleBookmarkState.
    return newInstance(databaseManagerProvider.get());
  }

  public static GetArticleBookmarkState_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new GetArticleBookmarkState_Factory(databaseManagerProvider);
  }

  public static GetArticleBookmarkState newInstance(DatabaseManager databaseManager) {
    return new GetArticleBookmarkState(databaseManager);
  }
}
