/*
 * Supplies RemoveArticleBookmark objects to Dagger from one DatabaseManager provider. get resolves
 * the manager and newInstance passes it to the RemoveArticleBookmark constructor.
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
public final class RemoveArticleBookmark_Factory implements Factory<RemoveArticleBookmark> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public RemoveArticleBookmark_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public RemoveArticleBookmark get() {
    // Every call creates a new RemoveArticleBookmark, and the DatabaseManager is read from the
    // provider at that moment.
    return newInstance(databaseManagerProvider.get());
  }

  public static RemoveArticleBookmark_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new RemoveArticleBookmark_Factory(databaseManagerProvider);
  }

  public static RemoveArticleBookmark newInstance(DatabaseManager databaseManager) {
    return new RemoveArticleBookmark(databaseManager);
  }
}
