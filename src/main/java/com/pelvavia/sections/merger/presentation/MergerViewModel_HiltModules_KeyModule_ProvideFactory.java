/*
 * Supplies the MergerViewModel key string from KeyModule behind a null check. The factory holds no
 * state, so create always returns one shared instance.
 */
package com.pelvavia.sections.merger.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MergerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MergerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MergerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building that instance until create first touches it, relying on lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final MergerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MergerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
