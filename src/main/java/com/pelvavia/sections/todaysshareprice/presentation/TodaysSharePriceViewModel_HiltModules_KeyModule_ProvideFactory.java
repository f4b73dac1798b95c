/*
 * Exposes KeyModule's class-name string as a Factory<String>. Both get() and the static provide()
 * delegate to TodaysSharePriceViewModel_HiltModules.KeyModule.provide with a null check, and
 * create() returns one shared factory.
 */
package com.pelvavia.sections.todaysshareprice.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same holder instance, since the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TodaysSharePriceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class delays building the single instance until create() first touches it, relying on
   * JVM class initialisation to build it only once.
   */
  private static final class InstanceHolder {
    private static final TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
