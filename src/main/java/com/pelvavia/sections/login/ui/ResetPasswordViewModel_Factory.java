/*
 * Dagger factory that builds ResetPasswordViewModel from a ForgotPassword use case. get() resolves
 * the use case from its provider on each call and passes it to newInstance, which constructs a new
 * view model every time.
 */
package com.pelvavia.sections.login.ui;

import com.pelvavia.sections.login.domain.usecase.ForgotPassword;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<ForgotPassword> forgotPasswordProvider;

  public ResetPasswordViewModel_Factory(Provider<ForgotPassword> forgotPasswordProvider) {
    this.forgotPasswordProvider = forgotPasswordProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    return newInstance(forgotPasswordProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<ForgotPassword> forgotPasswordProvider) {
    return new ResetPasswordViewModel_Factory(forgotPasswordProvider);
  }

  /**
   * Direct construction path for callers that already hold a ForgotPassword.
   */
  public static ResetPasswordViewModel newInstance(ForgotPassword forgotPassword) {
    return new ResetPasswordViewModel(forgotPassword);
  }
}
