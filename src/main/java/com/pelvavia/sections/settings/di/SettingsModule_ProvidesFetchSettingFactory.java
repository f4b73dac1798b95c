/*
 * Supplies FetchUserInfo to Dagger by delegating to providesFetchSetting on
 * SettingsModule.INSTANCE. get() pulls a Context, the PelvaViaService and the
 * SharedPreferenceManager from its providers. It passes them to the static providesFetchSetting,
 * which calls the module and rejects a null result.
 */
package com.pelvavia.sections.settings.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.settings.interactors.FetchUserInfo;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesFetchSettingFactory implements Factory<FetchUserInfo> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public SettingsModule_ProvidesFetchSettingFactory(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  /**
   * All three providers are queried on every call, in the order context, service, preferences;
   * nothing is cached in this factory.
   */
  @Override
  public FetchUserInfo get() {
    return providesFetchSetting(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static SettingsModule_ProvidesFetchSettingFactory create(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new SettingsModule_ProvidesFetchSettingFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
   * returns null, so callers never receive a null FetchUserInfo along this path.
   */
  public static FetchUserInfo providesFetchSetting(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesFetchSetting(applicationContext, apiService, sharedPreferenceManager));
  }
}
