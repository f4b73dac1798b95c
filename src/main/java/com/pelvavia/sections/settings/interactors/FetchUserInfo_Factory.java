/*
 * Constructs FetchUserInfo directly through its constructor, without going through SettingsModule.
 * get() takes a Context, the PelvaViaService and the SharedPreferenceManager from the providers
 * and forwards them to newInstance; create is a static form of the constructor.
 */
package com.pelvavia.sections.settings.interactors;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchUserInfo_Factory implements Factory<FetchUserInfo> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public FetchUserInfo_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call asks all three providers again and builds a new FetchUserInfo, so nothing is cached
   * at this level.
   */
  @Override
  public FetchUserInfo get() {
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static FetchUserInfo_Factory create(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new FetchUserInfo_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  /**
   * No null check here, unlike the SettingsModule factory for the same type, so a null argument
   * reaches the constructor unchanged.
   */
  public static FetchUserInfo newInstance(Context applicationContext, PelvaViaService apiService,
      SharedPreferenceManager sharedPreferences) {
    return new FetchUserInfo(applicationContext, apiService, sharedPreferences);
  }
}
