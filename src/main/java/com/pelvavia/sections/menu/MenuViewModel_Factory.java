/*
 * Builds MenuViewModel instances by holding a Provider for each of four login-related use cases
 * and resolving all of them on every get() call. create wraps the providers into a new factory,
 * while newInstance builds the view model directly from dependencies that are already resolved.
 */
package com.pelvavia.sections.menu;

import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public MenuViewModel_Factory(Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider) {
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.getIsUserLoggedInProvider = getIsUserLoggedInProvider;
  }

  @Override
  public MenuViewModel get() {
    // Each call resolves all four providers in field order and passes them positionally, so every
    // MenuViewModel receives whatever the providers supply at that moment.
    return newInstance(getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get(), getIsUserLoggedInProvider.get());
  }

  public static MenuViewModel_Factory create(
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetIsUserLoggedIn> getIsUserLoggedInProvider) {
    return new MenuViewModel_Factory(getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider, getIsUserLoggedInProvider);
  }

  /**
   * Arguments go through unchanged, in the same order as MenuViewModel's constructor.
   */
  public static MenuViewModel newInstance(GetLoggedInUser getLoggedInUser,
      ClearAllSavedData clearAllSavedData, ClearUserData clearUserData,
      GetIsUserLoggedIn getIsUserLoggedIn) {
    return new MenuViewModel(getLoggedInUser, clearAllSavedData, clearUserData, getIsUserLoggedIn);
  }
}
