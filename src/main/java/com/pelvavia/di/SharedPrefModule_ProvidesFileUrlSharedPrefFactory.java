/*
 * Supplies a SharedPreferencesFileUrlLink to Dagger by passing a Context from the injected
 * provider to SharedPrefModule.INSTANCE.providesFileUrlSharedPref.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferencesFileUrlLink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesFileUrlSharedPrefFactory implements Factory<SharedPreferencesFileUrlLink> {
  private final Provider<Context> applicationContextProvider;

  public SharedPrefModule_ProvidesFileUrlSharedPrefFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * No instance is kept here; each call asks the provider for a Context and calls the module
   * method again.
   */
  @Override
  public SharedPreferencesFileUrlLink get() {
    return providesFileUrlSharedPref(applicationContextProvider.get());
  }

  public static SharedPrefModule_ProvidesFileUrlSharedPrefFactory create(
      Provider<Context> applicationContextProvider) {
    return new SharedPrefModule_ProvidesFileUrlSharedPrefFactory(applicationContextProvider);
  }

  /**
   * Usable directly with a Context; a null result from the module throws NullPointerException.
   */
  public static SharedPreferencesFileUrlLink providesFileUrlSharedPref(
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.providesFileUrlSharedPref(applicationContext));
  }
}
