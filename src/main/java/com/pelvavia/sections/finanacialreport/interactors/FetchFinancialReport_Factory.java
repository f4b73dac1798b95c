/*
 * Creates FetchFinancialReport objects for Dagger by handing the PelvaViaService from the stored
 * provider to the constructor.
 */
package com.pelvavia.sections.finanacialreport.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchFinancialReport_Factory implements Factory<FetchFinancialReport> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchFinancialReport_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchFinancialReport get() {
    // The provider is read lazily on each call, so the service is resolved only when a
    // FetchFinancialReport is actually requested.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchFinancialReport_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchFinancialReport_Factory(apiServiceProvider);
  }

  /**
   * newInstance is static, so code that already holds a service can build the interactor without a
   * factory or a provider.
   */
  public static FetchFinancialReport newInstance(PelvaViaService apiService) {
    return new FetchFinancialReport(apiService);
  }
}
