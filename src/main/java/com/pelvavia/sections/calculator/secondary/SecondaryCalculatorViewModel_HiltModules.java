/*
 * Registers SecondaryCalculatorViewModel with Hilt. KeyModule adds the class's fully qualified
 * name to a set of strings, and BindsModule binds the view model into a ViewModel map under that
 * same name.
 */
package com.pelvavia.sections.calculator.secondary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SecondaryCalculatorViewModel_HiltModules {
  private SecondaryCalculatorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule are identical text, which ties the set entry to the
     * map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel")
    public abstract ViewModel binds(SecondaryCalculatorViewModel vm);
  }
}
