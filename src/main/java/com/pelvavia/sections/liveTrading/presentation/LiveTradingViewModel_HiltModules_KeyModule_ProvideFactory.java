/*
 * Supplies the LiveTradingViewModel key string to Dagger's string set through a single shared
 * factory instance. get() and the static provide() both call KeyModule.provide() and pass the
 * result through checkNotNullFromProvides, which throws if the value is null.
 */
package com.pelvavia.sections.liveTrading.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiveTradingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM initializes this class once, on the first create(), so every create()
   * returns the same INSTANCE.
   */
  private static final class InstanceHolder {
    private static final LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
