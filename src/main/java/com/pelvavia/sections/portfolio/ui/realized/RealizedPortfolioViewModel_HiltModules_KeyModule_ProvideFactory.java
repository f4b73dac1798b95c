/*
 * Serves the RealizedPortfolioViewModel key string as a Factory<String>, with get() delegating to
 * the static provide(), which calls KeyModule.provide().
 */
package com.pelvavia.sections.portfolio.ui.realized;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides rejects a null return, so a null key fails here at injection time.
    return Preconditions.checkNotNullFromProvides(RealizedPortfolioViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built once, on first access, with the JVM's class-initialization
   * locking.
   */
  private static final class InstanceHolder {
    private static final RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
