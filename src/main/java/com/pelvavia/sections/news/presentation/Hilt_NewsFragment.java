package com.pelvavia.sections.news.presentation;

import com.pelvavia.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt 2.48 generated form for an entry point whose base (common.BaseFragment) is itself an entry
 * point: the base keeps the component manager, this class only injects NewsFragment's own members.
 */
public abstract class Hilt_NewsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_NewsFragment() {
    super();
  }

  Hilt_NewsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NewsFragment_GeneratedInjector) this.generatedComponent()).injectNewsFragment(UnsafeCasts.<NewsFragment>unsafeCast(this));
    }
  }
}
