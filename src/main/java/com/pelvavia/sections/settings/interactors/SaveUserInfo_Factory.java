/*
 * Creates SaveUserInfo through its own constructor, bypassing SettingsModule. On get() the three
 * providers yield a Context, the PelvaViaService and the SharedPreferenceManager, which
 * newInstance passes to the constructor; create just wraps the constructor.
 */
package com.pelvavia.sections.settings.interactors;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveUserInfo_Factory implements Factory<SaveUserInfo> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public SaveUserInfo_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The providers are asked again on each call and a fresh SaveUserInfo is built, with no caching
   * here.
   */
  @Override
  public SaveUserInfo get() {
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static SaveUserInfo_Factory create(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new SaveUserInfo_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  /**
   * Unlike the SettingsModule factory for SaveUserInfo, no null check is made, so null arguments
   * reach the constructor as given.
   */
  public static SaveUserInfo newInstance(Context applicationContext, PelvaViaService apiService,
      SharedPreferenceManager sharedPreferences) {
    return new SaveUserInfo(applicationContext, apiService, sharedPreferences);
  }
}
