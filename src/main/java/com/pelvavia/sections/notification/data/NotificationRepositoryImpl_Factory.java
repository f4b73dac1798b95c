/*
 * Builds NotificationRepositoryImpl instances for Dagger's object graph from three providers: an
 * application Context, a SharedPreferenceManagerFCM and a PelvaViaService. Callers can get a
 * factory through create() and call get(), which pulls one value from each provider. They can also
 * call newInstance() directly with arguments they already hold. Both routes end in the same
 * constructor call.
 */
package com.pelvavia.sections.notification.data;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepositoryImpl_Factory implements Factory<NotificationRepositoryImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider;

  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  public NotificationRepositoryImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<PelvaViaService> pelvaViaServiceProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferenceManagerFCMProvider = sharedPreferenceManagerFCMProvider;
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
  }

  @Override
  public NotificationRepositoryImpl get() {
    // Nothing is cached here: each call fetches fresh values from the three providers, in
    // constructor-argument order, and builds a new repository.
    return newInstance(applicationContextProvider.get(), sharedPreferenceManagerFCMProvider.get(), pelvaViaServiceProvider.get());
  }

  public static NotificationRepositoryImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<PelvaViaService> pelvaViaServiceProvider) {
    return new NotificationRepositoryImpl_Factory(applicationContextProvider, sharedPreferenceManagerFCMProvider, pelvaViaServiceProvider);
  }

  /**
   * Static entry that skips the providers, for callers whose arguments are already resolved.
   */
  public static NotificationRepositoryImpl newInstance(Context applicationContext,
      SharedPreferenceManagerFCM sharedPreferenceManagerFCM, PelvaViaService pelvaViaService) {
    return new NotificationRepositoryImpl(applicationContext, sharedPreferenceManagerFCM, pelvaViaService);
  }
}
