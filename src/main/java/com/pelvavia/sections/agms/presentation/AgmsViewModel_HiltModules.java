/*
 * Registers AgmsViewModel with the view model machinery in two ways. BindsModule puts it into a
 * map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a
 * set of strings, so the two strings must stay identical.
 */
package com.pelvavia.sections.agms.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AgmsViewModel_HiltModules {
  private AgmsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.agms.presentation.AgmsViewModel")
    public abstract ViewModel binds(AgmsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.agms.presentation.AgmsViewModel";
    }
  }
}
