/*
 * Supplies SaveNewsDetail objects to Dagger from a DatabaseManager provider. get resolves the
 * manager and newInstance passes it to the SaveNewsDetail constructor.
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
public final class SaveNewsDetail_Factory implements Factory<SaveNewsDetail> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public SaveNewsDetail_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public SaveNewsDetail get() {
    // Nothing is cached here, so each call produces a separate SaveNewsDetail.
    return newInstance(databaseManagerProvider.get());
  }

  public static SaveNewsDetail_Factory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new SaveNewsDetail_Factory(databaseManagerProvider);
  }

  public static SaveNewsDetail newInstance(DatabaseManager databaseManager) {
    return new SaveNewsDetail(databaseManager);
  }
}
