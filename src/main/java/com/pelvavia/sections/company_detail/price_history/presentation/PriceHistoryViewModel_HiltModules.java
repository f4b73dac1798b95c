/*
 * Registers PriceHistoryViewModel with Hilt's view-model lookup in two parts: BindsModule puts the
 * instance into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that
 * name to a string set.
 */
package com.pelvavia.sections.company_detail.price_history.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PriceHistoryViewModel_HiltModules {
  private PriceHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel")
    public abstract ViewModel binds(PriceHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above exactly, since the set entry and the map key name the same
      // view model.
      return "com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel";
    }
  }
}
