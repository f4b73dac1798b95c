/*
 * Hands out the SecondaryCalculatorViewModel key string to Dagger by delegating to
 * KeyModule.provide and rejecting a null result. The factory holds no state, so it is a singleton
 * created inside InstanceHolder the first time create runs.
 */
package com.pelvavia.sections.calculator.secondary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SecondaryCalculatorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
