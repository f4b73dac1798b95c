/*
 * Builds FinancialReportViewModel instances for Dagger from six providers: a SavedStateHandle and
 * five use cases for financial reports, durations, fiscal years, companies and base URLs. create
 * only stores the providers. get pulls one value from each provider on every call and passes them
 * to newInstance, which calls the ViewModel constructor directly. Whether get hands out shared or
 * fresh dependencies depends on how each provider is scoped.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.common.usecase.FetchAllCompanies;
import com.pelvavia.common.usecase.FetchFiscalYears;
import com.pelvavia.sections.finanacialreport.interactors.FetchDuration;
import com.pelvavia.sections.finanacialreport.interactors.FetchFinancialReport;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinancialReportViewModel_Factory implements Factory<FinancialReportViewModel> {
  /**
   * The six provider fields follow the order of the ViewModel constructor's parameters, and get
   * relies on that order when it passes their values along.
   */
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
    // Each call resolves every provider again, so two calls yield two separate ViewModels.
    return newInstance(savedStateHandleProvider.get(), fetchFinancialReportProvider.get(), fetchDurationProvider.get(), fetchFiscalYearProvider.get(), fetchCompaniesProvider.get(), getBaseUrlsProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static entry point that takes the providers in
   * the same order.
   */
  public static FinancialReportViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFinancialReport> fetchFinancialReportProvider,
      Provider<FetchDuration> fetchDurationProvider,
      Provider<FetchFiscalYears> fetchFiscalYearProvider,
      Provider<FetchAllCompanies> fetchCompaniesProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    return new FinancialReportViewModel_Factory(savedStateHandleProvider, fetchFinancialReportProvider, fetchDurationProvider, fetchFiscalYearProvider, fetchCompaniesProvider, getBaseUrlsProvider);
  }

  /**
   * Builds the ViewModel from already-resolved dependencies without going through any provider.
   */
  public static FinancialReportViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchFinancialReport fetchFinancialReport, FetchDuration fetchDuration,
      FetchFiscalYears fetchFiscalYear, FetchAllCompanies fetchCompanies, GetBaseUrls getBaseUrls) {
    return new FinancialReportViewModel(savedStateHandle, fetchFinancialReport, fetchDuration, fetchFiscalYear, fetchCompanies, getBaseUrls);
  }
}
