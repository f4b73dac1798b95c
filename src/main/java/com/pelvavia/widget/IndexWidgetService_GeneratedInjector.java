/*
 * Hilt entry point through which a component injects the fields of IndexWidgetService.
 */
package com.pelvavia.widget;

public interface IndexWidgetService_GeneratedInjector {
  void injectIndexWidgetService(IndexWidgetService indexWidgetService);
}
