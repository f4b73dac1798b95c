/*
 * Supplies FetchCaptcha objects to dependency injection: get() pulls a PelvaViaService from the
 * stored provider and hands it to newInstance, so every get() call builds a new FetchCaptcha
 * around whatever service the provider returns.
 */
package com.pelvavia.sections.signup.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCaptcha_Factory implements Factory<FetchCaptcha> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchCaptcha_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCaptcha get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchCaptcha_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchCaptcha_Factory(apiServiceProvider);
  }

  /**
   * Usable directly when a service is already at hand, skipping the provider.
   */
  public static FetchCaptcha newInstance(PelvaViaService apiService) {
    return new FetchCaptcha(apiService);
  }
}
