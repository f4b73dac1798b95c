/*
 * Supplies the CompanyNewsViewModel key string by calling KeyModule.provide and rejecting a null
 * result.
 */
package com.pelvavia.sections.company_detail.latest_news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompanyNewsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One shared instance, created lazily on the first call to create through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
