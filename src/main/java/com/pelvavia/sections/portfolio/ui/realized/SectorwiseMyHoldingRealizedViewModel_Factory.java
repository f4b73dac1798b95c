/*
 * Builds SectorwiseMyHoldingRealizedViewModel instances for Dagger from two providers, a
 * SavedStateHandle and a GetLoggedInUser. get() reads both providers each time it is called and
 * hands the values to newInstance. create() wraps the providers in a new factory, and
 * newInstance() builds the view model directly when the caller already has both dependencies.
 */
package com.pelvavia.sections.portfolio.ui.realized;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectorwiseMyHoldingRealizedViewModel_Factory implements Factory<SectorwiseMyHoldingRealizedViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  public SectorwiseMyHoldingRealizedViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
  }

  @Override
  public SectorwiseMyHoldingRealizedViewModel get() {
    // Each call reads both providers afresh, so the view model gets whatever instances their
    // scoping yields at that moment.
    return newInstance(savedStateHandleProvider.get(), getLoggedInUserProvider.get());
  }

  public static SectorwiseMyHoldingRealizedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetLoggedInUser> getLoggedInUserProvider) {
    return new SectorwiseMyHoldingRealizedViewModel_Factory(savedStateHandleProvider, getLoggedInUserProvider);
  }

  /**
   * Parameter order follows the view model's constructor: saved state first, then the
   * logged-in-user use case.
   */
  public static SectorwiseMyHoldingRealizedViewModel newInstance(SavedStateHandle savedStateHandle,
      GetLoggedInUser getLoggedInUser) {
    return new SectorwiseMyHoldingRealizedViewModel(savedStateHandle, getLoggedInUser);
  }
}
