/*
 * Supplies the FinancialReportViewModel key string to Dagger by calling KeyModule.provide and
 * rejecting a null result.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation;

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
    return Preconditions.checkNotNullFromProvides(FinancialReportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single shared instance is created lazily on first use of create, and JVM
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
