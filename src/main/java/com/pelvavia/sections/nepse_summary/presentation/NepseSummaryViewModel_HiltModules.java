/*
 * Groups two Dagger modules that register NepseSummaryViewModel under its fully qualified class
 * name. One adds that name to a set of strings; the other puts the view model into a map keyed by
 * the same name. The two string literals must stay identical so the set entry matches a map key.
 */
package com.pelvavia.sections.nepse_summary.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NepseSummaryViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the nested modules and is never instantiated.
   */
  private NepseSummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel")
    public abstract ViewModel binds(NepseSummaryViewModel viewmodel);
  }
}
