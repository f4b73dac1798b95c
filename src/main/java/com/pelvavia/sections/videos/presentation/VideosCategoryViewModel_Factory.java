/*
 * Dagger factory that builds a VideosCategoryViewModel whose only dependency is a
 * GetVideosCategories. create stores the provider, get resolves it, and newInstance calls the
 * constructor.
 */
package com.pelvavia.sections.videos.presentation;

import com.pelvavia.sections.videos.interactors.GetVideosCategories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosCategoryViewModel_Factory implements Factory<VideosCategoryViewModel> {
  private final Provider<GetVideosCategories> fetchVideossCategoriesProvider;

  public VideosCategoryViewModel_Factory(
      Provider<GetVideosCategories> fetchVideossCategoriesProvider) {
    this.fetchVideossCategoriesProvider = fetchVideossCategoriesProvider;
  }

  /**
   * Builds a new view model on each call, taking the use case from the provider at call time
   * rather than at creation.
   */
  @Override
  public VideosCategoryViewModel get() {
    return newInstance(fetchVideossCategoriesProvider.get());
  }

  public static VideosCategoryViewModel_Factory create(
      Provider<GetVideosCategories> fetchVideossCategoriesProvider) {
    return new VideosCategoryViewModel_Factory(fetchVideossCategoriesProvider);
  }

  public static VideosCategoryViewModel newInstance(GetVideosCategories fetchVideossCategories) {
    return new VideosCategoryViewModel(fetchVideossCategories);
  }
}
