/*
 * Exposes KeyModule.provide() as a Factory<String>. create() returns one shared instance, and
 * provide() checks the name is not null, throwing if the module ever returns null.
 */
package com.pelvavia.sections.index_subindex.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IndexSubIndexViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so no locking is needed.
   */
  private static final class InstanceHolder {
    private static final IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
