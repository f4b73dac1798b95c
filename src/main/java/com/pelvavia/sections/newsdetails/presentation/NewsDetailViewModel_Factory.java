/*
 * Builds NewsDetailViewModel objects for Dagger from eleven providers: a SavedStateHandle, seven
 * interactors from the newsdetails package, GetBaseUrls, a Context and UpdateNewsCount. The
 * constructor only stores the providers. get resolves all eleven in declaration order and forwards
 * the values through newInstance to the NewsDetailViewModel constructor. create returns a new
 * factory over the same providers, and newInstance lets a caller that already holds the eleven
 * values build the view model without providers.
 */
package com.pelvavia.sections.newsdetails.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.news.interactors.UpdateNewsCount;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews;
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState;
import com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;
import com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsDetailViewModel_Factory implements Factory<NewsDetailViewModel> {
  // The handle arrives through a provider like the other ten dependencies; this factory never
  // reads from it and only passes it on.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchNewsDetail> fetchNewsDetailProvider;

  private final Provider<GetSavedNewsDetail> getSavedNewsDetailProvider;

  private final Provider<SaveBookmarkArticle> saveBookmarkArticleProvider;

  private final Provider<SaveNewsDetail> saveNewsDetailProvider;

  private final Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider;

  private final Provider<RemoveArticleBookmark> removeArticleBookmarkProvider;

  private final Provider<FetchRelatedNews> fetchRelatedNewsProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  // Declared as plain Context, so nothing here controls which Context the provider returns; that
  // choice, and its lifetime, comes from the binding that supplies this provider.
  private final Provider<Context> applicationContextProvider;

  private final Provider<UpdateNewsCount> updateNewsCountProvider;

  public NewsDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<GetSavedNewsDetail> getSavedNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<SaveNewsDetail> saveNewsDetailProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<FetchRelatedNews> fetchRelatedNewsProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider,
      Provider<Context> applicationContextProvider,
      Provider<UpdateNewsCount> updateNewsCountProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchNewsDetailProvider = fetchNewsDetailProvider;
    this.getSavedNewsDetailProvider = getSavedNewsDetailProvider;
    this.saveBookmarkArticleProvider = saveBookmarkArticleProvider;
    this.saveNewsDetailProvider = saveNewsDetailProvider;
    this.getArticleBookmarkStateProvider = getArticleBookmarkStateProvider;
    this.removeArticleBookmarkProvider = removeArticleBookmarkProvider;
    this.fetchRelatedNewsProvider = fetchRelatedNewsProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.updateNewsCountProvider = updateNewsCountProvider;
  }

  @Override
  public NewsDetailViewModel get() {
    // All eleven providers are resolved, left to right, before the constructor runs, so if any
    // provider throws, no view model is created. Each argument has a distinct type, so an order
    // that does not match the NewsDetailViewModel constructor fails to compile instead of passing
    // the wrong object. No instance is cached, so each call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), fetchNewsDetailProvider.get(), getSavedNewsDetailProvider.get(), saveBookmarkArticleProvider.get(), saveNewsDetailProvider.get(), getArticleBookmarkStateProvider.get(), removeArticleBookmarkProvider.get(), fetchRelatedNewsProvider.get(), getBaseUrlsProvider.get(), applicationContextProvider.get(), updateNewsCountProvider.get());
  }

  // Does the same as the constructor; its parameters follow the same order as the fields.
  public static NewsDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider,
      Provider<GetSavedNewsDetail> getSavedNewsDetailProvider,
      Provider<SaveBookmarkArticle> saveBookmarkArticleProvider,
      Provider<SaveNewsDetail> saveNewsDetailProvider,
      Provider<GetArticleBookmarkState> getArticleBookmarkStateProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<FetchRelatedNews> fetchRelatedNewsProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider, Provider<Context> applicationContextProvider,
      Provider<UpdateNewsCount> updateNewsCountProvider) {
    return new NewsDetailViewModel_Factory(savedStateHandleProvider, fetchNewsDetailProvider, getSavedNewsDetailProvider, saveBookmarkArticleProvider, saveNewsDetailProvider, getArticleBookmarkStateProvider, removeArticleBookmarkProvider, fetchRelatedNewsProvider, getBaseUrlsProvider, applicationContextProvider, updateNewsCountProvider);
  }

  // The parameter order is shared with the constructor, create and get, so adding or removing a
  // dependency means editing all four signatures together.
  public static NewsDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchNewsDetail fetchNewsDetail, GetSavedNewsDetail getSavedNewsDetail,
      SaveBookmarkArticle saveBookmarkArticle, SaveNewsDetail saveNewsDetail,
      GetArticleBookmarkState getArticleBookmarkState,
      RemoveArticleBookmark removeArticleBookmark, FetchRelatedNews fetchRelatedNews,
      GetBaseUrls getBaseUrls, Context applicationContext, UpdateNewsCount updateNewsCount) {
    return new NewsDetailViewModel(savedStateHandle, fetchNewsDetail, getSavedNewsDetail, saveBookmarkArticle, saveNewsDetail, getArticleBookmarkState, removeArticleBookmark, fetchRelatedNews, getBaseUrls, applicationContext, updateNewsCount);
  }
}
