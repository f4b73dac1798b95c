/*
 * Declares the method Hilt uses to inject AddPurchaseRecordActivity's members.
 */
package com.pelvavia.activity;

public interface AddPurchaseRecordActivity_GeneratedInjector {

  void injectAddPurchaseRecordActivity(AddPurchaseRecordActivity addPurchaseRecordActivity);
}
