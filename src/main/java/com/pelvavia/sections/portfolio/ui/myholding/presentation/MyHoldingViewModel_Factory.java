/*
 * Builds MyHoldingViewModel instances for Dagger. It keeps one Provider per constructor argument
 * and asks each one again on every get call. create wraps the given providers in a factory.
 */
package com.pelvavia.sections.portfolio.ui.myholding.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyHoldingViewModel_Factory implements Factory<MyHoldingViewModel> {
  // The providers themselves are stored, not their values, so dependencies are resolved when get
  // runs rather than when the factory is built.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchMyHolding> fetchMyHoldingProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  public MyHoldingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMyHolding> fetchMyHoldingProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchMyHoldingProvider = fetchMyHoldingProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public MyHoldingViewModel get() {
    // Arguments go in the constructor's order: saved state, holding fetcher, then user-data
    // clearer. A change to the view model constructor needs this call changed too.
    return newInstance(savedStateHandleProvider.get(), fetchMyHoldingProvider.get(), clearUserDataProvider.get());
  }

  public static MyHoldingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMyHolding> fetchMyHoldingProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new MyHoldingViewModel_Factory(savedStateHandleProvider, fetchMyHoldingProvider, clearUserDataProvider);
  }

  // Static, so code that already holds concrete dependencies can build the view model without
  // wrapping them in providers.
  public static MyHoldingViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchMyHolding fetchMyHolding, ClearUserData clearUserData) {
    return new MyHoldingViewModel(savedStateHandle, fetchMyHolding, clearUserData);
  }
}
