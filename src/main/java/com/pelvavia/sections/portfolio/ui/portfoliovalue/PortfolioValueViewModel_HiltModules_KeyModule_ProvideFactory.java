/*
 * Wraps PortfolioValueViewModel's key string from KeyModule in a Dagger Factory. Both get and
 * provide delegate to KeyModule.provide, and checkNotNullFromProvides throws on a null result.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PortfolioValueViewModel_HiltModules.KeyModule.provide());
  }

  // Holds the single stateless instance, which is created once, the first time create loads this
  // class.
  private static final class InstanceHolder {
    private static final PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
