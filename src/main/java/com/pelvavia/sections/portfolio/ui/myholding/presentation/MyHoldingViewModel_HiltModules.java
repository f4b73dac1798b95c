/*
 * Registers MyHoldingViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts it into a map of ViewModel keyed by that string, and KeyModule adds the same
 * string to a set, so the two literals must match exactly.
 */
package com.pelvavia.sections.portfolio.ui.myholding.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyHoldingViewModel_HiltModules {
  private MyHoldingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel")
    public abstract ViewModel binds(MyHoldingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel";
    }
  }
}
