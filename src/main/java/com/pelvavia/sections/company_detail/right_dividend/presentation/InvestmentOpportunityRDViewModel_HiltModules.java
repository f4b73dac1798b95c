/*
 * Registers InvestmentOpportunityRDViewModel with Hilt's view-model lookup: BindsModule binds the
 * instance into a ViewModel map under its fully qualified class name, and KeyModule adds that name
 * to a string set.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InvestmentOpportunityRDViewModel_HiltModules {
  private InvestmentOpportunityRDViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel")
    public abstract ViewModel binds(InvestmentOpportunityRDViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on binds, or the set entry and the map key would name different
      // view models.
      return "com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel";
    }
  }
}
