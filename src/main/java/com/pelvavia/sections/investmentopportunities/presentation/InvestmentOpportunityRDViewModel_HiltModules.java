/*
 * Registers InvestmentOpportunityRDViewModel with Hilt's view model lookup. BindsModule puts the
 * injected instance into a map of ViewModel, keyed by its fully qualified class name. KeyModule
 * adds that same name to a set of string keys.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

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

    /**
     * This map key must stay identical to the string that KeyModule returns, or the map entry and
     * the set entry no longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel")
    public abstract ViewModel binds(InvestmentOpportunityRDViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel";
    }
  }
}
