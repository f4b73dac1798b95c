/*
 * Entry point through which Hilt fills the injected members of NewsFragment.
 */
package com.pelvavia.sections.news.presentation;

public interface NewsFragment_GeneratedInjector {
  void injectNewsFragment(NewsFragment newsFragment);
}
