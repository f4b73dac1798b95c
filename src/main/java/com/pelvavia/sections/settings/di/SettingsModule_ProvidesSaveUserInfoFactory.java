/*
 * Supplies SaveUserInfo to Dagger by calling providesSaveUserInfo on SettingsModule.INSTANCE. The
 * three stored providers give a Context, the PelvaViaService and the SharedPreferenceManager on
 * each get(). The static providesSaveUserInfo then calls the module and checks the result is not
 * null.
 */
package com.pelvavia.sections.settings.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.settings.interactors.SaveUserInfo;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSaveUserInfoFactory implements Factory<SaveUserInfo> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public SettingsModule_ProvidesSaveUserInfoFactory(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  /**
   * Providers are asked in argument order on every call, and this factory caches nothing between
   * calls.
   */
  @Override
  public SaveUserInfo get() {
    return providesSaveUserInfo(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static SettingsModule_ProvidesSaveUserInfoFactory create(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new SettingsModule_ProvidesSaveUserInfoFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  /**
   * checkNotNullFromProvides turns a null result from the module into a NullPointerException, so a
   * non-null SaveUserInfo is the only successful outcome.
   */
  public static SaveUserInfo providesSaveUserInfo(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSaveUserInfo(applicationContext, apiService, sharedPreferenceManager));
  }
}
