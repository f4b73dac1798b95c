/*
 * Registers StockEventsViewModel with Hilt's view model lookup through two Dagger modules that use
 * the same key string. KeyModule adds the class name to a set of strings. BindsModule puts the
 * view model into a map of ViewModel bindings under that same name.
 */
package com.pelvavia.sections.events;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StockEventsViewModel_HiltModules {
  private StockEventsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.events.StockEventsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.events.StockEventsViewModel")
    public abstract ViewModel binds(StockEventsViewModel vm);
  }
}
