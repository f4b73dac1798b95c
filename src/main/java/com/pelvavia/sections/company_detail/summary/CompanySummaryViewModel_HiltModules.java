/*
 * Registers the summary view model for Hilt's view-model lookup. BindsModule puts it into a
 * ViewModel map under a string key, and KeyModule adds the same string to a set. The two strings
 * are paired by value, so they must stay identical.
 */
package com.pelvavia.sections.company_detail.summary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompanySummaryViewModel_HiltModules {
  /**
   * The private constructor exists because this class only groups the two nested modules and is
   * never instantiated.
   */
  private CompanySummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel")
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
      return "com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel";
    }
  }
}
