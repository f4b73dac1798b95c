/*
 * Builds FetchTermsAndCondition objects for Dagger. get() pulls a PelvaViaService from the stored
 * provider and passes it to the constructor, so every call creates a new FetchTermsAndCondition.
 */
package com.pelvavia.sections.termsandcondition.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchTermsAndCondition_Factory implements Factory<FetchTermsAndCondition> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchTermsAndCondition_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchTermsAndCondition get() {
    // The provider is queried on each call; whether the same service is reused depends on the
    // provider's scope.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchTermsAndCondition_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchTermsAndCondition_Factory(apiServiceProvider);
  }

  public static FetchTermsAndCondition newInstance(PelvaViaService apiService) {
    return new FetchTermsAndCondition(apiService);
  }
}
