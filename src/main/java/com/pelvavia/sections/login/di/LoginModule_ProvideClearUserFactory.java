/*
 * Supplies the ClearUserData use case by passing the repository from its provider into
 * LoginModule.INSTANCE.provideClearUser each time get() is called. Nothing is cached between
 * calls.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideClearUserFactory implements Factory<ClearUserData> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideClearUserFactory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public ClearUserData get() {
    return provideClearUser(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideClearUserFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideClearUserFactory(loginRepositoryProvider);
  }

  /**
   * Usable without a factory instance; a null result from the module is turned into a
   * NullPointerException by checkNotNullFromProvides instead of being returned.
   */
  public static ClearUserData provideClearUser(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideClearUser(loginRepository));
  }
}
