/*
 * Declares the one method through which a LoginActivity receives its injected fields.
 */
package com.pelvavia.sections.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
