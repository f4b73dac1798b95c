/*
 * Registers AccountViewModel with Dagger under one string. BindsModule maps that key to the view
 * model in a ViewModel map, and KeyModule adds the same key to a string set.
 */
package com.pelvavia.sections.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string KeyModule returns, or the key set and the map disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.settings.AccountViewModel")
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.settings.AccountViewModel";
    }
  }
}
