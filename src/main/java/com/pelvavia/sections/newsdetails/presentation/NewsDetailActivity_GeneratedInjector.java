/*
 * Declares a single method that performs member injection into a NewsDetailActivity.
 */
package com.pelvavia.sections.newsdetails.presentation;

public interface NewsDetailActivity_GeneratedInjector {
  void injectNewsDetailActivity(NewsDetailActivity newsDetailActivity);
}
