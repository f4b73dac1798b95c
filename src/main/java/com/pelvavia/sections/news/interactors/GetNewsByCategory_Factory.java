/*
 * Dagger factory for GetNewsByCategory, fed by a NewsRepository provider that is stored at
 * construction; each get() resolves a repository and delegates to newInstance.
 */
package com.pelvavia.sections.news.interactors;

import com.pelvavia.sections.news.data.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNewsByCategory_Factory implements Factory<GetNewsByCategory> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public GetNewsByCategory_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public GetNewsByCategory get() {
    return newInstance(newsRepositoryProvider.get());
  }

  public static GetNewsByCategory_Factory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new GetNewsByCategory_Factory(newsRepositoryProvider);
  }

  /**
   * Builds the interactor from an already-resolved repository without touching a provider; get()
   * goes through here, so both paths construct it the same way.
   */
  public static GetNewsByCategory newInstance(NewsRepository newsRepository) {
    return new GetNewsByCategory(newsRepository);
  }
}
