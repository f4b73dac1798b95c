/*
 * Builds InvestmentOpportunityRDViewModel from three dependencies: a SavedStateHandle, a
 * FetchRightDividend interactor and a GetBaseUrls interactor. The factory keeps one provider per
 * dependency, and get() resolves them in constructor order before newInstance calls the view-model
 * constructor, so a new view model is returned on each call.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.company_detail.right_dividend.interactor.FetchRightDividend;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvestmentOpportunityRDViewModel_Factory implements Factory<InvestmentOpportunityRDViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchRightDividend> fetchRightDividendProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  public InvestmentOpportunityRDViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchRightDividend> fetchRightDividendProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchRightDividendProvider = fetchRightDividendProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
  }

  @Override
  public InvestmentOpportunityRDViewModel get() {
    // Providers are resolved left to right, so if one throws, the ones after it are never asked.
    return newInstance(savedStateHandleProvider.get(), fetchRightDividendProvider.get(), getBaseUrlsProvider.get());
  }

  /**
   * create() only wraps the three providers; nothing is resolved until get() is called.
   */
  public static InvestmentOpportunityRDViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchRightDividend> fetchRightDividendProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    return new InvestmentOpportunityRDViewModel_Factory(savedStateHandleProvider, fetchRightDividendProvider, getBaseUrlsProvider);
  }

  public static InvestmentOpportunityRDViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchRightDividend fetchRightDividend, GetBaseUrls getBaseUrls) {
    return new InvestmentOpportunityRDViewModel(savedStateHandle, fetchRightDividend, getBaseUrls);
  }
}
