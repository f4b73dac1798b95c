/*
 * Declares the entry point Hilt uses to inject the fields of a TermsAndConditionDialog.
 */
package com.pelvavia.sections.termsandcondition;

public interface TermsAndConditionDialog_GeneratedInjector {
  void injectTermsAndConditionDialog(TermsAndConditionDialog termsAndConditionDialog);
}
