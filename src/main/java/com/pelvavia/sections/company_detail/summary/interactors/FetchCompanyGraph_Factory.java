/*
 * Builds FetchCompanyGraph objects for injection from a PelvaViaService provider. get() resolves
 * the service and calls newInstance, so every call builds a new FetchCompanyGraph. The constructor
 * and create() only capture the provider.
 */
package com.pelvavia.sections.company_detail.summary.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FetchCompanyGraph_Factory implements Factory<FetchCompanyGraph> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchCompanyGraph_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCompanyGraph get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchCompanyGraph_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchCompanyGraph_Factory(apiServiceProvider);
  }

  // Direct construction for when a service instance is already in hand, skipping the provider.
  public static FetchCompanyGraph newInstance(PelvaViaService apiService) {
    return new FetchCompanyGraph(apiService);
  }
}
