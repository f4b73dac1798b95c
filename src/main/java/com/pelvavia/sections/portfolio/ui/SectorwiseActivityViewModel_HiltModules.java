/*
 * Registers SectorwiseActivityViewModel with Hilt through two Dagger modules: BindsModule adds it
 * as a ViewModel map entry keyed by its qualified class name, and KeyModule adds that same name to
 * a string set.
 */
package com.pelvavia.sections.portfolio.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SectorwiseActivityViewModel_HiltModules {
  private SectorwiseActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel")
    public abstract ViewModel binds(SectorwiseActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds so the set entry names the map entry.
      return "com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel";
    }
  }
}
