/*
 * Supplies the SalesDetailViewModel key string as a Dagger Factory. create returns one shared
 * stateless instance from a lazily loaded holder class, and provide rejects a null KeyModule
 * result through checkNotNullFromProvides.
 */
package com.pelvavia.sections.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SalesDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
