/*
 * Registers CommonViewModel in Dagger multibindings. BindsModule adds it to a ViewModel map under
 * its fully qualified class name, and KeyModule adds that name to a string set.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommonViewModel_HiltModules {
  private CommonViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key has to match the string KeyModule.provide returns, or the set entry points at no
     * map entry.
     */
    @Binds()
    @IntoMap()
    @StringKey("com.pelvavia.sections.transactions.CommonViewModel")
    public abstract ViewModel binds(CommonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides()
    @IntoSet()
    public static String provide() {
      return "com.pelvavia.sections.transactions.CommonViewModel";
    }
  }
}
