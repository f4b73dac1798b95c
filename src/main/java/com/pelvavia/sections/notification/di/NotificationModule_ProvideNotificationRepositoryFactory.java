/*
 * Provides the NotificationRepository interface to Dagger by delegating to the module's
 * provideNotificationRepository with a Context, a SharedPreferenceManagerFCM and a
 * PelvaViaService. NotificationRepositoryImpl_Factory calls a constructor directly, but this path
 * lets the module pick the concrete repository and null-checks the result. Providers are stored at
 * construction and read on every get().
 */
package com.pelvavia.sections.notification.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider;

  /**
   * Supplies the PelvaViaService that is passed as the module's apiService argument.
   */
  private final Provider<PelvaViaService> apiServiceProvider;

  public NotificationModule_ProvideNotificationRepositoryFactory(Provider<Context> appContextProvider,
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<PelvaViaService> apiServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.sharedPreferenceManagerFCMProvider = sharedPreferenceManagerFCMProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Dependencies are pulled in the order of provideNotificationRepository's parameters, and this
    // class caches no repository.
    return provideNotificationRepository(appContextProvider.get(), sharedPreferenceManagerFCMProvider.get(), apiServiceProvider.get());
  }

  public static NotificationModule_ProvideNotificationRepositoryFactory create(
      Provider<Context> appContextProvider,
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<PelvaViaService> apiServiceProvider) {
    return new NotificationModule_ProvideNotificationRepositoryFactory(appContextProvider, sharedPreferenceManagerFCMProvider, apiServiceProvider);
  }

  public static NotificationRepository provideNotificationRepository(Context appContext,
      SharedPreferenceManagerFCM sharedPreferenceManagerFCM, PelvaViaService apiService) {
    // A null from the module becomes a NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideNotificationRepository(appContext, sharedPreferenceManagerFCM, apiService));
  }
}
