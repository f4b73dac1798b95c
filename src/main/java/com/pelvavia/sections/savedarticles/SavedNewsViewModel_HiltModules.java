/*
 * Registers SavedNewsViewModel with Hilt through two Dagger modules. One binds it into a ViewModel
 * map keyed by its fully qualified class name, and the other adds that name to a string set.
 */
package com.pelvavia.sections.savedarticles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SavedNewsViewModel_HiltModules {
  private SavedNewsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string matches KeyModule.provide() exactly, so both collections identify this view
     * model by one name.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.savedarticles.SavedNewsViewModel")
    public abstract ViewModel binds(SavedNewsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.savedarticles.SavedNewsViewModel";
    }
  }
}
