/*
 * Exposes KeyModule.provide() as a Factory<String>. create() always returns one shared instance,
 * and provide() throws if the module method returns null.
 */
package com.pelvavia.sections.news.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewsByCategoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only on its first access from create(), which the JVM does
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
