/*
 * Dagger factory that yields a SaveLoggedInUser use case built from a LoginRepository. get() takes
 * the repository from its provider when called and passes it to the static provide method, which
 * delegates to LoginModule.INSTANCE. A component uses create() to wire in the provider.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSavedLoggedInUserFactory implements Factory<SaveLoggedInUser> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideSavedLoggedInUserFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public SaveLoggedInUser get() {
    return provideSavedLoggedInUser(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideSavedLoggedInUserFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideSavedLoggedInUserFactory(loginRepositoryProvider);
  }

  public static SaveLoggedInUser provideSavedLoggedInUser(LoginRepository loginRepository) {
    // Throws NullPointerException if the module method returns null, so a null use case never
    // reaches an injection point.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideSavedLoggedInUser(loginRepository));
  }
}
