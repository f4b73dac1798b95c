/*
 * Dagger factory that obtains GetNewsByCategory from NewModule's providesGetNewsByCategory method,
 * using a NewsRepository resolved from its single provider. The static providesGetNewsByCategory()
 * forwards to the module's INSTANCE and checks the result for null.
 */
package com.pelvavia.sections.news.di;

import com.pelvavia.sections.news.data.NewsRepository;
import com.pelvavia.sections.news.interactors.GetNewsByCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewModule_ProvidesGetNewsByCategoryFactory implements Factory<GetNewsByCategory> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewModule_ProvidesGetNewsByCategoryFactory(
      Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  /**
   * Every call resolves the repository provider and asks the module for a GetNewsByCategory;
   * sharing follows the scopes behind the provider and the module method.
   */
  @Override
  public GetNewsByCategory get() {
    return providesGetNewsByCategory(newsRepositoryProvider.get());
  }

  public static NewModule_ProvidesGetNewsByCategoryFactory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new NewModule_ProvidesGetNewsByCategoryFactory(newsRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if NewModule returns null here instead
   * of passing the null on.
   */
  public static GetNewsByCategory providesGetNewsByCategory(NewsRepository newsRepository) {
    return Preconditions.checkNotNullFromProvides(NewModule.INSTANCE.providesGetNewsByCategory(newsRepository));
  }
}
