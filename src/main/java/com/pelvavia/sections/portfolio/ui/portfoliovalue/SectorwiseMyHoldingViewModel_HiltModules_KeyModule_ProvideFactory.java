/*
 * Supplies the view model's key string for injection through one shared factory. create returns
 * the single instance kept in InstanceHolder, and get and provide both return KeyModule.provide()
 * after a non-null check.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SectorwiseMyHoldingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
