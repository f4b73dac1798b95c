/*
 * Builds InvestmentOpportunityRDViewModel instances for Dagger from three providers: a
 * SavedStateHandle, a FetchRightDividend and a GetBaseUrls. The constructor and create() only
 * store the providers. Each get() call asks every provider once and passes the results to
 * newInstance, which calls the view model's constructor.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvestmentOpportunityRDViewModel_Factory implements Factory<InvestmentOpportunityRDViewModel> {
  /**
   * The field is never reassigned, and each get() asks this provider again. Whether two view
   * models share an instance depends on how the provider is scoped, not on this factory.
   */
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
    // Arguments follow the constructor's parameter order. If that order changes, this call and
    // newInstance must be changed to match.
    return newInstance(savedStateHandleProvider.get(), fetchRightDividendProvider.get(), getBaseUrlsProvider.get());
  }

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
