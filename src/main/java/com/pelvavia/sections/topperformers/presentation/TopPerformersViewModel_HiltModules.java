/*
 * Hilt modules that register TopPerformersViewModel by its fully qualified class name. KeyModule
 * adds that name to a set of view model keys, and BindsModule maps the same name to the view model
 * instance.
 */
package com.pelvavia.sections.topperformers.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TopPerformersViewModel_HiltModules {
  private TopPerformersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this key to a multibound set of strings, which the key-module factory reads back.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string in KeyModule, or the key and the view model binding no
     * longer match up.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel")
    public abstract ViewModel binds(TopPerformersViewModel vm);
  }
}
