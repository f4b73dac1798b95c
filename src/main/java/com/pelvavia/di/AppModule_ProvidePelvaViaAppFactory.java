package com.pelvavia.di;

import com.pelvavia.app.PelvaViaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePelvaViaAppFactory implements Factory<PelvaViaApplication> {
  @Override
  public PelvaViaApplication get() {
    return providePelvaViaApp();
  }

  public static AppModule_ProvidePelvaViaAppFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Takes no arguments because the application object comes from AppModule itself.
   */
  public static PelvaViaApplication providePelvaViaApp() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePelvaViaApp());
  }

  /**
   * Holder idiom: one shared factory is created lazily and thread-safely by class initialisation
   * on the first create().
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidePelvaViaAppFactory INSTANCE = new AppModule_ProvidePelvaViaAppFactory();
  }
}
