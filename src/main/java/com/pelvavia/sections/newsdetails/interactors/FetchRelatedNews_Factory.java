/*
 * Supplies FetchRelatedNews objects to Dagger from a single PelvaViaService provider. get reads
 * the provider and passes the service to newInstance, which calls the FetchRelatedNews
 * constructor.
 */
package com.pelvavia.sections.newsdetails.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchRelatedNews_Factory implements Factory<FetchRelatedNews> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchRelatedNews_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRelatedNews get() {
    // A new FetchRelatedNews is built on every call; whether the service is shared depends on how
    // its provider is scoped.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchRelatedNews_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchRelatedNews_Factory(apiServiceProvider);
  }

  public static FetchRelatedNews newInstance(PelvaViaService apiService) {
    return new FetchRelatedNews(apiService);
  }
}
