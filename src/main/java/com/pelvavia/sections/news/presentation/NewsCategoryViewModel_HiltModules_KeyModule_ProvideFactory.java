/*
 * Exposes NewsCategoryViewModel's KeyModule.provide() as a Factory<String>. create() always
 * returns one lazily created instance held by InstanceHolder, and provide() throws if the module
 * method returns null.
 */
package com.pelvavia.sections.news.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewsCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
