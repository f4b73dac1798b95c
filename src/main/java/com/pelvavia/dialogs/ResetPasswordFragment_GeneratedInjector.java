/*
 * Declares the one method through which a ResetPasswordFragment is handed over for injection.
 */
package com.pelvavia.dialogs;

public interface ResetPasswordFragment_GeneratedInjector {
  void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}
