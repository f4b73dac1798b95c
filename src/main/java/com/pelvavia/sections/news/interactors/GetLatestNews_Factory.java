/*
 * Dagger factory for GetLatestNews. create() or the constructor keeps the NewsRepository provider,
 * and each get() asks it for a repository and hands that to newInstance for a fresh GetLatestNews.
 * Whether the repository is shared depends on the provider's own scoping.
 */
package com.pelvavia.sections.news.interactors;

import com.pelvavia.sections.news.data.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLatestNews_Factory implements Factory<GetLatestNews> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public GetLatestNews_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public GetLatestNews get() {
    return newInstance(newsRepositoryProvider.get());
  }

  public static GetLatestNews_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new GetLatestNews_Factory(newsRepositoryProvider);
  }

  public static GetLatestNews newInstance(NewsRepository newsRepository) {
    return new GetLatestNews(newsRepository);
  }
}
