/*
 * Declares the method Dagger uses to inject a PurchaseDetailActivity.
 */
package com.pelvavia.sections.transactions;

public interface PurchaseDetailActivity_GeneratedInjector {
  void injectPurchaseDetailActivity(PurchaseDetailActivity purchaseDetailActivity);
}
