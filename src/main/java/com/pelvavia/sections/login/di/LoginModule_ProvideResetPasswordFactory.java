/*
 * Supplies the ForgotPassword use case. Its module method is named provideResetPassword, so a
 * search for ForgotPassword will not match the method name here. Each get() resolves a
 * LoginRepository and hands it to LoginModule.INSTANCE.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.ForgotPassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideResetPasswordFactory implements Factory<ForgotPassword> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideResetPasswordFactory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public ForgotPassword get() {
    return provideResetPassword(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideResetPasswordFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideResetPasswordFactory(loginRepositoryProvider);
  }

  /**
   * A null from LoginModule.INSTANCE.provideResetPassword makes checkNotNullFromProvides throw a
   * NullPointerException, so callers never receive a null ForgotPassword.
   */
  public static ForgotPassword provideResetPassword(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideResetPassword(loginRepository));
  }
}
