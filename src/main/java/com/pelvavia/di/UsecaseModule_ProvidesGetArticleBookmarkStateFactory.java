/*
 * Dagger factory for GetArticleBookmarkState. get takes a DatabaseManager from its provider and
 * passes it to the static method, which delegates to UsecaseModule's singleton object and rejects
 * a null result.
 */
package com.pelvavia.di;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetArticleBookmarkStateFactory implements Factory<GetArticleBookmarkState> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesGetArticleBookmarkStateFactory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GetArticleBookmarkState get() {
    // No instance is kept here, so each get call runs the module method again and pulls from the
    // provider again.
    return providesGetArticleBookmarkState(databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesGetArticleBookmarkStateFactory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesGetArticleBookmarkStateFactory(databaseManagerProvider);
  }

  public static GetArticleBookmarkState providesGetArticleBookmarkState(DatabaseManager databaseManager) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetArticleBookmarkState(databaseManager));
  }
}
