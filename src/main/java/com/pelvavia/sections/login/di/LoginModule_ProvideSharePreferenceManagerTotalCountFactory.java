/*
 * Dagger factory for the SharedPreferenceManagerTotalDataCount dependency, built from the
 * application Context in the same way as the plain preference manager. get() resolves the Context
 * only when called and routes it through the static method to LoginModule.INSTANCE.
 */
package com.pelvavia.sections.login.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSharePreferenceManagerTotalCountFactory implements Factory<SharedPreferenceManagerTotalDataCount> {
  private final Provider<Context> appContextProvider;

  public LoginModule_ProvideSharePreferenceManagerTotalCountFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferenceManagerTotalDataCount get() {
    return provideSharePreferenceManagerTotalCount(appContextProvider.get());
  }

  public static LoginModule_ProvideSharePreferenceManagerTotalCountFactory create(
      Provider<Context> appContextProvider) {
    return new LoginModule_ProvideSharePreferenceManagerTotalCountFactory(appContextProvider);
  }

  /**
   * Can be called without a factory instance when the Context is already resolved; it still
   * null-checks the module's return value and throws NullPointerException on null.
   */
  public static SharedPreferenceManagerTotalDataCount provideSharePreferenceManagerTotalCount(
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideSharePreferenceManagerTotalCount(appContext));
  }
}
