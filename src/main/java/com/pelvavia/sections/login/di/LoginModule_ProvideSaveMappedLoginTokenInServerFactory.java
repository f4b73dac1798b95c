/*
 * Supplies SaveUserMappedTokenInServer, the variant of the mapped-token save whose name points to
 * the server. Each get() resolves a LoginRepository and passes it to
 * LoginModule.INSTANCE.provideSaveMappedLoginTokenInServer. The result is null-checked before it
 * is returned, and the factory stores nothing besides the repository provider.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSaveMappedLoginTokenInServerFactory implements Factory<SaveUserMappedTokenInServer> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideSaveMappedLoginTokenInServerFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public SaveUserMappedTokenInServer get() {
    return provideSaveMappedLoginTokenInServer(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideSaveMappedLoginTokenInServerFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideSaveMappedLoginTokenInServerFactory(loginRepositoryProvider);
  }

  /**
   * Shared by get() and direct callers; checkNotNullFromProvides makes a null module result fail
   * here as a NullPointerException, so the use case returned is always non-null.
   */
  public static SaveUserMappedTokenInServer provideSaveMappedLoginTokenInServer(
      LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideSaveMappedLoginTokenInServer(loginRepository));
  }
}
