/*
 * Supplies a SharedPreferences instance to Dagger by handing a Context from the injected provider
 * to SharedPrefModule.INSTANCE.providesSharedPref.
 */
package com.pelvavia.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesSharedPrefFactory implements Factory<SharedPreferences> {
  private final Provider<Context> applicationContextProvider;

  public SharedPrefModule_ProvidesSharedPrefFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Nothing is cached, so each call fetches the Context and asks the module again.
   */
  @Override
  public SharedPreferences get() {
    return providesSharedPref(applicationContextProvider.get());
  }

  public static SharedPrefModule_ProvidesSharedPrefFactory create(
      Provider<Context> applicationContextProvider) {
    return new SharedPrefModule_ProvidesSharedPrefFactory(applicationContextProvider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into NullPointerException.
   */
  public static SharedPreferences providesSharedPref(Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.providesSharedPref(applicationContext));
  }
}
