/*
 * Holds an ApplicationComponentManager that builds the app-wide Dagger component on demand. In
 * onCreate it injects PelvaViaApplication before calling super.onCreate. A subclass that calls
 * super.onCreate first therefore has its fields set once that call returns.
 */
package com.pelvavia.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt 2.48 base of PelvaViaApplication (the form the Hilt processor generates), written by hand. */
public abstract class Hilt_PelvaViaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier builds the component when the manager first needs it, passing this application as
   * the context-module context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerPelvaViaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_PelvaViaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate sets the fields ahead of any subclass code that runs after
    // the super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes repeated calls do nothing.
    if (!injected) {
      injected = true;
      ((PelvaViaApplication_GeneratedInjector) generatedComponent()).injectPelvaViaApplication(UnsafeCasts.<PelvaViaApplication>unsafeCast(this));
    }
  }
}
