/*
 * Registers SectorwiseMyHoldingViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance into a map of ViewModel keyed by the class's full name, and
 * KeyModule adds that same name to a set of strings.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SectorwiseMyHoldingViewModel_HiltModules {
  private SectorwiseMyHoldingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel")
    public abstract ViewModel binds(SectorwiseMyHoldingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the map key in BindsModule.
      return "com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel";
    }
  }
}
