/*
 * Serves the SectorwiseMyHoldingRealizedViewModel key string as a stateless Factory<String>. Both
 * get() and the static provide() end in KeyModule.provide(), and create() returns one shared
 * instance.
 */
package com.pelvavia.sections.portfolio.ui.realized;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Wrapping the call in checkNotNullFromProvides turns a null return from the module into an
    // immediate failure.
    return Preconditions.checkNotNullFromProvides(SectorwiseMyHoldingRealizedViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily on the first create() call and then reused.
   */
  private static final class InstanceHolder {
    private static final SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
