/*
 * Registers VideosCategoryViewModel for Hilt's view model lookup through two Dagger modules. One
 * binds the instance into a ViewModel map under a class name string, and the other adds that same
 * string to a set of keys.
 */
package com.pelvavia.sections.videos.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideosCategoryViewModel_HiltModules {
  private VideosCategoryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.videos.presentation.VideosCategoryViewModel")
    public abstract ViewModel binds(VideosCategoryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Same string as the StringKey in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.videos.presentation.VideosCategoryViewModel";
    }
  }
}
