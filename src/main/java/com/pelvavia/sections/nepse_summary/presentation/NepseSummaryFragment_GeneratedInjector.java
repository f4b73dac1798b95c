/*
 * Declares the single hook for injecting dependencies into a given NepseSummaryFragment.
 */
package com.pelvavia.sections.nepse_summary.presentation;

public interface NepseSummaryFragment_GeneratedInjector {
  void injectNepseSummaryFragment(NepseSummaryFragment nepseSummaryFragment);
}
