/*
 * Registers TodaysSharePriceViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a map of ViewModel keyed by its fully qualified class name, and KeyModule adds
 * that same name to a set of strings.
 */
package com.pelvavia.sections.todaysshareprice.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TodaysSharePriceViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class serves only as a holder for the
   * nested modules.
   */
  private TodaysSharePriceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key matches the string KeyModule.provide adds to the set, so both collections name
     * the view model the same way.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel")
    public abstract ViewModel binds(TodaysSharePriceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel";
    }
  }
}
