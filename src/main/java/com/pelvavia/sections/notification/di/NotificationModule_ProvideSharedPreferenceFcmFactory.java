/*
 * Provides SharedPreferenceManagerFCM from the module's no-argument provideSharedPreferenceFcm;
 * the factory holds no state, so create() returns one shared factory instance.
 */
package com.pelvavia.sections.notification.di;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvideSharedPreferenceFcmFactory implements Factory<SharedPreferenceManagerFCM> {
  @Override
  public SharedPreferenceManagerFCM get() {
    return provideSharedPreferenceFcm();
  }

  public static NotificationModule_ProvideSharedPreferenceFcmFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedPreferenceManagerFCM provideSharedPreferenceFcm() {
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideSharedPreferenceFcm());
  }

  /**
   * Holder class: the JVM initializes it, and with it the single factory, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final NotificationModule_ProvideSharedPreferenceFcmFactory INSTANCE = new NotificationModule_ProvideSharedPreferenceFcmFactory();
  }
}
