/*
 * Builds FetchTodaysSharePrice for Dagger. get() pulls a PelvaViaService from the stored provider
 * and hands it to the constructor, producing a new object on each call.
 */
package com.pelvavia.sections.todaysshareprice.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchTodaysSharePrice_Factory implements Factory<FetchTodaysSharePrice> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchTodaysSharePrice_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchTodaysSharePrice get() {
    // The service is resolved anew on each call, so sharing depends on how that provider is
    // scoped.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchTodaysSharePrice_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchTodaysSharePrice_Factory(apiServiceProvider);
  }

  public static FetchTodaysSharePrice newInstance(PelvaViaService apiService) {
    return new FetchTodaysSharePrice(apiService);
  }
}
