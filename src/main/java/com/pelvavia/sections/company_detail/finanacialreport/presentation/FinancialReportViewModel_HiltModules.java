/*
 * Registers FinancialReportViewModel with Hilt through two Dagger modules. BindsModule puts the
 * ViewModel into a map keyed by its fully qualified class name, and KeyModule adds that same name
 * to a set of strings.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FinancialReportViewModel_HiltModules {
  private FinancialReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that KeyModule.provide returns.
     */
    @StringKey("com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel")
    @Binds
    @IntoMap
    public abstract ViewModel binds(FinancialReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoSet
    @Provides
    public static String provide() {
      return "com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel";
    }
  }
}
