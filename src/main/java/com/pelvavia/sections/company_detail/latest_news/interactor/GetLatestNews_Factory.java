/*
 * Builds GetLatestNews instances for Dagger: the factory holds a NewsRepository provider, and each
 * get() call asks that provider for a repository and passes it to newInstance, which calls the
 * constructor.
 */
package com.pelvavia.sections.company_detail.latest_news.interactor;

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
    // Each call constructs a new GetLatestNews; whether the repository is shared depends only on
    // the provider.
    return newInstance(newsRepositoryProvider.get());
  }

  public static GetLatestNews_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new GetLatestNews_Factory(newsRepositoryProvider);
  }

  public static GetLatestNews newInstance(NewsRepository newsRepository) {
    return new GetLatestNews(newsRepository);
  }
}
