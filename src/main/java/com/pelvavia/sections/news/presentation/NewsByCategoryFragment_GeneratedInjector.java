/*
 * Entry point through which Hilt fills the injected members of NewsByCategoryFragment.
 */
package com.pelvavia.sections.news.presentation;

public interface NewsByCategoryFragment_GeneratedInjector {
  void injectNewsByCategoryFragment(NewsByCategoryFragment newsByCategoryFragment);
}
