/*
 * Builds CompanyNewsViewModel instances for Dagger from seven providers: a SavedStateHandle and
 * use cases for latest news, local URLs, news detail, saving and removing article bookmarks, and
 * reading bookmarked article ids. create only stores the providers. get resolves one value from
 * each provider on every call and hands them to newInstance, which calls the ViewModel constructor
 * directly. Whether those values are shared between ViewModels depends on how each provider is
 * scoped.
 */
package com.pelvavia.sections.company_detail.latest_news;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.common.GetLocalUrls;
import com.pelvavia.sections.company_detail.latest_news.interactor.GetLatestNews;
import com.pelvavia.sections.news.interactors.GetBookmarkedArticleIds;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyNewsViewModel_Factory implements Factory<CompanyNewsViewModel> {
  /**
   * The provider fields mirror the order of the ViewModel constructor's parameters, and both get
   * and newInstance depend on that order.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetLatestNews> getLatestNewsProvider;

  private final Provider<GetLocalUrls> getLocalUrlsProvider;

  private final Provider<FetchNewsDetail> fetchNewsDetailProvider;

  private final Provider<SaveBookmarkArticle> saveBookmarkArticleProvider;

  private final Provider<RemoveArticleBookmark> removeArticleBookmarkProvider;

  /**
   * Despite the field name, this supplies GetBookmarkedArticleIds and feeds the constructor's last
   * parameter.
   */
  private final Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider;

  public CompanyNewsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetLatestNews> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getLatestNewsProvider = getLatestNewsProvider;
    this.getLocalUrlsProvider = getLocalUrlsProvider;
    this.fetchNewsDetailProvider = fetchNewsDetailProvider;
    this.saveBookmarkArticleProvider = saveBookmarkArticleProvider;
    this.removeArticleBookmarkProvider = removeArticleBookmarkProvider;
    this.getBookmarkedArticlesProvider = getBookmarkedArticlesProvider;
  }

  @Override
  public CompanyNewsViewModel get() {
    // Every call resolves all seven providers again, so repeated calls produce separate
    // ViewModels.
    return newInstance(savedStateHandleProvider.get(), getLatestNewsProvider.get(), getLocalUrlsProvider.get(), fetchNewsDetailProvider.get(), saveBookmarkArticleProvider.get(), removeArticleBookmarkProvider.get(), getBookmarkedArticlesProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seven providers in the same order.
   */
  public static CompanyNewsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetLatestNews> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<GetBookmarkedArticleIds> getBookmarkedArticlesProvider) {
    return new CompanyNewsViewModel_Factory(savedStateHandleProvider, getLatestNewsProvider, getLocalUrlsProvider, fetchNewsDetailProvider, saveBookmarkArticleProvider, removeArticleBookmarkProvider, getBookmarkedArticlesProvider);
  }

  /**
   * Builds the ViewModel straight from already-resolved dependencies without touching any
   * provider.
   */
  public static CompanyNewsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetLatestNews getLatestNews, GetLocalUrls getLocalUrls, FetchNewsDetail fetchNewsDetail,
      SaveBookmarkArticle saveBookmarkArticle, RemoveArticleBookmark removeArticleBookmark,
      GetBookmarkedArticleIds getBookmarkedArticles) {
    return new CompanyNewsViewModel(savedStateHandle, getLatestNews, getLocalUrls, fetchNewsDetail, saveBookmarkArticle, removeArticleBookmark, getBookmarkedArticles);
  }
}
