/*
 * Registers SalesViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the view model into a string-keyed map of ViewModel bindings, and KeyModule
 * adds the same name to a string set; the two literals must match for lookups to succeed.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SalesViewModel_HiltModules {
  private SalesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.transactions.SalesViewModel")
    public abstract ViewModel binds(SalesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.transactions.SalesViewModel";
    }
  }
}
