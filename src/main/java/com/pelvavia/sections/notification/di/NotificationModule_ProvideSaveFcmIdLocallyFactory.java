/*
 * Supplies SaveFcmIdLocally to Dagger: get() resolves a NotificationRepository and routes it
 * through the static provideSaveFcmIdLocally to the module's provideSaveFcmIdLocally on its shared
 * INSTANCE.
 */
package com.pelvavia.sections.notification.di;

import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideSaveFcmIdLocallyFactory implements Factory<SaveFcmIdLocally> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationModule_ProvideSaveFcmIdLocallyFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public SaveFcmIdLocally get() {
    // Every call resolves the repository again and returns whatever the module method builds;
    // nothing is kept between calls.
    return provideSaveFcmIdLocally(notificationRepositoryProvider.get());
  }

  public static NotificationModule_ProvideSaveFcmIdLocallyFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationModule_ProvideSaveFcmIdLocallyFactory(notificationRepositoryProvider);
  }

  public static SaveFcmIdLocally provideSaveFcmIdLocally(
      NotificationRepository notificationRepository) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideSaveFcmIdLocally(notificationRepository));
  }
}
