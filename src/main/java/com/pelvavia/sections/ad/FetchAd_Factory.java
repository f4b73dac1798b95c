/*
 * Supplies FetchAd to Dagger by calling its constructor with a PelvaViaService fetched from the
 * provider; every get call asks the provider again and returns a new FetchAd, and newInstance does
 * the same construction without a factory.
 */
package com.pelvavia.sections.ad;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAd_Factory implements Factory<FetchAd> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAd_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAd get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAd_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAd_Factory(apiServiceProvider);
  }

  public static FetchAd newInstance(PelvaViaService apiService) {
    return new FetchAd(apiService);
  }
}
