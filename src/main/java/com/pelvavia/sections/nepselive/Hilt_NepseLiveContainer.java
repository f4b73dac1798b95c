package com.pelvavia.sections.nepselive;

import com.pelvavia.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated class for NepseLiveContainer, in the form Hilt 2.48 gives a fragment whose base
 * (common.BaseFragment) is itself an entry point: it only overrides inject().
 */
public abstract class Hilt_NepseLiveContainer extends BaseFragment {
  private boolean injected = false;

  Hilt_NepseLiveContainer() {
    super();
  }

  Hilt_NepseLiveContainer(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NepseLiveContainer_GeneratedInjector) this.generatedComponent()).injectNepseLiveContainer(UnsafeCasts.<NepseLiveContainer>unsafeCast(this));
    }
  }
}
