/*
 * Sets two fields on a NotificationService, sharedPreferenceManagerFCM and then sendFcmIdToServer,
 * each from its own provider. The static inject methods let a caller set one field with an
 * already-built value and bypass the providers.
 */
package com.pelvavia.sections.notification.fcm;

import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider;

  private final Provider<SendFcmIdToServer> sendFcmIdToServerProvider;

  public NotificationService_MembersInjector(
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider) {
    this.sharedPreferenceManagerFCMProvider = sharedPreferenceManagerFCMProvider;
    this.sendFcmIdToServerProvider = sendFcmIdToServerProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<SharedPreferenceManagerFCM> sharedPreferenceManagerFCMProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider) {
    return new NotificationService_MembersInjector(sharedPreferenceManagerFCMProvider, sendFcmIdToServerProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // Each provider is asked once per injected instance, so an unscoped provider gives every
    // service its own object.
    injectSharedPreferenceManagerFCM(instance, sharedPreferenceManagerFCMProvider.get());
    injectSendFcmIdToServer(instance, sendFcmIdToServerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectSharedPreferenceManagerFCM(NotificationService instance,
      SharedPreferenceManagerFCM sharedPreferenceManagerFCM) {
    instance.sharedPreferenceManagerFCM = sharedPreferenceManagerFCM;
  }

  public static void injectSendFcmIdToServer(NotificationService instance,
      SendFcmIdToServer sendFcmIdToServer) {
    instance.sendFcmIdToServer = sendFcmIdToServer;
  }
}
