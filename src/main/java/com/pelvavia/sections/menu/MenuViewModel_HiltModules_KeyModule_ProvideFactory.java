/*
 * Dagger factory supplying MenuViewModel_HiltModules.KeyModule.provide()'s String; get() calls the
 * static provide(), and create() returns the instance held in InstanceHolder.
 */
package com.pelvavia.sections.menu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw instead of returning null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MenuViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
