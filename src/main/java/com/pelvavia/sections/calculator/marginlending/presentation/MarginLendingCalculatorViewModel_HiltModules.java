/*
 * Registers MarginLendingCalculatorViewModel with Hilt in two parts. KeyModule adds the view
 * model's fully qualified class name to a set of strings, and BindsModule maps that same string to
 * the view model as a ViewModel.
 */
package com.pelvavia.sections.calculator.marginlending.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MarginLendingCalculatorViewModel_HiltModules {
  /**
   * The private constructor prevents instances, because the class only groups the two modules.
   */
  private MarginLendingCalculatorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule are identical text, which links the two entries.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel")
    public abstract ViewModel binds(MarginLendingCalculatorViewModel vm);
  }
}
