/*
 * Supplies a TermsAndConditionViewModel by reading a FetchTermsAndCondition interactor from the
 * stored provider and passing it to the view model constructor. The constructor and create() only
 * keep the provider, so the interactor is looked up afresh on every get() and a new view model is
 * returned each time.
 */
package com.pelvavia.sections.termsandcondition;

import com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsAndConditionViewModel_Factory implements Factory<TermsAndConditionViewModel> {
  private final Provider<FetchTermsAndCondition> fetchTermsAndConditionProvider;

  public TermsAndConditionViewModel_Factory(
      Provider<FetchTermsAndCondition> fetchTermsAndConditionProvider) {
    this.fetchTermsAndConditionProvider = fetchTermsAndConditionProvider;
  }

  @Override
  public TermsAndConditionViewModel get() {
    return newInstance(fetchTermsAndConditionProvider.get());
  }

  public static TermsAndConditionViewModel_Factory create(
      Provider<FetchTermsAndCondition> fetchTermsAndConditionProvider) {
    return new TermsAndConditionViewModel_Factory(fetchTermsAndConditionProvider);
  }

  /**
   * Builds the view model from an interactor already in hand, bypassing the provider; useful where
   * the dependency is created by hand.
   */
  public static TermsAndConditionViewModel newInstance(
      FetchTermsAndCondition fetchTermsAndCondition) {
    return new TermsAndConditionViewModel(fetchTermsAndCondition);
  }
}
