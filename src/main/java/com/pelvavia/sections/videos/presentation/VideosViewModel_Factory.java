/*
 * Dagger factory for VideosViewModel, which needs a SavedStateHandle and a GetVideosList. create
 * stores a provider for each, get resolves both, and newInstance passes them to the constructor.
 */
package com.pelvavia.sections.videos.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.videos.interactors.GetVideosList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosViewModel_Factory implements Factory<VideosViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetVideosList> fetchVideoListProvider;

  public VideosViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetVideosList> fetchVideoListProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchVideoListProvider = fetchVideoListProvider;
  }

  /**
   * On each call this resolves the SavedStateHandle first and then the use case, so every call
   * yields a new view model built from fresh provider results.
   */
  @Override
  public VideosViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchVideoListProvider.get());
  }

  public static VideosViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetVideosList> fetchVideoListProvider) {
    return new VideosViewModel_Factory(savedStateHandleProvider, fetchVideoListProvider);
  }

  /**
   * The argument order matches the constructor: the handle, then the use case.
   */
  public static VideosViewModel newInstance(SavedStateHandle savedStateHandle,
      GetVideosList fetchVideoList) {
    return new VideosViewModel(savedStateHandle, fetchVideoList);
  }
}
