/*
 * Creates SaveChangePassword by calling its constructor directly rather than the SettingsModule
 * method. get() draws a Context, the PelvaViaService and the SharedPreferenceManager from the
 * providers and passes them to newInstance; create is simply a static form of the constructor.
 */
package com.pelvavia.sections.settings.interactors;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveChangePassword_Factory implements Factory<SaveChangePassword> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferencesProvider;

  public SaveChangePassword_Factory(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Every call queries the three providers afresh and constructs a new SaveChangePassword; this
   * factory holds no instance.
   */
  @Override
  public SaveChangePassword get() {
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static SaveChangePassword_Factory create(Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferencesProvider) {
    return new SaveChangePassword_Factory(applicationContextProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  /**
   * Arguments go straight to the constructor without the null check that the SettingsModule
   * factory for this type applies.
   */
  public static SaveChangePassword newInstance(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferences) {
    return new SaveChangePassword(applicationContext, apiService, sharedPreferences);
  }
}
