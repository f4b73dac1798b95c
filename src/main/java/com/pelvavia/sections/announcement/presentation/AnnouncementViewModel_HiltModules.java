/*
 * Registers AnnouncementViewModel in two places. BindsModule adds it to a map of ViewModel keyed
 * by its fully qualified class name, and KeyModule adds the same name to a set of strings.
 */
package com.pelvavia.sections.announcement.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnnouncementViewModel_HiltModules {
  private AnnouncementViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.announcement.presentation.AnnouncementViewModel")
    public abstract ViewModel binds(AnnouncementViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above character for character, so the set entry and the map key
      // line up.
      return "com.pelvavia.sections.announcement.presentation.AnnouncementViewModel";
    }
  }
}
