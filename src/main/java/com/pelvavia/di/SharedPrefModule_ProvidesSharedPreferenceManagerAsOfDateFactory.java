/*
 * Supplies a SharedPreferenceManagerAsOfDate to Dagger: get() takes a Context from the injected
 * provider and passes it to SharedPrefModule.INSTANCE.providesSharedPreferenceManagerAsOfDate.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory implements Factory<SharedPreferenceManagerAsOfDate> {
  /**
   * The only state is this provider; the Context is read from it each time get() runs.
   */
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceManagerAsOfDate get() {
    return providesSharedPreferenceManagerAsOfDate(contextProvider.get());
  }

  /**
   * Returns a fresh factory on each call, wrapping the given provider.
   */
  public static SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory(contextProvider);
  }

  /**
   * A null return from the module throws NullPointerException.
   */
  public static SharedPreferenceManagerAsOfDate providesSharedPreferenceManagerAsOfDate(
      Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.providesSharedPreferenceManagerAsOfDate(context));
  }
}
