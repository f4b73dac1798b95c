/*
 * Supplies a FetchPrivacyPolicy to Dagger by passing a PelvaViaService from the injected provider
 * to UsecaseModule.INSTANCE.providesFetchPrivacyPolicy.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsecaseModule_ProvidesFetchPrivacyPolicyFactory implements Factory<FetchPrivacyPolicy> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesFetchPrivacyPolicyFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Nothing is cached here, so every call fetches the service and calls the module method again.
   */
  @Override
  public FetchPrivacyPolicy get() {
    return providesFetchPrivacyPolicy(apiServiceProvider.get());
  }

  /**
   * Returns a new factory wrapping the provider, equivalent to the constructor.
   */
  public static UsecaseModule_ProvidesFetchPrivacyPolicyFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesFetchPrivacyPolicyFactory(apiServiceProvider);
  }

  /**
   * A null result throws NullPointerException.
   */
  public static FetchPrivacyPolicy providesFetchPrivacyPolicy(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesFetchPrivacyPolicy(apiService));
  }
}
