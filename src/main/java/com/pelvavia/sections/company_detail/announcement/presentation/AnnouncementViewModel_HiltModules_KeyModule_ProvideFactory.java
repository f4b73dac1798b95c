/*
 * Supplies the AnnouncementViewModel key string through a stateless factory. get() and provide()
 * both return KeyModule.provide() after a non-null check, and create() returns one shared
 * instance.
 */
package com.pelvavia.sections.company_detail.announcement.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AnnouncementViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder on first use from create(), so INSTANCE is created once and
     * not before it is needed.
     */
    private static final AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
