/*
 * Builds CompanyDetaiViewModel for Dagger from six Provider objects, one per constructor argument.
 * create() only stores the providers. get() draws one value from each provider and hands them to
 * newInstance(), which calls the constructor. Callers that already hold the six objects can call
 * newInstance() directly and skip the providers.
 */
package com.pelvavia.sections.company_detail;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;
import com.pelvavia.sections.watchlist.interactor.AddWatchList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyDetaiViewModel_Factory implements Factory<CompanyDetaiViewModel> {
  /**
   * The fields hold providers, not values, so no dependency is created until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AddWatchList> addWatchListProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<GetIsUserLoggedIn> isUserLoggedInProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  public CompanyDetaiViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AddWatchList> addWatchListProvider, Provider<Context> applicationContextProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetCompanyId> getCompanyIdProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.addWatchListProvider = addWatchListProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.isUserLoggedInProvider = isUserLoggedInProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
  }

  @Override
  public CompanyDetaiViewModel get() {
    // Each call asks every provider again, in the order savedStateHandle, addWatchList,
    // applicationContext, clearUserData, isUserLoggedIn, getCompanyId. That order must match
    // newInstance's parameter list, and each call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), addWatchListProvider.get(), applicationContextProvider.get(), clearUserDataProvider.get(), isUserLoggedInProvider.get(), getCompanyIdProvider.get());
  }

  public static CompanyDetaiViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AddWatchList> addWatchListProvider,
      Provider<Context> applicationContextProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> isUserLoggedInProvider,
      Provider<GetCompanyId> getCompanyIdProvider) {
    return new CompanyDetaiViewModel_Factory(savedStateHandleProvider, addWatchListProvider, applicationContextProvider, clearUserDataProvider, isUserLoggedInProvider, getCompanyIdProvider);
  }

  /**
   * Passes the resolved values to the constructor unchanged and makes no null check here.
   */
  public static CompanyDetaiViewModel newInstance(SavedStateHandle savedStateHandle,
      AddWatchList addWatchList, Context applicationContext, ClearUserData clearUserData,
      GetIsUserLoggedIn isUserLoggedIn, GetCompanyId getCompanyId) {
    return new CompanyDetaiViewModel(savedStateHandle, addWatchList, applicationContext, clearUserData, isUserLoggedIn, getCompanyId);
  }
}
