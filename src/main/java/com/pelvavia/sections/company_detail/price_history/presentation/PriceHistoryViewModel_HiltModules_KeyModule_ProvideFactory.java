/*
 * Supplies the PriceHistoryViewModel key string from KeyModule as a Dagger Factory; having no
 * state, create() always returns the one instance held in InstanceHolder.
 */
package com.pelvavia.sections.company_detail.price_history.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PriceHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder builds the instance on the first create() call, relying on class
     * initialisation for thread safety.
     */
    private static final PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
