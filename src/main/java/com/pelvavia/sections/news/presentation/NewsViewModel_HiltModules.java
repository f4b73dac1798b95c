/*
 * Registers NewsViewModel with Dagger multibindings under one string key. KeyModule adds the fully
 * qualified class name to a set of strings, and BindsModule puts the view model into a ViewModel
 * map under that same string.
 */
package com.pelvavia.sections.news.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private NewsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule character for character, or the set entry and the
      // map entry do not share a key.
      return "com.pelvavia.sections.news.presentation.NewsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.news.presentation.NewsViewModel")
    public abstract ViewModel binds(NewsViewModel vm);
  }
}
