/*
 * Registers AnnouncementViewModel with Hilt in two halves. BindsModule puts the instance into the
 * ViewModel map under its class-name key, and KeyModule adds that same string to the key set.
 */
package com.pelvavia.sections.company_detail.announcement.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnnouncementViewModel_HiltModules {
  private AnnouncementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel")
    public abstract ViewModel binds(AnnouncementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel";
    }
  }
}
