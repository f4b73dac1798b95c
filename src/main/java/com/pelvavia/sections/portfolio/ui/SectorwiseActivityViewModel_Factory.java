/*
 * Supplies SectorwiseActivityViewModel instances to Dagger from four use-case providers:
 * FetchCompanies, GetLoggedInUser, ClearAllSavedData and ClearUserData. The constructor only holds
 * the providers; get() pulls one value from each and passes them through newInstance() to the view
 * model's constructor. create() wraps four providers in a factory, and newInstance() lets a caller
 * that already has the use cases skip the providers.
 */
package com.pelvavia.sections.portfolio.ui;

import com.pelvavia.common.usecase.FetchCompanies;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectorwiseActivityViewModel_Factory implements Factory<SectorwiseActivityViewModel> {
  private final Provider<FetchCompanies> fetchCompaniesProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public SectorwiseActivityViewModel_Factory(Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.fetchCompaniesProvider = fetchCompaniesProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public SectorwiseActivityViewModel get() {
    // Providers are read in constructor parameter order, one get() each per call, and every call
    // yields a new view model even if the use cases behind it are reused.
    return newInstance(fetchCompaniesProvider.get(), getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get());
  }

  public static SectorwiseActivityViewModel_Factory create(
      Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new SectorwiseActivityViewModel_Factory(fetchCompaniesProvider, getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider);
  }

  /**
   * Arguments go to the constructor in exactly this order, the same one get() uses.
   */
  public static SectorwiseActivityViewModel newInstance(FetchCompanies fetchCompanies,
      GetLoggedInUser getLoggedInUser, ClearAllSavedData clearAllSavedData,
      ClearUserData clearUserData) {
    return new SectorwiseActivityViewModel(fetchCompanies, getLoggedInUser, clearAllSavedData, clearUserData);
  }
}
