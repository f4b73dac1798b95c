/*
 * Registers SectorwiseMyHoldingRealizedViewModel with Hilt using two Dagger modules. BindsModule
 * puts the view model into a ViewModel map under its fully qualified class name, and KeyModule
 * contributes that same name to a string set.
 */
package com.pelvavia.sections.portfolio.ui.realized;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SectorwiseMyHoldingRealizedViewModel_HiltModules {
  private SectorwiseMyHoldingRealizedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel")
    public abstract ViewModel binds(SectorwiseMyHoldingRealizedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel";
    }
  }
}
