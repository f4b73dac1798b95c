/*
 * Builds MergerViewModel from a SavedStateHandle and a FetchMerger, both resolved from their
 * providers on each get() call. create wraps the providers, and newInstance takes values that are
 * already resolved.
 */
package com.pelvavia.sections.merger.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.merger.interactors.FetchMerger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MergerViewModel_Factory implements Factory<MergerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchMerger> fetchMergerProvider;

  public MergerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMerger> fetchMergerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchMergerProvider = fetchMergerProvider;
  }

  @Override
  public MergerViewModel get() {
    // The SavedStateHandle is resolved on each call, so every view model receives the handle its
    // provider supplies at creation time.
    return newInstance(savedStateHandleProvider.get(), fetchMergerProvider.get());
  }

  public static MergerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMerger> fetchMergerProvider) {
    return new MergerViewModel_Factory(savedStateHandleProvider, fetchMergerProvider);
  }

  public static MergerViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchMerger fetchMerger) {
    return new MergerViewModel(savedStateHandle, fetchMerger);
  }
}
