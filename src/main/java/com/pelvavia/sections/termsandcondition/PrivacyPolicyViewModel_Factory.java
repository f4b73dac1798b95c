/*
 * Supplies a PrivacyPolicyViewModel by taking a FetchPrivacyPolicy interactor from the stored
 * provider and passing it to the view model constructor. create() only wraps the provider, and
 * newInstance lets callers skip the provider altogether.
 */
package com.pelvavia.sections.termsandcondition;

import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyViewModel_Factory implements Factory<PrivacyPolicyViewModel> {
  private final Provider<FetchPrivacyPolicy> fetchPrivacyPolicyProvider;

  public PrivacyPolicyViewModel_Factory(
      Provider<FetchPrivacyPolicy> fetchPrivacyPolicyProvider) {
    this.fetchPrivacyPolicyProvider = fetchPrivacyPolicyProvider;
  }

  @Override
  public PrivacyPolicyViewModel get() {
    // The interactor is resolved on each call, so every invocation yields a new view model whose
    // interactor depends on how that provider is scoped.
    return newInstance(fetchPrivacyPolicyProvider.get());
  }

  public static PrivacyPolicyViewModel_Factory create(
      Provider<FetchPrivacyPolicy> fetchPrivacyPolicyProvider) {
    return new PrivacyPolicyViewModel_Factory(fetchPrivacyPolicyProvider);
  }

  public static PrivacyPolicyViewModel newInstance(FetchPrivacyPolicy fetchPrivacyPolicy) {
    return new PrivacyPolicyViewModel(fetchPrivacyPolicy);
  }
}
