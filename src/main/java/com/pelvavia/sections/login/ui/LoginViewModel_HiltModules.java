/*
 * Registers LoginViewModel with Hilt under its fully qualified class name. KeyModule adds that
 * name to a set of string keys, and BindsModule binds the view model into a ViewModel map under
 * the same key, so the two strings must stay identical.
 */
package com.pelvavia.sections.login.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.login.ui.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.login.ui.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  private LoginViewModel_HiltModules() {
  }
}
