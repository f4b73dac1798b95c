/*
 * Dagger factory for SaveBookmarkArticle. Each get call resolves a DatabaseManager through its
 * provider and passes it to providesSaveBookmarkArticle.
 */
package com.pelvavia.di;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesSaveBookmarkArticleFactory implements Factory<SaveBookmarkArticle> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesSaveBookmarkArticleFactory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public SaveBookmarkArticle get() {
    return providesSaveBookmarkArticle(databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesSaveBookmarkArticleFactory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesSaveBookmarkArticleFactory(databaseManagerProvider);
  }

  /**
   * Delegates to UsecaseModule.INSTANCE. checkNotNullFromProvides turns a null module result into
   * a NullPointerException, and no instance is kept between calls.
   */
  public static SaveBookmarkArticle providesSaveBookmarkArticle(DatabaseManager databaseManager) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesSaveBookmarkArticle(databaseManager));
  }
}
