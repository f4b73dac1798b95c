/*
 * Dagger factory that builds LoginViewModel from nine dependencies: eight use cases and an
 * FcmManager. The constructor and create() only store providers. get() resolves each provider and
 * passes the results to newInstance, which calls the view model constructor. The fields,
 * constructor parameters and newInstance arguments all follow one fixed order that matches
 * LoginViewModel's constructor.
 */
package com.pelvavia.sections.login.ui;

import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.LoginUser;
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer;
import com.pelvavia.sections.notification.fcm.FcmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Each field stores a provider rather than an instance, so no dependency is created when the
   * factory itself is built.
   */
  private final Provider<LoginUser> loginUserProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<SaveLoggedInUser> saveLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<GetUserMappedToken> getUserMappedTokenProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider;

  private final Provider<SaveUserMappedToken> saveUserMappedTokenProvider;

  /**
   * The order of these parameters is the order in which get() later resolves them.
   */
  public LoginViewModel_Factory(Provider<LoginUser> loginUserProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<SaveLoggedInUser> saveLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetUserMappedToken> getUserMappedTokenProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider,
      Provider<SaveUserMappedToken> saveUserMappedTokenProvider) {
    this.loginUserProvider = loginUserProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.saveLoggedInUserProvider = saveLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.getUserMappedTokenProvider = getUserMappedTokenProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.saveUserMappedTokenInServerProvider = saveUserMappedTokenInServerProvider;
    this.saveUserMappedTokenProvider = saveUserMappedTokenProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call resolves all nine providers from left to right and constructs a new
    // LoginViewModel; nothing is cached here. An exception from any provider stops construction
    // before the view model exists.
    return newInstance(loginUserProvider.get(), getLoggedInUserProvider.get(), saveLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get(), getUserMappedTokenProvider.get(), fcmManagerProvider.get(), saveUserMappedTokenInServerProvider.get(), saveUserMappedTokenProvider.get());
  }

  /**
   * Wraps the nine providers in a new factory without resolving any of them.
   */
  public static LoginViewModel_Factory create(Provider<LoginUser> loginUserProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<SaveLoggedInUser> saveLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<GetUserMappedToken> getUserMappedTokenProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider,
      Provider<SaveUserMappedToken> saveUserMappedTokenProvider) {
    return new LoginViewModel_Factory(loginUserProvider, getLoggedInUserProvider, saveLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider, getUserMappedTokenProvider, fcmManagerProvider, saveUserMappedTokenInServerProvider, saveUserMappedTokenProvider);
  }

  /**
   * Builds the view model directly when all nine dependencies are already resolved, for example in
   * a component that inlines the binding. Arguments pass one for one into the LoginViewModel
   * constructor.
   */
  public static LoginViewModel newInstance(LoginUser loginUser, GetLoggedInUser getLoggedInUser,
      SaveLoggedInUser saveLoggedInUser, ClearAllSavedData clearAllSavedData,
      ClearUserData clearUserData, GetUserMappedToken getUserMappedToken, FcmManager fcmManager,
      SaveUserMappedTokenInServer saveUserMappedTokenInServer,
      SaveUserMappedToken saveUserMappedToken) {
    return new LoginViewModel(loginUser, getLoggedInUser, saveLoggedInUser, clearAllSavedData, clearUserData, getUserMappedToken, fcmManager, saveUserMappedTokenInServer, saveUserMappedToken);
  }
}
