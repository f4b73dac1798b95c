/*
 * Dagger factory for RemoteNewsDataSourceImpl, which needs the PelvaViaService API client and the
 * GetArticleBookmarkState interactor. get() resolves both providers and passes them, in
 * constructor order, to newInstance().
 */
package com.pelvavia.sections.news.data;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteNewsDataSourceImpl_Factory implements Factory<RemoteNewsDataSourceImpl> {
  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  private final Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider;

  public RemoteNewsDataSourceImpl_Factory(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider) {
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
    this.getArticleBookmarkStateProvider = getArticleBookmarkStateProvider;
  }

  /**
   * Both providers are resolved on every call, so each new data source gets whatever service and
   * bookmark-state instances their scopes supply.
   */
  @Override
  public RemoteNewsDataSourceImpl get() {
    return newInstance(pelvaViaServiceProvider.get(), getArticleBookmarkStateProvider.get());
  }

  public static RemoteNewsDataSourceImpl_Factory create(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider) {
    return new RemoteNewsDataSourceImpl_Factory(pelvaViaServiceProvider, getArticleBookmarkStateProvider);
  }

  /**
   * The two arguments are passed in the same order the RemoteNewsDataSourceImpl constructor
   * declares them, so a change to that constructor has to be carried into this method, get(),
   * create() and the fields.
   */
  public static RemoteNewsDataSourceImpl newInstance(PelvaViaService pelvaViaService,
      GetArticleBookmarkState getArticleBookmarkState) {
    return new RemoteNewsDataSourceImpl(pelvaViaService, getArticleBookmarkState);
  }
}
