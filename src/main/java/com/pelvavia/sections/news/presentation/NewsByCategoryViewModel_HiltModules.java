/*
 * Dagger modules that register NewsByCategoryViewModel for Hilt's ViewModel support. BindsModule
 * puts the ViewModel into a ViewModel map keyed by its fully qualified class name, and KeyModule
 * adds that same name to a set of strings.
 */
package com.pelvavia.sections.news.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsByCategoryViewModel_HiltModules {
  private NewsByCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string is identical to the one KeyModule returns; renaming or moving the class
     * means updating both.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.news.presentation.NewsByCategoryViewModel")
    public abstract ViewModel binds(NewsByCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.news.presentation.NewsByCategoryViewModel";
    }
  }
}
