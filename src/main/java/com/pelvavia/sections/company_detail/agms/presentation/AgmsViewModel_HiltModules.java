/*
 * Registers AgmsViewModel with Hilt in two halves. BindsModule maps the instance under its
 * class-name key, and KeyModule contributes that same key string to a set.
 */
package com.pelvavia.sections.company_detail.agms.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AgmsViewModel_HiltModules {
  private AgmsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel")
    public abstract ViewModel binds(AgmsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel";
    }
  }
}
