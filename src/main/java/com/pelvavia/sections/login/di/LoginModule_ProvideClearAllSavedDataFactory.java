/*
 * Supplies the ClearAllSavedData use case to Dagger. It takes a LoginRepository from its provider
 * and passes it to provideClearAllSavedData on the shared LoginModule.INSTANCE. Each get() repeats
 * both steps, so any reuse of results depends on the repository provider and the module method.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideClearAllSavedDataFactory implements Factory<ClearAllSavedData> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginModule_ProvideClearAllSavedDataFactory(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public ClearAllSavedData get() {
    return provideClearAllSavedData(loginRepositoryProvider.get());
  }

  public static LoginModule_ProvideClearAllSavedDataFactory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginModule_ProvideClearAllSavedDataFactory(loginRepositoryProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException, so
   * callers get either a non-null ClearAllSavedData or an exception.
   */
  public static ClearAllSavedData provideClearAllSavedData(LoginRepository loginRepository) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideClearAllSavedData(loginRepository));
  }
}
