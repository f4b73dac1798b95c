/*
 * Registers CompanyDetaiViewModel with Hilt in two halves. BindsModule puts the instance into a
 * ViewModel map under its class-name key, and KeyModule adds the same string to a set of keys.
 */
package com.pelvavia.sections.company_detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompanyDetaiViewModel_HiltModules {
  private CompanyDetaiViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.CompanyDetaiViewModel")
    public abstract ViewModel binds(CompanyDetaiViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.company_detail.CompanyDetaiViewModel";
    }
  }
}
