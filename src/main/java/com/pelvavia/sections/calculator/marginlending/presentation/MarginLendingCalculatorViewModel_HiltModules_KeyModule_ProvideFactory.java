/*
 * Supplies the view model's key string to Dagger through KeyModule.provide and rejects a null
 * result. The factory holds no state, so create returns one shared instance. That instance lives
 * in a nested class that the JVM initializes on first use.
 */
package com.pelvavia.sections.calculator.marginlending.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MarginLendingCalculatorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
