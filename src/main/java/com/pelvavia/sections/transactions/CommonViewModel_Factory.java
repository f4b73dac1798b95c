/*
 * Produces CommonViewModel instances for Dagger from five providers: company fetching, share-type
 * fetching, the logged-in user, clearing all saved data and clearing user data. get resolves all
 * five on every call and hands them to the constructor, and newInstance does the same for
 * dependencies already in hand. No SavedStateHandle is among its inputs, so the view model is
 * built only from these five use-case objects.
 */
package com.pelvavia.sections.transactions;

import com.pelvavia.common.usecase.FetchCompanies;
import com.pelvavia.common.usecase.FetchShareType;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  private final Provider<FetchCompanies> fetchCompaniesProvider;

  private final Provider<FetchShareType> fetchShareTypeProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public CommonViewModel_Factory(Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<FetchShareType> fetchShareTypeProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.fetchCompaniesProvider = fetchCompaniesProvider;
    this.fetchShareTypeProvider = fetchShareTypeProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public CommonViewModel get() {
    // Each provider is asked once, left to right, per get. An exception from any provider stops
    // construction before the constructor runs.
    return newInstance(fetchCompaniesProvider.get(), fetchShareTypeProvider.get(), getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get());
  }

  public static CommonViewModel_Factory create(
      Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<FetchShareType> fetchShareTypeProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    // Keeps references to the five providers. None is resolved until get is called.
    return new CommonViewModel_Factory(fetchCompaniesProvider, fetchShareTypeProvider, getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider);
  }

  public static CommonViewModel newInstance(FetchCompanies fetchCompanies,
      FetchShareType fetchShareType, GetLoggedInUser getLoggedInUser,
      ClearAllSavedData clearAllSavedData, ClearUserData clearUserData) {
    // Passes the five dependencies straight through in constructor order, without null checks.
    return new CommonViewModel(fetchCompanies, fetchShareType, getLoggedInUser, clearAllSavedData, clearUserData);
  }
}
