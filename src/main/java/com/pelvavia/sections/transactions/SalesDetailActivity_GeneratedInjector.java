/*
 * Declares one entry point that injects dependencies into a SalesDetailActivity instance.
 */
package com.pelvavia.sections.transactions;

public interface SalesDetailActivity_GeneratedInjector {
  void injectSalesDetailActivity(SalesDetailActivity salesDetailActivity);
}
