/*
 * Dagger factory that obtains a NewsRepository from NewModule's providesNewsRepository method,
 * given a NewsDataSource. get() resolves the data source provider, and the static
 * providesNewsRepository() forwards to the module's INSTANCE and throws if the module returns
 * null.
 */
package com.pelvavia.sections.news.di;

import com.pelvavia.sections.news.data.NewsDataSource;
import com.pelvavia.sections.news.data.NewsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewModule_ProvidesNewsRepositoryFactory implements Factory<NewsRepository> {
  private final Provider<NewsDataSource> newsDataSourceProvider;

  public NewModule_ProvidesNewsRepositoryFactory(
      Provider<NewsDataSource> newsDataSourceProvider) {
    this.newsDataSourceProvider = newsDataSourceProvider;
  }

  /**
   * The data source provider is resolved on every call, before the module method runs.
   */
  @Override
  public NewsRepository get() {
    return providesNewsRepository(newsDataSourceProvider.get());
  }

  public static NewModule_ProvidesNewsRepositoryFactory create(
      Provider<NewsDataSource> newsDataSourceProvider) {
    return new NewModule_ProvidesNewsRepositoryFactory(newsDataSourceProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if NewModule.providesNewsRepository
   * returns null, so consumers never receive a null repository.
   */
  public static NewsRepository providesNewsRepository(NewsDataSource newsDataSource) {
    return Preconditions.checkNotNullFromProvides(NewModule.INSTANCE.providesNewsRepository(newsDataSource));
  }
}
