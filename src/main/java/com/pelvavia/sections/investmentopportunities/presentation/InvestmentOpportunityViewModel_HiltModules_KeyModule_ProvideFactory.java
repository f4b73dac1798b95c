/*
 * Supplies the InvestmentOpportunityViewModel key string for the set binding by delegating to
 * KeyModule.provide. One shared factory, created lazily in InstanceHolder, is returned by every
 * create() call.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, an exception is thrown here and the null never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(InvestmentOpportunityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
