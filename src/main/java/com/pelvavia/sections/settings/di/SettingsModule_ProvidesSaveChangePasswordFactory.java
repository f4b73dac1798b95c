/*
 * Supplies SaveChangePassword to Dagger through providesSaveChangePassword on
 * SettingsModule.INSTANCE. get() collects the application Context, the PelvaViaService and the
 * SharedPreferenceManager from the stored providers. It forwards them to the static
 * providesSaveChangePassword, which invokes the module and refuses a null return.
 */
package com.pelvavia.sections.settings.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.settings.interactors.SaveChangePassword;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSaveChangePasswordFactory implements Factory<SaveChangePassword> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public SettingsModule_ProvidesSaveChangePasswordFactory(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  /**
   * Each call re-queries the providers in context, service, preferences order and keeps no
   * instance here, so reuse depends only on the module and on provider scoping.
   */
  @Override
  public SaveChangePassword get() {
    return providesSaveChangePassword(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static SettingsModule_ProvidesSaveChangePasswordFactory create(
      Provider<Context> applicationContextProvider, Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new SettingsModule_ProvidesSaveChangePasswordFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException instead of
   * handing null on to the view model.
   */
  public static SaveChangePassword providesSaveChangePassword(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSaveChangePassword(applicationContext, apiService, sharedPreferenceManager));
  }
}
