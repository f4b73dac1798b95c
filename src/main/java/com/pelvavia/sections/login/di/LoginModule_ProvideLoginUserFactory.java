/*
 * Supplies the LoginUser use case, which LoginModule.INSTANCE.provideLoginUser creates from a
 * LoginRepository that is freshly resolved on every get().
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.LoginUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginUserFactory implements Factory<LoginUser> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideLoginUserFactory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginUser get() {
    return provideLoginUser(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideLoginUserFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideLoginUserFactory(loginRepositoryProvider);
  }

  /**
   * The single place where the module is called; checkNotNullFromProvides makes a null result fail
   * here with a NullPointerException rather than later in the caller.
   */
  public static LoginUser provideLoginUser(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideLoginUser(loginRepository));
  }
}
