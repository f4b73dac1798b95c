/*
 * Registers FinancialReportViewModel with Hilt's view model lookup through two Dagger modules that
 * share one key string. KeyModule adds the class name to a set of strings. BindsModule places the
 * view model into a map of ViewModel bindings under that same name, so both the set and the map
 * refer to it by the same text.
 */
package com.pelvavia.sections.finanacialreport.presentation;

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
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel")
    public abstract ViewModel binds(FinancialReportViewModel vm);
  }
}
