/*
 * Supplies GetNewsCategories to the Dagger graph from a NewsRepository provider; nothing is built
 * until get() is called.
 */
package com.pelvavia.sections.news.interactors;

import com.pelvavia.sections.news.data.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNewsCategories_Factory implements Factory<GetNewsCategories> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public GetNewsCategories_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public GetNewsCategories get() {
    // Resolves the provider on every call and caches nothing here, so repeated calls give distinct
    // objects that use whatever repository the provider returns.
    return newInstance(newsRepositoryProvider.get());
  }

  public static GetNewsCategories_Factory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new GetNewsCategories_Factory(newsRepositoryProvider);
  }

  public static GetNewsCategories newInstance(NewsRepository newsRepository) {
    return new GetNewsCategories(newsRepository);
  }
}
