/*
 * Builds AgmsViewModel from a SavedStateHandle and a FetchAgms, both drawn from Dagger providers
 * when get() is called and passed through newInstance() to the constructor.
 */
package com.pelvavia.sections.company_detail.agms.presentation;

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
    // Two calls to get() resolve both providers twice and return two separate view models.
    return newInstance(savedStateHandleProvider.get(), fetchAgmsProvider.get());
  }

  public static AgmsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchAgms> fetchAgmsProvider) {
    return new AgmsViewModel_Factory(savedStateHandleProvider, fetchAgmsProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers.
   */
  public static AgmsViewModel newInstance(SavedStateHandle savedStateHandle, FetchAgms fetchAgms) {
    return new AgmsViewModel(savedStateHandle, fetchAgms);
  }
}
