/*
 * Dagger factory for RemoveArticleBookmark, created by the module method
 * providesRemoveBookmarkArticle from a DatabaseManager. get resolves the manager from its provider
 * at call time.
 */
package com.pelvavia.di;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesRemoveBookmarkArticleFactory implements Factory<RemoveArticleBookmark> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesRemoveBookmarkArticleFactory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public RemoveArticleBookmark get() {
    return providesRemoveBookmarkArticle(databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesRemoveBookmarkArticleFactory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesRemoveBookmarkArticleFactory(databaseManagerProvider);
  }

  /**
   * Static entry point for callers that already hold a DatabaseManager. The module's singleton
   * object does the work, and a null result is rejected with NullPointerException.
   */
  public static RemoveArticleBookmark providesRemoveBookmarkArticle(DatabaseManager databaseManager) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesRemoveBookmarkArticle(databaseManager));
  }
}
