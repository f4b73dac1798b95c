/*
 * Supplies the FinancialReportViewModel key string to Dagger through a single factory instance.
 * InstanceHolder creates that instance lazily on the first call to create, and later calls return
 * the same object.
 */
package com.pelvavia.sections.finanacialreport.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null key is never
    // added to the string set.
    return Preconditions.checkNotNullFromProvides(FinancialReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
