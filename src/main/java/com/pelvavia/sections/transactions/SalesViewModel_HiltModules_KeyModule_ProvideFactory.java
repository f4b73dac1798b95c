/*
 * Supplies the SalesViewModel key string as a Dagger Factory. create always returns the single
 * instance held by a lazily loaded holder class, and provide passes the KeyModule result through a
 * null check.
 */
package com.pelvavia.sections.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SalesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
