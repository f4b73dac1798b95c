/*
 * Supplies the RD view model's key string for the set binding by delegating to KeyModule.provide.
 * One shared factory is created lazily in InstanceHolder and is returned by every create() call.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null returned by the module method is rejected with an exception instead of being passed
    // on to the set.
    return Preconditions.checkNotNullFromProvides(InvestmentOpportunityRDViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
