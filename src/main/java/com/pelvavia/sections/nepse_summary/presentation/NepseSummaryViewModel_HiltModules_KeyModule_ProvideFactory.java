/*
 * Hands out the key string contributed by NepseSummaryViewModel_HiltModules.KeyModule, through one
 * shared factory instance.
 */
package com.pelvavia.sections.nepse_summary.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(NepseSummaryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
