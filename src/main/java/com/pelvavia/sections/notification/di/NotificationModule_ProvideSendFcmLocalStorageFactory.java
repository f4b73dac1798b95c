/*
 * Supplies SendFcmIdToServer to Dagger: get() resolves a NotificationRepository and passes it
 * through the static provideSendFcmLocalStorage to the module method of the same name on its
 * shared INSTANCE.
 */
package com.pelvavia.sections.notification.di;

import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideSendFcmLocalStorageFactory implements Factory<SendFcmIdToServer> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProvideSendFcmLocalStorageFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public SendFcmIdToServer get() {
    // The repository is fetched from the provider on each call, so each get() asks the module for
    // a new SendFcmIdToServer result.
    return provideSendFcmLocalStorage(notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProvideSendFcmLocalStorageFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProvideSendFcmLocalStorageFactory(notificationRepositoryProvider);
  }

  public static SendFcmIdToServer provideSendFcmLocalStorage(
      NotificationRepository notificationRepository) {
    // checkNotNullFromProvides rejects a null result from the module method with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideSendFcmLocalStorage(notificationRepository));
  }
}
