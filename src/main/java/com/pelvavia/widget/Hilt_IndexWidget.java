/*
 * Injects the widget's fields from the broadcast receiver's Hilt component on the first broadcast,
 * before the provider handles it.
 */
package com.pelvavia.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import android.appwidget.AppWidgetProvider;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt 2.48 base of IndexWidget (the form the Hilt processor generates), written by hand. */
public abstract class Hilt_IndexWidget extends AppWidgetProvider {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  /**
   * The check is double-checked on the volatile flag, so concurrent broadcasts inject at most once
   * per instance.
   */
  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((IndexWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectIndexWidget(UnsafeCasts.<IndexWidget>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
    // Injection comes first because the superclass dispatches the broadcast to the subclass's
    // callbacks.
    super.onReceive(context, intent);
  }
}
