/*
 * Creates ValidateEmailPhoneNumber instances for injection: create() or the constructor stores a
 * PelvaViaService provider, and each get() resolves the service anew and forwards it to
 * newInstance, which only calls the constructor.
 */
package com.pelvavia.sections.signup.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateEmailPhoneNumber_Factory implements Factory<ValidateEmailPhoneNumber> {
  /**
   * The provider is kept instead of a resolved service, so resolution waits until get().
   */
  private final Provider<PelvaViaService> apiServiceProvider;

  public ValidateEmailPhoneNumber_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ValidateEmailPhoneNumber get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ValidateEmailPhoneNumber_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new ValidateEmailPhoneNumber_Factory(apiServiceProvider);
  }

  public static ValidateEmailPhoneNumber newInstance(PelvaViaService apiService) {
    return new ValidateEmailPhoneNumber(apiService);
  }
}
