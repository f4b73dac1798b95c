/*
 * Registers MergerViewModel with Hilt's view model lookup. BindsModule places it in a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule adds that same name to
 * a set of keys. The two strings must therefore stay identical.
 */
package com.pelvavia.sections.merger.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MergerViewModel_HiltModules {
  private MergerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.merger.presentation.MergerViewModel")
    public abstract ViewModel binds(MergerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.merger.presentation.MergerViewModel";
    }
  }
}
