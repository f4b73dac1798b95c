/*
 * Supplies SaveUserMappedToken by handing a LoginRepository from its provider to
 * LoginModule.INSTANCE.provideSaveMappedLoginToken. It pairs with the GetUserMappedToken factory:
 * both wrap the same kind of repository, but each resolves its own instance through its own
 * provider call.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSaveMappedLoginTokenFactory implements Factory<SaveUserMappedToken> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideSaveMappedLoginTokenFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public SaveUserMappedToken get() {
    return provideSaveMappedLoginToken(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideSaveMappedLoginTokenFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideSaveMappedLoginTokenFactory(loginRepositoryProvider);
  }

  /**
   * Static and free of state; checkNotNullFromProvides either returns the module's use case
   * unchanged or throws a NullPointerException if it is null.
   */
  public static SaveUserMappedToken provideSaveMappedLoginToken(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideSaveMappedLoginToken(loginRepository));
  }
}
