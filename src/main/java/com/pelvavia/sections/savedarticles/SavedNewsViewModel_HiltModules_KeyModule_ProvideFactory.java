/*
 * Serves the SavedNewsViewModel key string as a Factory<String> that delegates to
 * KeyModule.provide(). create() always hands back one shared instance.
 */
package com.pelvavia.sections.savedarticles;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from the module method fails here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(SavedNewsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
