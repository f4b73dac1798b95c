package com.pelvavia.sections.nepse_summary.presentation;

import com.pelvavia.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated class for NepseSummaryFragment, in the form Hilt 2.48 gives a fragment whose base
 * (common.BaseFragment) is itself an entry point: it only overrides inject().
 */
public abstract class Hilt_NepseSummaryFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_NepseSummaryFragment() {
    super();
  }

  Hilt_NepseSummaryFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NepseSummaryFragment_GeneratedInjector) this.generatedComponent()).injectNepseSummaryFragment(UnsafeCasts.<NepseSummaryFragment>unsafeCast(this));
    }
  }
}
