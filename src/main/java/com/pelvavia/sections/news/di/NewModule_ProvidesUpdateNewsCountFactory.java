/*
 * Dagger factory that obtains UpdateNewsCount from NewModule's providesUpdateNewsCount method,
 * given a NewsRepository. get() resolves the repository provider, and the static
 * providesUpdateNewsCount() forwards to the module's INSTANCE and throws if the module returns
 * null.
 */
package com.pelvavia.sections.news.di;

import com.pelvavia.sections.news.data.NewsRepository;
import com.pelvavia.sections.news.interactors.UpdateNewsCount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewModule_ProvidesUpdateNewsCountFactory implements Factory<UpdateNewsCount> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewModule_ProvidesUpdateNewsCountFactory(
      Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  /**
   * The repository provider is resolved on every call, then passed to the module method.
   */
  @Override
  public UpdateNewsCount get() {
    return providesUpdateNewsCount(newsRepositoryProvider.get());
  }

  public static NewModule_ProvidesUpdateNewsCountFactory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new NewModule_ProvidesUpdateNewsCountFactory(newsRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if NewModule returns null, so callers
   * always get a non-null UpdateNewsCount.
   */
  public static UpdateNewsCount providesUpdateNewsCount(NewsRepository newsRepository) {
    return Preconditions.checkNotNullFromProvides(NewModule.INSTANCE.providesUpdateNewsCount(newsRepository));
  }
}
