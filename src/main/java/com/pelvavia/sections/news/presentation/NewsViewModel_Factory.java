/*
 * Builds NewsViewModel objects for Dagger from five providers: the constructor only stores them,
 * and each call to get reads every provider once and hands the values to newInstance, which calls
 * the NewsViewModel constructor. The static create method returns a new factory over the same five
 * providers. newInstance skips the providers when the caller already holds the interactor objects.
 */
package com.pelvavia.sections.news.presentation;

import com.pelvavia.common.GetLocalUrls;
import com.pelvavia.sections.news.interactors.GetLatestNews;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  // Providers are kept instead of values, so no dependency is resolved until get runs.
  private final Provider<GetLatestNews> getLatestNewsProvider;

  private final Provider<GetLocalUrls> getLocalUrlsProvider;

  private final Provider<FetchNewsDetail> fetchNewsDetailProvider;

  private final Provider<SaveBookmarkArticle> saveBookmarkArticleProvider;

  private final Provider<RemoveArticleBookmark> removeArticleBookmarkProvider;

  public NewsViewModel_Factory(Provider<GetLatestNews> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider) {
    this.getLatestNewsProvider = getLatestNewsProvider;
    this.getLocalUrlsProvider = getLocalUrlsProvider;
    this.fetchNewsDetailProvider = fetchNewsDetailProvider;
    this.saveBookmarkArticleProvider = saveBookmarkArticleProvider;
    this.removeArticleBookmarkProvider = removeArticleBookmarkProvider;
  }

  @Override
  public NewsViewModel get() {
    // Nothing is cached, so every call builds a new NewsViewModel. Whether the five dependencies
    // are shared between calls depends only on how each provider is scoped. Each argument has a
    // distinct type, so an order that does not match the constructor fails to compile.
    return newInstance(getLatestNewsProvider.get(), getLocalUrlsProvider.get(), fetchNewsDetailProvider.get(), saveBookmarkArticleProvider.get(), removeArticleBookmarkProvider.get());
  }

  public static NewsViewModel_Factory create(Provider<GetLatestNews> getLatestNewsProvider,
      Provider<GetLocalUrls> getLocalUrlsProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider) {
    return new NewsViewModel_Factory(getLatestNewsProvider, getLocalUrlsProvider, fetchNewsDetailProvider, saveBookmarkArticleProvider, removeArticleBookmarkProvider);
  }

  // The parameter order is the same as in the constructor, create and get, so adding a dependency
  // means changing all four together.
  public static NewsViewModel newInstance(GetLatestNews getLatestNews, GetLocalUrls getLocalUrls,
      FetchNewsDetail fetchNewsDetail, SaveBookmarkArticle saveBookmarkArticle,
      RemoveArticleBookmark removeArticleBookmark) {
    return new NewsViewModel(getLatestNews, getLocalUrls, fetchNewsDetail, saveBookmarkArticle, removeArticleBookmark);
  }
}
