/*
 * Builds AccountViewModel instances for Dagger from seven providers: a SavedStateHandle plus six
 * interactors for fetching, clearing and saving account data. The constructor or create stores the
 * providers. Each get() then pulls one value from every provider and hands them to newInstance,
 * which calls the view model constructor. Callers that already hold the dependencies can call
 * newInstance directly and skip the providers.
 */
package com.pelvavia.sections.settings;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;
import com.pelvavia.sections.settings.interactors.FetchUserInfo;
import com.pelvavia.sections.settings.interactors.SaveChangePassword;
import com.pelvavia.sections.settings.interactors.SaveUserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  /**
   * Providers are kept rather than their values, so each get() asks them again; whether that
   * yields a new or a shared object depends on how each provider is scoped.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchUserInfo> fetchUserInfoProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<SaveChangePassword> saveChangePasswordProvider;

  private final Provider<SaveUserInfo> saveUserInfoProvider;

  public AccountViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchUserInfo> fetchUserInfoProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<SaveChangePassword> saveChangePasswordProvider,
      Provider<SaveUserInfo> saveUserInfoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchUserInfoProvider = fetchUserInfoProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.saveChangePasswordProvider = saveChangePasswordProvider;
    this.saveUserInfoProvider = saveUserInfoProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in constructor-parameter
   * order, savedStateHandle first and saveUserInfo last. An exception from any provider stops the
   * build before the view model is constructed.
   */
  @Override
  public AccountViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchUserInfoProvider.get(), getLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get(), saveChangePasswordProvider.get(), saveUserInfoProvider.get());
  }

  /**
   * Static equivalent of the constructor; its parameter order matches the constructor and
   * newInstance.
   */
  public static AccountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchUserInfo> fetchUserInfoProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<SaveChangePassword> saveChangePasswordProvider,
      Provider<SaveUserInfo> saveUserInfoProvider) {
    return new AccountViewModel_Factory(savedStateHandleProvider, fetchUserInfoProvider, getLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider, saveChangePasswordProvider, saveUserInfoProvider);
  }

  /**
   * Passes its arguments through unchanged with no null checks here, so a null dependency reaches
   * the AccountViewModel constructor as is.
   */
  public static AccountViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchUserInfo fetchUserInfo, GetLoggedInUser getLoggedInUser,
      ClearAllSavedData clearAllSavedData, ClearUserData clearUserData,
      SaveChangePassword saveChangePassword, SaveUserInfo saveUserInfo) {
    return new AccountViewModel(savedStateHandle, fetchUserInfo, getLoggedInUser, clearAllSavedData, clearUserData, saveChangePassword, saveUserInfo);
  }
}
