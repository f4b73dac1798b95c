/*
 * Supplies GetLoggedInUser to Dagger by passing the LoginRepository from its provider into
 * LoginModule.INSTANCE.provideLoggedInUser. The repository is resolved again on each get(), and
 * this factory keeps no use case between calls.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoggedInUserFactory implements Factory<GetLoggedInUser> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideLoggedInUserFactory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GetLoggedInUser get() {
    return provideLoggedInUser(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideLoggedInUserFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideLoggedInUserFactory(loginRepositoryProvider);
  }

  /**
   * Both get() and direct static callers come through here, so the non-null check applies on
   * either route; a null makes checkNotNullFromProvides throw.
   */
  public static GetLoggedInUser provideLoggedInUser(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideLoggedInUser(loginRepository));
  }
}
