/*
 * Dagger factory that obtains a NewsDataSource from NewModule's providesNewsSource method, which
 * takes the PelvaViaService client and the GetArticleBookmarkState interactor. get() resolves both
 * providers and passes them to the static providesNewsSource(), which calls the module's INSTANCE
 * and rejects a null result.
 */
package com.pelvavia.sections.news.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.news.data.NewsDataSource;
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolved on each get() and handed to the module as its first argument.
 */
public final class NewModule_ProvidesNewsSourceFactory implements Factory<NewsDataSource> {
  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  /**
   * Resolved on each get() and handed to the module as its second argument.
   */
  private final Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider;

  public NewModule_ProvidesNewsSourceFactory(Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider) {
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
    this.getArticleBookmarkStateProvider = getArticleBookmarkStateProvider;
  }

  /**
   * Both providers are resolved on every call, so the module method receives fresh values from
   * them each time.
   */
  @Override
  public NewsDataSource get() {
    return providesNewsSource(pelvaViaServiceProvider.get(), getArticleBookmarkStateProvider.get());
  }

  public static NewModule_ProvidesNewsSourceFactory create(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider) {
    return new NewModule_ProvidesNewsSourceFactory(pelvaViaServiceProvider, getArticleBookmarkStateProvider);
  }

  /**
   * The argument order follows NewModule.providesNewsSource. checkNotNullFromProvides throws a
   * NullPointerException if the module returns null.
   */
  public static NewsDataSource providesNewsSource(PelvaViaService pelvaViaService,
      GetArticleBookmarkState getArticleBookmarkState) {
    return Preconditions.checkNotNullFromProvides(NewModule.INSTANCE.providesNewsSource(pelvaViaService, getArticleBookmarkState));
  }
}
