/*
 * Supplies the CompanyDetaiViewModel key string through a stateless Dagger factory. get() and
 * provide() both return KeyModule.provide() after a non-null check, and create() hands out one
 * shared instance.
 */
package com.pelvavia.sections.company_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompanyDetaiViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first access from create(), so INSTANCE is built once and
   * only when first needed.
   */
  private static final class InstanceHolder {
    private static final CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
