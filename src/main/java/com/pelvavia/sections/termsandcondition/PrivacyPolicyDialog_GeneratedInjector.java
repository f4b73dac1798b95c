/*
 * Declares the entry point Hilt uses to inject the fields of a PrivacyPolicyDialog.
 */
package com.pelvavia.sections.termsandcondition;

public interface PrivacyPolicyDialog_GeneratedInjector {
  void injectPrivacyPolicyDialog(PrivacyPolicyDialog privacyPolicyDialog);
}
