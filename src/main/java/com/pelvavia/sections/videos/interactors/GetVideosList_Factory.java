/*
 * Dagger factory for GetVideosList: create wraps a PelvaViaService provider, get resolves it, and
 * newInstance does the construction that both paths share.
 */
package com.pelvavia.sections.videos.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVideosList_Factory implements Factory<GetVideosList> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public GetVideosList_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Each call resolves the service afresh and returns a new GetVideosList, with no caching here.
   */
  @Override
  public GetVideosList get() {
    return newInstance(apiServiceProvider.get());
  }

  public static GetVideosList_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new GetVideosList_Factory(apiServiceProvider);
  }

  public static GetVideosList newInstance(PelvaViaService apiService) {
    return new GetVideosList(apiService);
  }
}
