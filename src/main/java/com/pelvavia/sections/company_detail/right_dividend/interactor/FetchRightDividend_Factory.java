/*
 * Constructs FetchRightDividend from a PelvaViaService: get() resolves the service from the stored
 * provider and newInstance calls the constructor with it, producing a new interactor per call.
 */
package com.pelvavia.sections.company_detail.right_dividend.interactor;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchRightDividend_Factory implements Factory<FetchRightDividend> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchRightDividend_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRightDividend get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchRightDividend_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchRightDividend_Factory(apiServiceProvider);
  }

  /**
   * Static so a caller already holding a service can build the interactor without going through a
   * provider.
   */
  public static FetchRightDividend newInstance(PelvaViaService apiService) {
    return new FetchRightDividend(apiService);
  }
}
