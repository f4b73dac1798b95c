/*
 * Hilt modules that register NepseLiveViewModel for the view model factory: one binds the instance
 * into a map under a string key, and the other adds the same string to a set of keys. Both use the
 * view model's fully qualified class name, so the two entries line up.
 */
package com.pelvavia.sections.nepselive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NepseLiveViewModel_HiltModules {
  private NepseLiveViewModel_HiltModules() {
  }

  /**
   * Binds the injected NepseLiveViewModel into a map of ViewModel entries keyed by its class name,
   * so a lookup by that name returns this view model.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.nepselive.NepseLiveViewModel")
    public abstract ViewModel binds(NepseLiveViewModel vm);
  }

  /**
   * Adds the view model's class name to a set of strings; it has to equal the StringKey used in
   * BindsModule.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.nepselive.NepseLiveViewModel";
    }
  }
}
