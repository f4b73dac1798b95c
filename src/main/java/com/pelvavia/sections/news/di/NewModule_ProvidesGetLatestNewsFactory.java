/*
 * Dagger factory that obtains GetLatestNews from NewModule's providesGetLatestNews method using a
 * NewsRepository. get() resolves the repository provider, and the static providesGetLatestNews()
 * forwards to the module's INSTANCE and rejects a null result.
 */
package com.pelvavia.sections.news.di;

import com.pelvavia.sections.news.data.NewsRepository;
import com.pelvavia.sections.news.interactors.GetLatestNews;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewModule_ProvidesGetLatestNewsFactory implements Factory<GetLatestNews> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewModule_ProvidesGetLatestNewsFactory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  /**
   * The repository provider is resolved each time, then passed to the module method.
   */
  @Override
  public GetLatestNews get() {
    return providesGetLatestNews(newsRepositoryProvider.get());
  }

  public static NewModule_ProvidesGetLatestNewsFactory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new NewModule_ProvidesGetLatestNewsFactory(newsRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * GetLatestNews from here is never null.
   */
  public static GetLatestNews providesGetLatestNews(NewsRepository newsRepository) {
    return Preconditions.checkNotNullFromProvides(NewModule.INSTANCE.providesGetLatestNews(newsRepository));
  }
}
