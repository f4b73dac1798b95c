/*
 * Dagger factory that returns the view model key string from KeyModule. Its single instance is
 * created lazily in a holder class and shared by every create call.
 */
package com.pelvavia.sections.topperformers.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the single instance is created then and never
    // again.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at runtime if KeyModule.provide ever returns null, rather than passing null into the
    // key set.
    return Preconditions.checkNotNullFromProvides(TopPerformersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
