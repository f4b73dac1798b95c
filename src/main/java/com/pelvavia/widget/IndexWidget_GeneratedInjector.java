/*
 * Hilt entry point used to inject the fetchIndex field into an IndexWidget.
 */
package com.pelvavia.widget;

public interface IndexWidget_GeneratedInjector {
  void injectIndexWidget(IndexWidget indexWidget);
}
