package com.pelvavia.sections.news.presentation;

import com.pelvavia.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt 2.48 generated form for an entry point whose base (common.BaseFragment) is itself an entry
 * point: the base keeps the component manager, this class only injects NewsByCategoryFragment's own members.
 */
public abstract class Hilt_NewsByCategoryFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_NewsByCategoryFragment() {
    super();
  }

  Hilt_NewsByCategoryFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NewsByCategoryFragment_GeneratedInjector) this.generatedComponent()).injectNewsByCategoryFragment(UnsafeCasts.<NewsByCategoryFragment>unsafeCast(this));
    }
  }
}
