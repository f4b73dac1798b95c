/*
 * Supplies SaveBookmarkArticle objects to Dagger. get takes a DatabaseManager from its provider
 * and newInstance passes it to the SaveBookmarkArticle constructor.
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
public final class SaveBookmarkArticle_Factory implements Factory<SaveBookmarkArticle> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public SaveBookmarkArticle_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public SaveBookmarkArticle get() {
    // A new SaveBookmarkArticle is built per call; any sharing of the DatabaseManager comes from
    // the provider's scope.
    return newInstance(databaseManagerProvider.get());
  }

  public static SaveBookmarkArticle_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new SaveBookmarkArticle_Factory(databaseManagerProvider);
  }

  public static SaveBookmarkArticle newInstance(DatabaseManager databaseManager) {
    return new SaveBookmarkArticle(databaseManager);
  }
}
