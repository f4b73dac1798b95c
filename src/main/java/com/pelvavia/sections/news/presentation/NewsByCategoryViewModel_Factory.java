/*
 * Dagger factory that assembles a NewsByCategoryViewModel from eight providers: the application
 * Context, a SavedStateHandle, and the news-by-category, local-URL, news-detail and bookmark save,
 * remove and list interactors. The constructor and create() only store the providers. get()
 * resolves each one once, in field order, and passes the results to newInstance, which calls the
 * ViewModel constructor with the same argument order. Every get() therefore yields a new
 * ViewModel, while the providers decide whether the objects injected into it are shared.
 */
package com.pelvavia.sections.news.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.common.GetLocalUrls;
import com.pelvavia.sections.news.interactors.GetBookmarkedArticleIds;
import com.pelvavia.sections.news.interactors.GetNewsByCategory;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsByCategoryViewModel_Factory implements Factory<NewsByCategoryViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the GetNewsByCategory interactor that becomes the ViewModel's third constructor
   * argument.
   */
  private final Provider<GetNewsByCategory> getLatestNewsProvider;

  private final Provider<GetLocalUrls> getLocalUrlsProvider;

  private final Provider<FetchNewsDetail> fetchNewsDetailProvider;

  private final Provider<SaveBookmarkArticle> saveBookmarkArticleProvider;

  private final Provider<RemoveArticleBookmark> removeArticleBookmarkProvider;

  /**
   * Supplies GetBookmarkedArticleIds, the last constructor argument.
   */
  private final Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider;

  public NewsByCategoryViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNewsByCategory> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getLatestNewsProvider = getLatestNewsProvider;
    this.getLocalUrlsProvider = getLocalUrlsProvider;
    this.fetchNewsDetailProvider = fetchNewsDetailProvider;
    this.saveBookmarkArticleProvider = saveBookmarkArticleProvider;
    this.removeArticleBookmarkProvider = removeArticleBookmarkProvider;
    this.getBookmarkedArticlesProvider = getBookmarkedArticlesProvider;
  }

  @Override
  public NewsByCategoryViewModel get() {
    // Arguments follow newInstance's parameter order. All eight types differ, so moving any two of
    // them would fail to compile rather than silently pass the wrong dependency.
    return newInstance(applicationContextProvider.get(), savedStateHandleProvider.get(), getLatestNewsProvider.get(), getLocalUrlsProvider.get(), fetchNewsDetailProvider.get(), saveBookmarkArticleProvider.get(), removeArticleBookmarkProvider.get(), getBookmarkedArticlesProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() runs.
   */
  public static NewsByCategoryViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNewsByCategory> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider) {
    return new NewsByCategoryViewModel_Factory(applicationContextProvider, savedStateHandleProvider, getLatestNewsProvider, getLocalUrlsProvider, fetchNewsDetailProvider, saveBookmarkArticleProvider, removeArticleBookmarkProvider, getBookmarkedArticlesProvider);
  }

  /**
   * Builds the ViewModel from dependencies that are already resolved, with no provider involved.
   * get() relies on it, so there is a single construction path.
   */
  public static NewsByCategoryViewModel newInstance(Context applicationContext,
      SavedStateHandle savedStateHandle, GetNewsByCategory getLatestNews,
      GetLocalUrls getLocalUrls, FetchNewsDetail fetchNewsDetail,
      SaveBookmarkArticle saveBookmarkArticle, RemoveArticleBookmark removeArticleBookmark,
      GetBookmarkedArticleIds getBookmarkedArticles) {
    return new NewsByCategoryViewModel(applicationContext, savedStateHandle, getLatestNews, getLocalUrls, fetchNewsDetail, saveBookmarkArticle, removeArticleBookmark, getBookmarkedArticles);
  }
}
