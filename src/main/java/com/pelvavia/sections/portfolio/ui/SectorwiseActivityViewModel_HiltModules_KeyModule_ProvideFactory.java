/*
 * Exposes KeyModule's class-name string as a Dagger Factory; one stateless instance is shared,
 * created lazily through the holder class when create() first runs.
 */
package com.pelvavia.sections.portfolio.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so no null string reaches the set.
    return Preconditions.checkNotNullFromProvides(SectorwiseActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
