/*
 * Wraps KeyModule.provide as a stateless Factory of String, and create hands back one shared
 * instance kept in a lazily initialised holder class.
 */
package com.pelvavia.sections.agms.presentation;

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

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first access to this class, even under
   * concurrent calls.
   */
  private static final class InstanceHolder {
    private static final AgmsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgmsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
