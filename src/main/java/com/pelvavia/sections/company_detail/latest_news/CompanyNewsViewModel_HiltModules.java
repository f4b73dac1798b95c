/*
 * Registers CompanyNewsViewModel with Hilt. BindsModule maps the ViewModel under its fully
 * qualified class name, and KeyModule contributes that same name to a set of strings.
 */
package com.pelvavia.sections.company_detail.latest_news;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompanyNewsViewModel_HiltModules {
  private CompanyNewsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must match the string that KeyModule.provide returns, since both identify the same
     * ViewModel.
     */
    @StringKey("com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel")
    @Binds
    @IntoMap
    public abstract ViewModel binds(CompanyNewsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoSet
    @Provides
    public static String provide() {
      return "com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel";
    }
  }
}
