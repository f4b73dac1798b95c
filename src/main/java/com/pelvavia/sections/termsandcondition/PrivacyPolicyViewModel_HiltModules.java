/*
 * Registers PrivacyPolicyViewModel with Hilt through two Dagger modules. BindsModule places the
 * view model into a ViewModel map under its fully qualified class name, and KeyModule contributes
 * the same string to a key set. The two literals must match exactly, or the key will not find the
 * bound view model.
 */
package com.pelvavia.sections.termsandcondition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PrivacyPolicyViewModel_HiltModules {
  private PrivacyPolicyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel")
    public abstract ViewModel binds(PrivacyPolicyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel";
    }
  }
}
