/*
 * Supplies GetIsUserLoggedIn, a use case built by LoginModule.INSTANCE.provideIsUSerLoggedIn from
 * a LoginRepository. The repository is fetched from its provider on every get(), so the factory
 * holds only that provider and no built value.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideIsUSerLoggedInFactory implements Factory<GetIsUserLoggedIn> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideIsUSerLoggedInFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GetIsUserLoggedIn get() {
    return provideIsUSerLoggedIn(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideIsUSerLoggedInFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideIsUSerLoggedInFactory(loginRepositoryProvider);
  }

  /**
   * Static and factory-free; the returned use case is never null, because checkNotNullFromProvides
   * throws a NullPointerException if the module method yields null.
   */
  public static GetIsUserLoggedIn provideIsUSerLoggedIn(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideIsUSerLoggedIn(loginRepository));
  }
}
