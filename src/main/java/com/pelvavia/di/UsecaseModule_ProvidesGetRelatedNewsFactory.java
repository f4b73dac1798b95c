/*
 * Dagger factory for FetchRelatedNews. get takes a PelvaViaService from its provider and hands it
 * to providesGetRelatedNews, which calls UsecaseModule.INSTANCE.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetRelatedNewsFactory implements Factory<FetchRelatedNews> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetRelatedNewsFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRelatedNews get() {
    return providesGetRelatedNews(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetRelatedNewsFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetRelatedNewsFactory(apiServiceProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null module result with NullPointerException. Since the
   * factory holds no instance, repeated calls build repeatedly.
   */
  public static FetchRelatedNews providesGetRelatedNews(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetRelatedNews(apiService));
  }
}
