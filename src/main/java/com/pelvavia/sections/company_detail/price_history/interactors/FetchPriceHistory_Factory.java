/*
 * Constructs FetchPriceHistory directly from a PelvaViaService: get() resolves the service from
 * the stored provider and newInstance passes it to the constructor, giving a new interactor per
 * call.
 */
package com.pelvavia.sections.company_detail.price_history.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPriceHistory_Factory implements Factory<FetchPriceHistory> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchPriceHistory_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchPriceHistory get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchPriceHistory_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchPriceHistory_Factory(apiServiceProvider);
  }

  /**
   * Static so a caller already holding a service can build the interactor without a provider.
   */
  public static FetchPriceHistory newInstance(PelvaViaService apiService) {
    return new FetchPriceHistory(apiService);
  }
}
