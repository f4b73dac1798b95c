/*
 * Registers RealizedPortfolioViewModel with Hilt through two Dagger modules: one maps it as a
 * ViewModel under its class name, the other adds that name to a string set.
 */
package com.pelvavia.sections.portfolio.ui.realized;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RealizedPortfolioViewModel_HiltModules {
  private RealizedPortfolioViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key is identical to the value KeyModule.provide() returns, so the map entry and
     * the set entry name the view model the same way.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel")
    public abstract ViewModel binds(RealizedPortfolioViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel";
    }
  }
}
