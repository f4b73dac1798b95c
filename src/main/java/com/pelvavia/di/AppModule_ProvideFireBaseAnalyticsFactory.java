/*
 * Supplies FirebaseAnalytics to Dagger by taking a Context from the injected provider and passing
 * it to AppModule.INSTANCE.provideFireBaseAnalytics; the static method can also be called
 * directly, without a factory.
 */
package com.pelvavia.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFireBaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideFireBaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFireBaseAnalytics(contextProvider.get());
  }

  public static AppModule_ProvideFireBaseAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFireBaseAnalyticsFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive null.
   */
  public static FirebaseAnalytics provideFireBaseAnalytics(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFireBaseAnalytics(context));
  }
}
