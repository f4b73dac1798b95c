/*
 * Registers NewsDetailViewModel with Dagger multibindings. KeyModule contributes the class's fully
 * qualified name to a set of strings, and BindsModule binds the view model into a ViewModel map
 * under that same string.
 */
package com.pelvavia.sections.newsdetails.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsDetailViewModel_HiltModules {
  /**
   * This class only groups the two modules and is never instantiated.
   */
  private NewsDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly, or the key set and the ViewModel
      // map disagree.
      return "com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel")
    public abstract ViewModel binds(NewsDetailViewModel vm);
  }
}
