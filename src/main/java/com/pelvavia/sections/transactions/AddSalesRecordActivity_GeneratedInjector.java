/*
 * Declares the method Dagger uses to inject an AddSalesRecordActivity.
 */
package com.pelvavia.sections.transactions;

public interface AddSalesRecordActivity_GeneratedInjector {
  void injectAddSalesRecordActivity(AddSalesRecordActivity addSalesRecordActivity);
}
