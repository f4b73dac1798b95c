/*
 * Supplies the LogoutUser use case. Each get() resolves a LoginRepository and passes it to
 * LoginModule.INSTANCE.provideLogOutUser, whose result is checked for null before it is returned.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.LogoutUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLogOutUserFactory implements Factory<LogoutUser> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideLogOutUserFactory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LogoutUser get() {
    return provideLogOutUser(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideLogOutUserFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideLogOutUserFactory(loginRepositoryProvider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into a NullPointerException; a non-null
   * result is returned unchanged.
   */
  public static LogoutUser provideLogOutUser(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideLogOutUser(loginRepository));
  }
}
