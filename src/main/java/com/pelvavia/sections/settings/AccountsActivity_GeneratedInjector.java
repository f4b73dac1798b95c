/*
 * Declares one method for injecting members into an AccountsActivity.
 */
package com.pelvavia.sections.settings;

public interface AccountsActivity_GeneratedInjector {
  void injectAccountsActivity(AccountsActivity accountsActivity);
}
