/*
 * Dagger modules that register NewsCategoryViewModel for Hilt's ViewModel support. BindsModule
 * maps the ViewModel under its fully qualified class name, and KeyModule contributes that same
 * name to a string set.
 */
package com.pelvavia.sections.news.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsCategoryViewModel_HiltModules {
  private NewsCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Must stay equal to the string in KeyModule.provide(); moving or renaming the class requires
     * changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.news.presentation.NewsCategoryViewModel")
    public abstract ViewModel binds(NewsCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvavia.sections.news.presentation.NewsCategoryViewModel";
    }
  }
}
