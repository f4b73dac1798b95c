/*
 * Assembles AgmsViewModel from two providers, one for a SavedStateHandle and one for FetchAgms.
 * get resolves both at call time and forwards them to newInstance, which calls the view model
 * constructor.
 */
package com.pelvavia.sections.agms.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.agms.interactors.FetchAgms;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgmsViewModel_Factory implements Factory<AgmsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchAgms> fetchAgmsProvider;

  public AgmsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchAgms> fetchAgmsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchAgmsProvider = fetchAgmsProvider;
  }

  @Override
  public AgmsViewModel get() {
    // Java evaluates arguments left to right, so the handle is resolved before the interactor.
    // Each get yields a separate view model with freshly resolved dependencies.
    return newInstance(savedStateHandleProvider.get(), fetchAgmsProvider.get());
  }

  public static AgmsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchAgms> fetchAgmsProvider) {
    return new AgmsViewModel_Factory(savedStateHandleProvider, fetchAgmsProvider);
  }

  /**
   * Arguments pass straight to the constructor with no null check.
   */
  public static AgmsViewModel newInstance(SavedStateHandle savedStateHandle, FetchAgms fetchAgms) {
    return new AgmsViewModel(savedStateHandle, fetchAgms);
  }
}
