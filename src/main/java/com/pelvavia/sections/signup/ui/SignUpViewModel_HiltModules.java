/*
 * Registers SignUpViewModel with Dagger multibindings: BindsModule adds it to a string-keyed
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * string set, so the two literals must stay identical.
 */
package com.pelvavia.sections.signup.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.signup.ui.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.signup.ui.SignUpViewModel";
    }
  }
}
