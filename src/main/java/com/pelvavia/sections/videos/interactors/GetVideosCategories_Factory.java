/*
 * Dagger factory that builds a GetVideosCategories from a PelvaViaService, either through a stored
 * Provider for repeated get calls or directly through newInstance.
 */
package com.pelvavia.sections.videos.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVideosCategories_Factory implements Factory<GetVideosCategories> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public GetVideosCategories_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Asks the provider for a service on every call and builds a new GetVideosCategories around it.
   */
  @Override
  public GetVideosCategories get() {
    return newInstance(apiServiceProvider.get());
  }

  public static GetVideosCategories_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new GetVideosCategories_Factory(apiServiceProvider);
  }

  public static GetVideosCategories newInstance(PelvaViaService apiService) {
    return new GetVideosCategories(apiService);
  }
}
