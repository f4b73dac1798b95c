/*
 * Constructs a SplashViewModel from nine dependencies: a first-launch preference manager, the
 * SavedStateHandle, the GetBaseUrls interactor, a Gson, an FcmManager, and four login use cases
 * covering the user-mapped token and the logged-in user. The constructor and create() only store
 * the nine providers. get() reads every provider and forwards the results through newInstance, in
 * the same order as the SplashViewModel constructor parameters. Adding or reordering a view model
 * dependency means changing the fields, both provider-taking signatures, get() and newInstance
 * together.
 */
package com.pelvavia.sections.splash.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer;
import com.pelvavia.sections.notification.fcm.FcmManager;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * One provider per SplashViewModel constructor argument. Field order mirrors the parameter order
   * used by get() and newInstance.
   */
  private final Provider<SharedPreferenceManagerFirstAppLaunch> sharedPreferenceManagerFirstAppLaunchProvider;

  /**
   * Read on every get(), so each new SplashViewModel receives whatever handle this provider yields
   * at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider;

  private final Provider<SaveUserMappedToken> saveUserMappedTokenProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  private final Provider<GetUserMappedToken> getUserMappedTokenProvider;

  public SplashViewModel_Factory(
      Provider<SharedPreferenceManagerFirstAppLaunch> sharedPreferenceManagerFirstAppLaunchProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider, Provider<Gson> gsonProvider,
      Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider,
      Provider<SaveUserMappedToken> saveUserMappedTokenProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<GetUserMappedToken> getUserMappedTokenProvider) {
    // Assignments only; no provider is queried here, so dependencies are resolved lazily when a
    // view model is actually requested.
    this.sharedPreferenceManagerFirstAppLaunchProvider = sharedPreferenceManagerFirstAppLaunchProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
    this.gsonProvider = gsonProvider;
    this.saveUserMappedTokenInServerProvider = saveUserMappedTokenInServerProvider;
    this.saveUserMappedTokenProvider = saveUserMappedTokenProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
    this.getUserMappedTokenProvider = getUserMappedTokenProvider;
  }

  @Override
  public SplashViewModel get() {
    // The nine providers are queried left to right in constructor order. An exception from any of
    // them aborts the call before SplashViewModel is constructed. Each successful call yields a
    // new view model.
    return newInstance(sharedPreferenceManagerFirstAppLaunchProvider.get(), savedStateHandleProvider.get(), getBaseUrlsProvider.get(), gsonProvider.get(), saveUserMappedTokenInServerProvider.get(), saveUserMappedTokenProvider.get(), fcmManagerProvider.get(), getLoggedInUserProvider.get(), getUserMappedTokenProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order.
   */
  public static SplashViewModel_Factory create(
      Provider<SharedPreferenceManagerFirstAppLaunch> sharedPreferenceManagerFirstAppLaunchProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider, Provider<Gson> gsonProvider,
      Provider<SaveUserMappedTokenInServer> saveUserMappedTokenInServerProvider,
      Provider<SaveUserMappedToken> saveUserMappedTokenProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<GetLoggedInUser> getLoggedInUserProvider,
      Provider<GetUserMappedToken> getUserMappedTokenProvider) {
    return new SplashViewModel_Factory(sharedPreferenceManagerFirstAppLaunchProvider, savedStateHandleProvider, getBaseUrlsProvider, gsonProvider, saveUserMappedTokenInServerProvider, saveUserMappedTokenProvider, fcmManagerProvider, getLoggedInUserProvider, getUserMappedTokenProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, letting callers such as tests skip the
   * providers. Argument order follows the SplashViewModel constructor.
   */
  public static SplashViewModel newInstance(
      SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerFirstAppLaunch,
      SavedStateHandle savedStateHandle, GetBaseUrls getBaseUrls, Gson gson,
      SaveUserMappedTokenInServer saveUserMappedTokenInServer,
      SaveUserMappedToken saveUserMappedToken, FcmManager fcmManager,
      GetLoggedInUser getLoggedInUser, GetUserMappedToken getUserMappedToken) {
    return new SplashViewModel(sharedPreferenceManagerFirstAppLaunch, savedStateHandle, getBaseUrls, gson, saveUserMappedTokenInServer, saveUserMappedToken, fcmManager, getLoggedInUser, getUserMappedToken);
  }
}
