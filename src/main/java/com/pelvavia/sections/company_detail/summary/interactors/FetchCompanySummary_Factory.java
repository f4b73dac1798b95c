/*
 * Builds FetchCompanySummary objects through their own constructor from a PelvaViaService
 * provider. Each get() resolves the service and then creates a new instance.
 * CompanySummaryModule_ProvidesCompanySummaryFactory produces the same type differently, through a
 * module method with a null check.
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
public final class FetchCompanySummary_Factory implements Factory<FetchCompanySummary> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchCompanySummary_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCompanySummary get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchCompanySummary_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchCompanySummary_Factory(apiServiceProvider);
  }

  // Used by get(). It can also be called directly with a service instance, bypassing the provider.
  public static FetchCompanySummary newInstance(PelvaViaService apiService) {
    return new FetchCompanySummary(apiService);
  }
}
