/*
 * Dagger factory that builds a FetchTopPerformers around the PelvaViaService its provider
 * supplies. It holds the provider and defers the lookup to each get call.
 */
package com.pelvavia.sections.topperformers.interators;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchTopPerformers_Factory implements Factory<FetchTopPerformers> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchTopPerformers_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchTopPerformers get() {
    // Asks the provider on each call and returns a new FetchTopPerformers, so nothing is cached at
    // this level.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchTopPerformers_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchTopPerformers_Factory(apiServiceProvider);
  }

  // Static path used when the caller already holds a service instance.
  public static FetchTopPerformers newInstance(PelvaViaService apiService) {
    return new FetchTopPerformers(apiService);
  }
}
