/*
 * Dagger factory that builds a NewsRepository from a single NewsDataSource. get() resolves the
 * provider and passes the result to newInstance(), which calls the repository constructor.
 */
package com.pelvavia.sections.news.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<NewsDataSource> newsDataSourceProvider;

  public NewsRepository_Factory(Provider<NewsDataSource> newsDataSourceProvider) {
    this.newsDataSourceProvider = newsDataSourceProvider;
  }

  /**
   * Every call builds a new repository around whatever data source the provider returns at that
   * moment.
   */
  @Override
  public NewsRepository get() {
    return newInstance(newsDataSourceProvider.get());
  }

  public static NewsRepository_Factory create(Provider<NewsDataSource> newsDataSourceProvider) {
    return new NewsRepository_Factory(newsDataSourceProvider);
  }

  public static NewsRepository newInstance(NewsDataSource newsDataSource) {
    return new NewsRepository(newsDataSource);
  }
}
