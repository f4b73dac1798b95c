/*
 * Builds InvestmentOpportunityViewModel instances for Dagger from seven providers: a
 * SavedStateHandle, the FetchIPO, FetchFPO, FetchBond, FetchRight and FetchAuction interactors,
 * and GetBaseUrls. The constructor and create() only store the providers, so nothing is resolved
 * until get() runs. Each get() call resolves all seven providers and passes the results to
 * newInstance, which calls the view model's constructor directly.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.investmentopportunities.interactors.FetchAuction;
import com.pelvavia.sections.investmentopportunities.interactors.FetchBond;
import com.pelvavia.sections.investmentopportunities.interactors.FetchFPO;
import com.pelvavia.sections.investmentopportunities.interactors.FetchIPO;
import com.pelvavia.sections.investmentopportunities.interactors.FetchRight;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvestmentOpportunityViewModel_Factory implements Factory<InvestmentOpportunityViewModel> {
  /**
   * All seven provider fields are set once in the constructor and never reassigned. A null
   * provider is not caught here; it fails with a NullPointerException on the first get() that
   * calls it.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchIPO> fetchIPOProvider;

  private final Provider<FetchFPO> fetchFPOProvider;

  private final Provider<FetchBond> fetchBondProvider;

  private final Provider<FetchRight> fetchRightProvider;

  private final Provider<FetchAuction> fetchAuctionProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  public InvestmentOpportunityViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchIPO> fetchIPOProvider, Provider<FetchFPO> fetchFPOProvider,
      Provider<FetchBond> fetchBondProvider, Provider<FetchRight> fetchRightProvider,
      Provider<FetchAuction> fetchAuctionProvider, Provider<GetBaseUrls> getBaseUrlsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchIPOProvider = fetchIPOProvider;
    this.fetchFPOProvider = fetchFPOProvider;
    this.fetchBondProvider = fetchBondProvider;
    this.fetchRightProvider = fetchRightProvider;
    this.fetchAuctionProvider = fetchAuctionProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
  }

  @Override
  public InvestmentOpportunityViewModel get() {
    // Each provider is called exactly once per get(), in the constructor's parameter order.
    // Whether two view models share interactor instances depends on how those providers are
    // scoped.
    return newInstance(savedStateHandleProvider.get(), fetchIPOProvider.get(), fetchFPOProvider.get(), fetchBondProvider.get(), fetchRightProvider.get(), fetchAuctionProvider.get(), getBaseUrlsProvider.get());
  }

  public static InvestmentOpportunityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchIPO> fetchIPOProvider, Provider<FetchFPO> fetchFPOProvider,
      Provider<FetchBond> fetchBondProvider, Provider<FetchRight> fetchRightProvider,
      Provider<FetchAuction> fetchAuctionProvider, Provider<GetBaseUrls> getBaseUrlsProvider) {
    return new InvestmentOpportunityViewModel_Factory(savedStateHandleProvider, fetchIPOProvider, fetchFPOProvider, fetchBondProvider, fetchRightProvider, fetchAuctionProvider, getBaseUrlsProvider);
  }

  /**
   * Callers that already hold all seven dependencies can use this to skip the providers. It adds
   * no checks of its own before calling the constructor.
   */
  public static InvestmentOpportunityViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchIPO fetchIPO, FetchFPO fetchFPO, FetchBond fetchBond, FetchRight fetchRight,
      FetchAuction fetchAuction, GetBaseUrls getBaseUrls) {
    return new InvestmentOpportunityViewModel(savedStateHandle, fetchIPO, fetchFPO, fetchBond, fetchRight, fetchAuction, getBaseUrls);
  }
}
