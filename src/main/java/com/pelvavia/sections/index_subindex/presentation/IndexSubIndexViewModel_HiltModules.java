/*
 * Registers IndexSubIndexViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map of ViewModel keyed by its class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.pelvavia.sections.index_subindex.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IndexSubIndexViewModel_HiltModules {
  private IndexSubIndexViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel")
    public abstract ViewModel binds(IndexSubIndexViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey above character for character, or the set entry no
      // longer points at the map entry.
      return "com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel";
    }
  }
}
