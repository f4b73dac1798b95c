/*
 * Builds BaseViewModel instances for Dagger from four use-case providers. The providers are held
 * until get() is called, and only then is each one asked for an instance, so every view model
 * receives whatever instances the providers hand out at that moment. The static create method
 * wraps providers into a factory, while newInstance skips providers entirely and takes ready-made
 * dependencies.
 */
package com.pelvavia.common;

import com.pelvavia.common.usecase.FetchAllCompanies;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<FetchAllCompanies> fetchCompaniesProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public BaseViewModel_Factory(Provider<FetchAllCompanies> fetchCompaniesProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.fetchCompaniesProvider = fetchCompaniesProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public BaseViewModel get() {
    // The providers are resolved in the BaseViewModel constructor's parameter order; since all
    // four types differ, a mismatched order would not compile.
    return newInstance(fetchCompaniesProvider.get(), getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<FetchAllCompanies> fetchCompaniesProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new BaseViewModel_Factory(fetchCompaniesProvider, getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider);
  }

  /**
   * Used by get(), and also callable directly to build a view model from concrete use cases
   * without any providers.
   */
  public static BaseViewModel newInstance(FetchAllCompanies fetchCompanies,
      GetLoggedInUser getLoggedInUser, ClearAllSavedData clearAllSavedData,
      ClearUserData clearUserData) {
    return new BaseViewModel(fetchCompanies, getLoggedInUser, clearAllSavedData, clearUserData);
  }
}
