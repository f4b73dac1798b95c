/*
 * Exposes the PrivacyPolicyViewModel key string from KeyModule as a Dagger Factory<String>.
 * create() returns one shared instance held in a nested holder class, which the JVM initialises on
 * first access. provide() passes the module result through Preconditions.checkNotNullFromProvides,
 * which throws if the @Provides method returns null.
 */
package com.pelvavia.sections.termsandcondition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrivacyPolicyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
