/*
 * Supplies GetUserMappedToken through LoginModule.INSTANCE.provideMappedLoginToken, which is given
 * the LoginRepository taken from the provider. The method name says mapped login token, while the
 * produced type is GetUserMappedToken. Each get() builds the value again.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideMappedLoginTokenFactory implements Factory<GetUserMappedToken> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideMappedLoginTokenFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GetUserMappedToken get() {
    return provideMappedLoginToken(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideMappedLoginTokenFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideMappedLoginTokenFactory(loginRepositoryProvider);
  }

  /**
   * Returns the module's result after checkNotNullFromProvides, which throws a
   * NullPointerException instead of letting a null token reader reach the caller.
   */
  public static GetUserMappedToken provideMappedLoginToken(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideMappedLoginToken(loginRepository));
  }
}
