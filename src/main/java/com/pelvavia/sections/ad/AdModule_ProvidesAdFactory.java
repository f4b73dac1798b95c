/*
 * Supplies FetchAd to Dagger by taking a PelvaViaService from its provider and handing it to
 * AdModule's providesAd; each get repeats that call, and checkNotNullFromProvides throws instead
 * of returning a null FetchAd. The static providesAd can be called without a factory instance.
 */
package com.pelvavia.sections.ad;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdModule_ProvidesAdFactory implements Factory<FetchAd> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public AdModule_ProvidesAdFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAd get() {
    return providesAd(apiServiceProvider.get());
  }

  public static AdModule_ProvidesAdFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new AdModule_ProvidesAdFactory(apiServiceProvider);
  }

  public static FetchAd providesAd(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.providesAd(apiService));
  }
}
