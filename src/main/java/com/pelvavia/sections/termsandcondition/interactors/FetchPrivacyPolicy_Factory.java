/*
 * Builds FetchPrivacyPolicy objects for Dagger. get() takes a PelvaViaService from the stored
 * provider and hands it to the constructor, so each get() call yields a new FetchPrivacyPolicy.
 */
package com.pelvavia.sections.termsandcondition.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPrivacyPolicy_Factory implements Factory<FetchPrivacyPolicy> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchPrivacyPolicy_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchPrivacyPolicy get() {
    // The provider is asked again on each call, so whether the service is shared between instances
    // depends on that provider's scope.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchPrivacyPolicy_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchPrivacyPolicy_Factory(apiServiceProvider);
  }

  public static FetchPrivacyPolicy newInstance(PelvaViaService apiService) {
    return new FetchPrivacyPolicy(apiService);
  }
}
