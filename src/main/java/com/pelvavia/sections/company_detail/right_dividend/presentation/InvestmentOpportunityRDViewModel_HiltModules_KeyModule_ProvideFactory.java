/*
 * Wraps KeyModule.provide() as a stateless Dagger Factory for the InvestmentOpportunityRDViewModel
 * key string; create() hands out the single instance kept in InstanceHolder.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from the module method would throw here instead of reaching the string set.
    return Preconditions.checkNotNullFromProvides(InvestmentOpportunityRDViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
