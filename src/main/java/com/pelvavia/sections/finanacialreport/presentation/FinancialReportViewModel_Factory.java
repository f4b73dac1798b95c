/*
 * Builds FinancialReportViewModel instances for Dagger from six providers: saved state, the
 * financial report and duration fetchers, fiscal years, all companies and base URLs. The
 * constructor only stores the providers. get reads each provider and hands the results to
 * newInstance, which calls the view model constructor with the same six values in the same order.
 * create is the static entry point that wraps a set of providers in a new factory.
 */
package com.pelvavia.sections.finanacialreport.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.common.usecase.FetchAllCompanies;
import com.pelvavia.common.usecase.FetchFiscalYears;
import com.pelvavia.sections.finanacialreport.interactors.FetchDuration;
import com.pelvavia.sections.finanacialreport.interactors.FetchFinancialReport;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinancialReportViewModel_Factory implements Factory<FinancialReportViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchFinancialReport> fetchFinancialReportProvider;

  private final Provider<FetchDuration> fetchDurationProvider;

  private final Provider<FetchFiscalYears> fetchFiscalYearProvider;

  private final Provider<FetchAllCompanies> fetchCompaniesProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  public FinancialReportViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFinancialReport> fetchFinancialReportProvider,
      Provider<FetchDuration> fetchDurationProvider,
      Provider<FetchFiscalYears> fetchFiscalYearProvider,
      Provider<FetchAllCompanies> fetchCompaniesProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchFinancialReportProvider = fetchFinancialReportProvider;
    this.fetchDurationProvider = fetchDurationProvider;
    this.fetchFiscalYearProvider = fetchFiscalYearProvider;
    this.fetchCompaniesProvider = fetchCompaniesProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
  }

  @Override
  public FinancialReportViewModel get() {
    // Each provider is read once per call, left to right, so six get calls happen before the view
    // model exists. If any provider throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), fetchFinancialReportProvider.get(), fetchDurationProvider.get(), fetchFiscalYearProvider.get(), fetchCompaniesProvider.get(), getBaseUrlsProvider.get());
  }

  public static FinancialReportViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFinancialReport> fetchFinancialReportProvider,
      Provider<FetchDuration> fetchDurationProvider,
      Provider<FetchFiscalYears> fetchFiscalYearProvider,
      Provider<FetchAllCompanies> fetchCompaniesProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    // All six parameters have distinct types, so passing them in the wrong order here or in
    // newInstance fails to compile instead of wiring the wrong dependency.
    return new FinancialReportViewModel_Factory(savedStateHandleProvider, fetchFinancialReportProvider, fetchDurationProvider, fetchFiscalYearProvider, fetchCompaniesProvider, getBaseUrlsProvider);
  }

  public static FinancialReportViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchFinancialReport fetchFinancialReport, FetchDuration fetchDuration,
      FetchFiscalYears fetchFiscalYear, FetchAllCompanies fetchCompanies, GetBaseUrls getBaseUrls) {
    // Because newInstance is static, callers that already hold the six dependencies can build the
    // view model without creating a factory or any providers.
    return new FinancialReportViewModel(savedStateHandle, fetchFinancialReport, fetchDuration, fetchFiscalYear, fetchCompanies, getBaseUrls);
  }
}
