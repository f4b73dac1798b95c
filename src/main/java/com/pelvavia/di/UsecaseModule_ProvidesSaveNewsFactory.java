/*
 * Dagger factory for SaveNewsDetail. get takes a DatabaseManager from its provider and calls
 * providesSaveNews on UsecaseModule's singleton object.
 */
package com.pelvavia.di;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesSaveNewsFactory implements Factory<SaveNewsDetail> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public UsecaseModule_ProvidesSaveNewsFactory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public SaveNewsDetail get() {
    return providesSaveNews(databaseManagerProvider.get());
  }

  public static UsecaseModule_ProvidesSaveNewsFactory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new UsecaseModule_ProvidesSaveNewsFactory(databaseManagerProvider);
  }

  /**
   * A null return from the module fails with NullPointerException here.
   */
  public static SaveNewsDetail providesSaveNews(DatabaseManager databaseManager) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesSaveNews(databaseManager));
  }
}
