/*
 * Dagger factory that yields a SharedPreferenceManager for the application Context. Each get()
 * fetches the Context from its provider and passes it through the static method to
 * LoginModule.INSTANCE. Whether instances are shared therefore depends on the component's scoping,
 * not on this class.
 */
package com.pelvavia.sections.login.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSharePreferenceManagerFactory implements Factory<SharedPreferenceManager> {
  private final Provider<Context> appContextProvider;

  public LoginModule_ProvideSharePreferenceManagerFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferenceManager get() {
    return provideSharePreferenceManager(appContextProvider.get());
  }

  public static LoginModule_ProvideSharePreferenceManagerFactory create(
      Provider<Context> appContextProvider) {
    return new LoginModule_ProvideSharePreferenceManagerFactory(appContextProvider);
  }

  public static SharedPreferenceManager provideSharePreferenceManager(Context appContext) {
    // A null result from the module fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideSharePreferenceManager(appContext));
  }
}
