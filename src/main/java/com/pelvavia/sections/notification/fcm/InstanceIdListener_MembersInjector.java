/*
 * Fills the sendFcmIdToServer field of an InstanceIdListener. injectMembers asks the provider for
 * one value per call and hands it to the static setter, which writes the field directly.
 */
package com.pelvavia.sections.notification.fcm;

import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstanceIdListener_MembersInjector implements MembersInjector<InstanceIdListener> {
  private final Provider<SendFcmIdToServer> sendFcmIdToServerProvider;

  public InstanceIdListener_MembersInjector(Provider<SendFcmIdToServer> sendFcmIdToServerProvider) {
    this.sendFcmIdToServerProvider = sendFcmIdToServerProvider;
  }

  public static MembersInjector<InstanceIdListener> create(
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider) {
    return new InstanceIdListener_MembersInjector(sendFcmIdToServerProvider);
  }

  @Override
  public void injectMembers(InstanceIdListener instance) {
    injectSendFcmIdToServer(instance, sendFcmIdToServerProvider.get());
  }

  /**
   * This assignment compiles only while the field stays non-private and in this package; making it
   * private would break injection.
   */
  public static void injectSendFcmIdToServer(InstanceIdListener instance,
      SendFcmIdToServer sendFcmIdToServer) {
    instance.sendFcmIdToServer = sendFcmIdToServer;
  }
}
