/*
 * Builds SavedNewsViewModel instances for Dagger from three providers: GetSavedNews,
 * RemoveArticleBookmark and FetchNewsDetail. get() reads each provider once per call and passes
 * the values, in constructor order, to newInstance. create() wraps the providers in a new factory.
 * newInstance() constructs the view model directly for callers that hold the dependencies already.
 */
package com.pelvavia.sections.savedarticles;

import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedNewsViewModel_Factory implements Factory<SavedNewsViewModel> {
  /**
   * GetSavedNews is itself built by GetSavedNews_Factory in the same package.
   */
  private final Provider<GetSavedNews> getSavedNewsProvider;

  private final Provider<RemoveArticleBookmark> removeArticleBookmarkProvider;

  private final Provider<FetchNewsDetail> fetchNewsDetailProvider;

  public SavedNewsViewModel_Factory(Provider<GetSavedNews> getSavedNewsProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider) {
    this.getSavedNewsProvider = getSavedNewsProvider;
    this.removeArticleBookmarkProvider = removeArticleBookmarkProvider;
    this.fetchNewsDetailProvider = fetchNewsDetailProvider;
  }

  @Override
  public SavedNewsViewModel get() {
    // Argument order must match the constructor: saved-news reader, bookmark remover, then detail
    // fetcher.
    return newInstance(getSavedNewsProvider.get(), removeArticleBookmarkProvider.get(), fetchNewsDetailProvider.get());
  }

  public static SavedNewsViewModel_Factory create(Provider<GetSavedNews> getSavedNewsProvider,
      Provider<RemoveArticleBookmark> removeArticleBookmarkProvider,
      Provider<FetchNewsDetail> fetchNewsDetailProvider) {
    return new SavedNewsViewModel_Factory(getSavedNewsProvider, removeArticleBookmarkProvider, fetchNewsDetailProvider);
  }

  public static SavedNewsViewModel newInstance(GetSavedNews getSavedNews,
      RemoveArticleBookmark removeArticleBookmark, FetchNewsDetail fetchNewsDetail) {
    return new SavedNewsViewModel(getSavedNews, removeArticleBookmark, fetchNewsDetail);
  }
}
