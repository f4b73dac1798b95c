/*
 * Supplies a SharedPreferenceManagerFirstAppLaunch to Dagger: get() reads a Context from the
 * injected provider and passes it to SharedPrefModule.INSTANCE.providesFirstLaunchSharedPref.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory implements Factory<SharedPreferenceManagerFirstAppLaunch> {
  private final Provider<Context> applicationContextProvider;

  public SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Each call repeats the Context lookup and the module call, because this factory stores only the
   * provider.
   */
  @Override
  public SharedPreferenceManagerFirstAppLaunch get() {
    return providesFirstLaunchSharedPref(applicationContextProvider.get());
  }

  /**
   * Returns a new factory wrapping the given provider, the same as calling the constructor.
   */
  public static SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory create(
      Provider<Context> applicationContextProvider) {
    return new SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory(applicationContextProvider);
  }

  public static SharedPreferenceManagerFirstAppLaunch providesFirstLaunchSharedPref(
      Context applicationContext) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.providesFirstLaunchSharedPref(applicationContext));
  }
}
