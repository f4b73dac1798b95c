/*
 * Creates ValidateCaptcha instances on demand: create() stores a PelvaViaService provider, and
 * each get() resolves that provider and passes the service to the static newInstance.
 */
package com.pelvavia.sections.signup.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateCaptcha_Factory implements Factory<ValidateCaptcha> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public ValidateCaptcha_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ValidateCaptcha get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ValidateCaptcha_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new ValidateCaptcha_Factory(apiServiceProvider);
  }

  /**
   * This is the only construction path, so get() and any direct caller build the object the same
   * way.
   */
  public static ValidateCaptcha newInstance(PelvaViaService apiService) {
    return new ValidateCaptcha(apiService);
  }
}
