/*
 * Dagger factory that turns a NewsRepository provider into UpdateNewsCount instances. The
 * constructor or create() keeps the provider, get() resolves it once per call, and newInstance
 * does the construction.
 */
package com.pelvavia.sections.news.interactors;

import com.pelvavia.sections.news.data.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateNewsCount_Factory implements Factory<UpdateNewsCount> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public UpdateNewsCount_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public UpdateNewsCount get() {
    // Returns a new UpdateNewsCount each time; this factory holds no instance.
    return newInstance(newsRepositoryProvider.get());
  }

  public static UpdateNewsCount_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new UpdateNewsCount_Factory(newsRepositoryProvider);
  }

  public static UpdateNewsCount newInstance(NewsRepository newsRepository) {
    return new UpdateNewsCount(newsRepository);
  }
}
