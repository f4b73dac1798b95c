/*
 * Hilt registration for ResetPasswordViewModel, keyed by its fully qualified class name. The
 * string returned by KeyModule.provide() and the @StringKey on BindsModule must match, because one
 * contributes the key to a set and the other binds the view model into a map under that key.
 */
package com.pelvavia.sections.login.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.login.ui.ResetPasswordViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.login.ui.ResetPasswordViewModel")
    public abstract ViewModel binds(ResetPasswordViewModel vm);
  }

  private ResetPasswordViewModel_HiltModules() {
  }
}
