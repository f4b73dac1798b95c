/*
 * Registers the ui-package view model for Hilt's view-model lookup. BindsModule maps it under its
 * full class name, and KeyModule adds the same string to a set. This key differs from the parent
 * package's key, so the two view models get separate entries.
 */
package com.pelvavia.sections.company_detail.summary.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompanySummaryViewModel_HiltModules {
  /**
   * The private constructor is there because this class only holds the nested modules.
   */
  private CompanySummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel")
    public abstract ViewModel binds(CompanySummaryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel";
    }
  }
}
