/*
 * Supplies the AgmsViewModel key string through a stateless factory. get() and provide() both
 * return KeyModule.provide() after a non-null check, and create() always returns the single shared
 * instance.
 */
package com.pelvavia.sections.company_detail.agms.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgmsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AgmsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AgmsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holding the instance in a nested class defers its creation until create() first runs and
     * builds it only once.
     */
    private static final AgmsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgmsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
