/*
 * Supplies the StockEventsViewModel key string to Dagger through one shared factory instance.
 * InstanceHolder creates that instance lazily, the first time create is called.
 */
package com.pelvavia.sections.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StockEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null key never
    // reaches the string set.
    return Preconditions.checkNotNullFromProvides(StockEventsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StockEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StockEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
