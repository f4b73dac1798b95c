/*
 * Fills the fcmManager field of a SplashActivity with an FcmManager taken from the stored
 * provider. injectMembers reads the provider once per call and delegates to the static
 * injectFcmManager. That method assigns the field directly, so the field must stay accessible from
 * this package.
 */
package com.pelvavia.sections.splash.presentation;

import com.pelvavia.sections.notification.fcm.FcmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<FcmManager> fcmManagerProvider;

  public SplashActivity_MembersInjector(Provider<FcmManager> fcmManagerProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<FcmManager> fcmManagerProvider) {
    return new SplashActivity_MembersInjector(fcmManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectFcmManager(instance, fcmManagerProvider.get());
  }

  /**
   * Overwrites any value already in the field, so injecting twice replaces the first FcmManager.
   */
  public static void injectFcmManager(SplashActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }
}
