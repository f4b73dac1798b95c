/*
 * Creates SectorwiseMyHoldingViewModel instances for injection: each get() takes a
 * SavedStateHandle from the provider and passes it to the constructor. create wraps a provider in
 * a new factory, and newInstance builds a view model directly from a handle.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectorwiseMyHoldingViewModel_Factory implements Factory<SectorwiseMyHoldingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SectorwiseMyHoldingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SectorwiseMyHoldingViewModel get() {
    // Every call builds a new view model; the factory keeps no instance.
    return newInstance(savedStateHandleProvider.get());
  }

  public static SectorwiseMyHoldingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SectorwiseMyHoldingViewModel_Factory(savedStateHandleProvider);
  }

  public static SectorwiseMyHoldingViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SectorwiseMyHoldingViewModel(savedStateHandle);
  }
}
