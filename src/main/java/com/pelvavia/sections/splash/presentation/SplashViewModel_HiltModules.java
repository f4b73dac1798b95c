/*
 * Registers SplashViewModel with Hilt through two Dagger modules. BindsModule puts the instance
 * into a ViewModel map keyed by the fully qualified class name. KeyModule adds that same name to a
 * set of strings. Both literals must stay identical for the key to match the map entry.
 */
package com.pelvavia.sections.splash.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two nested modules.
   */
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.splash.presentation.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.splash.presentation.SplashViewModel";
    }
  }
}
