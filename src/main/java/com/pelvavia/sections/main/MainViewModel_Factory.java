/*
 * Builds MainViewModel instances for Dagger by keeping one Provider per use-case dependency and,
 * on each get() call, pulling a value from every provider and passing all ten into the view
 * model's constructor. The static create method wraps ten providers into a new factory.
 * newInstance takes objects that are already resolved, so a caller that holds the dependencies can
 * skip the providers entirely.
 */
package com.pelvavia.sections.main;

import com.pelvavia.common.usecase.FetchAllCompanies;
import com.pelvavia.common.usecase.FetchAppVersion;
import com.pelvavia.common.usecase.FetchCompanies;
import com.pelvavia.common.usecase.FetchShareType;
import com.pelvavia.sections.ad.FetchAd;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.LogoutUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are stored rather than resolved values, so each get() asks for the dependency anew;
   * whether that yields a shared or a fresh object depends on the provider's scope.
   */
  private final Provider<FetchCompanies> fetchCompaniesProvider;

  private final Provider<FetchAllCompanies> fetchAllCompaniesProvider;

  private final Provider<FetchShareType> fetchShareTypeProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  private final Provider<FetchAppVersion> fetchAppVersionProvider;

  private final Provider<FetchAd> fetchAdProvider;

  private final Provider<LogoutUser> logoutProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs;
   * parameter order matches newInstance and the MainViewModel constructor.
   */
  public MainViewModel_Factory(Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<FetchAllCompanies> fetchAllCompaniesProvider,
      Provider<FetchShareType> fetchShareTypeProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<FetchAppVersion> fetchAppVersionProvider, Provider<FetchAd> fetchAdProvider,
      Provider<LogoutUser> logoutProvider) {
    this.fetchCompaniesProvider = fetchCompaniesProvider;
    this.fetchAllCompaniesProvider = fetchAllCompaniesProvider;
    this.fetchShareTypeProvider = fetchShareTypeProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
    this.fetchAppVersionProvider = fetchAppVersionProvider;
    this.fetchAdProvider = fetchAdProvider;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves the providers in field order, one get() each, and passes the results positionally
    // to newInstance; an exception from any provider propagates before the view model is
    // constructed.
    return newInstance(fetchCompaniesProvider.get(), fetchAllCompaniesProvider.get(), fetchShareTypeProvider.get(), getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get(), getIsUserLoggedInProvider.get(), fetchAppVersionProvider.get(), fetchAdProvider.get(), logoutProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MainViewModel_Factory create(
      Provider<FetchCompanies> fetchCompaniesProvider,
      Provider<FetchAllCompanies> fetchAllCompaniesProvider,
      Provider<FetchShareType> fetchShareTypeProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider,
      Provider<FetchAppVersion> fetchAppVersionProvider, Provider<FetchAd> fetchAdProvider,
      Provider<LogoutUser> logoutProvider) {
    return new MainViewModel_Factory(fetchCompaniesProvider, fetchAllCompaniesProvider, fetchShareTypeProvider, getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider, getIsUserLoggedInProvider, fetchAppVersionProvider, fetchAdProvider, logoutProvider);
  }

  /**
   * Forwards all ten arguments unchanged and in order to MainViewModel's constructor; nothing is
   * checked here, so a null argument reaches the view model as is.
   */
  public static MainViewModel newInstance(FetchCompanies fetchCompanies,
      FetchAllCompanies fetchAllCompanies, FetchShareType fetchShareType,
      GetLoggedInUser getLoggedInUser, ClearAllSavedData clearAllSavedData,
      ClearUserData clearUserData, GetIsUserLoggedIn getIsUserLoggedIn,
      FetchAppVersion fetchAppVersion, FetchAd fetchAd, LogoutUser logout) {
    return new MainViewModel(fetchCompanies, fetchAllCompanies, fetchShareType, getLoggedInUser, clearAllSavedData, clearUserData, getIsUserLoggedIn, fetchAppVersion, fetchAd, logout);
  }
}
