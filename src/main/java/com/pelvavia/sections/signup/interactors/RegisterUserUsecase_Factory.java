/*
 * Supplies RegisterUserUsecase objects for injection by wrapping a PelvaViaService provider.
 */
package com.pelvavia.sections.signup.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUserUsecase_Factory implements Factory<RegisterUserUsecase> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public RegisterUserUsecase_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RegisterUserUsecase get() {
    // The provider is asked for a service on each call rather than once in the constructor, so
    // every get() builds a new use case and leaves the service's lifetime to the provider.
    return newInstance(apiServiceProvider.get());
  }

  public static RegisterUserUsecase_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new RegisterUserUsecase_Factory(apiServiceProvider);
  }

  public static RegisterUserUsecase newInstance(PelvaViaService apiService) {
    return new RegisterUserUsecase(apiService);
  }
}
