/*
 * Declares the one method that injects dependencies into an EditUserDialogFragment.
 */
package com.pelvavia.dialogs;

public interface EditUserDialogFragment_GeneratedInjector {
  void injectEditUserDialogFragment(EditUserDialogFragment editUserDialogFragment);
}
