/*
 * Connects TrainingDetailActivity to Hilt. The constructor registers a callback that injects the
 * activity's fields once a context exists. The fields come from a component built by a manager
 * that is created lazily, once, under a lock. View models are created through a Hilt-wrapped
 * default factory.
 */
package com.pelvavia.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelvavia.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated Hilt base class for {@link TrainingDetailActivity} (the form Hilt 2.48 generates; written by hand because
 * no annotation processor runs in this build).
 */
public abstract class Hilt_TrainingDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile because componentManager reads it outside the lock in the double-checked pattern.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * One-time flag; repeated inject calls do nothing.
   */
  private boolean injected = false;

  Hilt_TrainingDetailActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Only the first thread into the lock that still finds null builds the manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TrainingDetailActivity_GeneratedInjector) this.generatedComponent()).injectTrainingDetailActivity(UnsafeCasts.<TrainingDetailActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Layers Hilt's factory over the default one for this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
