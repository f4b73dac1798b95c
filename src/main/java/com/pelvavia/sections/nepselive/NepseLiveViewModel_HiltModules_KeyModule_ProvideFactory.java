/*
 * Dagger factory for the string that KeyModule contributes. One shared instance is kept in a
 * lazily loaded holder class, and both get() and provide() delegate to KeyModule.provide() with a
 * null check.
 */
package com.pelvavia.sections.nepselive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same cached factory on every call instead of allocating a new one, since the
   * factory has no state.
   */
  public static NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if KeyModule.provide() returns null, so
   * callers never receive a null key.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NepseLiveViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
