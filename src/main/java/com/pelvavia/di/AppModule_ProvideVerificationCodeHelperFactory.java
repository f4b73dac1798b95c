/*
 * Supplies a VerificationCodeHelper to Dagger by reading a Context from the injected provider and
 * passing it to AppModule.INSTANCE.provideVerificationCodeHelper.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.helper.VerificationCodeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVerificationCodeHelperFactory implements Factory<VerificationCodeHelper> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideVerificationCodeHelperFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VerificationCodeHelper get() {
    return provideVerificationCodeHelper(appContextProvider.get());
  }

  /**
   * create and the constructor are interchangeable; each returns a fresh factory around the given
   * provider.
   */
  public static AppModule_ProvideVerificationCodeHelperFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideVerificationCodeHelperFactory(appContextProvider);
  }

  public static VerificationCodeHelper provideVerificationCodeHelper(Context appContext) {
    // A null return from the module method surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVerificationCodeHelper(appContext));
  }
}
