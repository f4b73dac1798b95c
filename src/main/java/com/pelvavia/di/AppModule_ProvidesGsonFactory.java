/*
 * Dagger factory for Gson. Both get and providesGson call AppModule.INSTANCE.providesGson, and a
 * null result fails with NullPointerException.
 */
package com.pelvavia.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesGsonFactory implements Factory<Gson> {
  public AppModule_ProvidesGsonFactory() {
  }

  @Override
  public Gson get() {
    return providesGson();
  }

  public static AppModule_ProvidesGsonFactory create() {
    return new AppModule_ProvidesGsonFactory();
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesGson());
  }
}
