/*
 * Declares the method Hilt uses to inject AddWatchListActivity's members.
 */
package com.pelvavia.activity;

public interface AddWatchListActivity_GeneratedInjector {

  void injectAddWatchListActivity(AddWatchListActivity addWatchListActivity);
}
