/*
 * Supplies GetFcmFromLocalStorage to Dagger: get() takes a NotificationRepository from its
 * provider and passes it through the static provideGetFcmLocalStorage, which calls the module's
 * provideGetFcmLocalStorage on its shared INSTANCE.
 */
package com.pelvavia.sections.notification.di;

import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideGetFcmLocalStorageFactory implements Factory<GetFcmFromLocalStorage> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProvideGetFcmLocalStorageFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public GetFcmFromLocalStorage get() {
    // Each call pulls the repository from the provider again; this factory keeps no result between
    // calls.
    return provideGetFcmLocalStorage(notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProvideGetFcmLocalStorageFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProvideGetFcmLocalStorageFactory(notificationRepositoryProvider);
  }

  public static GetFcmFromLocalStorage provideGetFcmLocalStorage(
      NotificationRepository notificationRepository) {
    // Throws a NullPointerException through checkNotNullFromProvides when the module method
    // returns null.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideGetFcmLocalStorage(notificationRepository));
  }
}
