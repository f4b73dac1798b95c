/*
 * Fills CompanyNewsFragment's injected members through the component from generatedComponent. The
 * injected flag lets this override of the base fragment's inject hook do the work only on its
 * first call.
 */
package com.pelvavia.sections.company_detail.latest_news;

import com.pelvavia.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CompanyNewsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyNewsFragment() {
    super();
  }

  Hilt_CompanyNewsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CompanyNewsFragment_GeneratedInjector) this.generatedComponent()).injectCompanyNewsFragment(UnsafeCasts.<CompanyNewsFragment>unsafeCast(this));
    }
  }
}
