/*
 * Registers LiveTradingViewModel with Hilt in two ways. BindsModule puts the instance into a map
 * of ViewModel keyed by the class's full name, and KeyModule adds that same name to a set of
 * strings. The two string literals are equal, and keeping them equal keeps the set entry and the
 * map key matching.
 */
package com.pelvavia.sections.liveTrading.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiveTradingViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two modules and cannot be instantiated from
   * outside.
   */
  private LiveTradingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel")
    public abstract ViewModel binds(LiveTradingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel";
    }
  }
}
