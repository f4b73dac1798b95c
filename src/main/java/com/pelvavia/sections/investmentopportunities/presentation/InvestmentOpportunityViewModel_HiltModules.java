/*
 * Registers InvestmentOpportunityViewModel with Hilt. BindsModule binds the injected instance into
 * a map of ViewModel under its fully qualified class name. KeyModule contributes that same name to
 * a set of string keys.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InvestmentOpportunityViewModel_HiltModules {
  private InvestmentOpportunityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel")
    public abstract ViewModel binds(InvestmentOpportunityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same literal that BindsModule uses as its map key above. The two strings must
     * stay identical.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel";
    }
  }
}
