/*
 * Registers SalesDetailViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the view model into a string-keyed map of ViewModel bindings, and KeyModule
 * adds the same name to a set of strings, so both literals must stay identical.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SalesDetailViewModel_HiltModules {
  private SalesDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.transactions.SalesDetailViewModel")
    public abstract ViewModel binds(SalesDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.transactions.SalesDetailViewModel";
    }
  }
}
