/*
 * Supplies the PelvaViaApplication to Dagger: get() pulls a Context from the injected provider and
 * routes it through AppModule.INSTANCE.providePelvaViaApp, with null results rejected.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.app.PelvaViaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePelvaViaAppFactory implements Factory<PelvaViaApplication> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvidePelvaViaAppFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  /**
   * This class stores only the provider, so each call repeats the lookup and the module call.
   */
  @Override
  public PelvaViaApplication get() {
    return providePelvaViaApp(appContextProvider.get());
  }

  public static AppModule_ProvidePelvaViaAppFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvidePelvaViaAppFactory(appContextProvider);
  }

  /**
   * The application object is the application context that Hilt provides.
   */
  public static PelvaViaApplication providePelvaViaApp(Context appContext) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePelvaViaApp(appContext));
  }
}
