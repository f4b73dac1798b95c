/*
 * Supplies ClearFcmFromLocalStorage to Dagger by taking a NotificationRepository from its provider
 * and passing it to the module's provideClearFcmLocalStorage. get() delegates to the static
 * provideClearFcmLocalStorage, so the provider route and direct static calls share one null check.
 */
package com.pelvavia.sections.notification.di;

import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage;
import com.pelvavia.sections.notification.data.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideClearFcmLocalStorageFactory implements Factory<ClearFcmFromLocalStorage> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProvideClearFcmLocalStorageFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public ClearFcmFromLocalStorage get() {
    return provideClearFcmLocalStorage(notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProvideClearFcmLocalStorageFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProvideClearFcmLocalStorageFactory(notificationRepositoryProvider);
  }

  public static ClearFcmFromLocalStorage provideClearFcmLocalStorage(
      NotificationRepository notificationRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case never enters the graph.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideClearFcmLocalStorage(notificationRepository));
  }
}
