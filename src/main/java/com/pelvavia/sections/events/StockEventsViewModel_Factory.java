/*
 * Builds StockEventsViewModel instances for Dagger. It keeps one Provider for each constructor
 * argument. Each get call pulls a value from both providers and passes them to newInstance, which
 * calls the view model constructor.
 */
package com.pelvavia.sections.events;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.events.interactors.FetchEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockEventsViewModel_Factory implements Factory<StockEventsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchEvents> fetchEventsProvider;

  public StockEventsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchEvents> fetchEventsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchEventsProvider = fetchEventsProvider;
  }

  @Override
  public StockEventsViewModel get() {
    // The providers are read in argument order, saved state first and then FetchEvents. How each
    // provider was bound decides whether get returns a new object or a shared one.
    return newInstance(savedStateHandleProvider.get(), fetchEventsProvider.get());
  }

  public static StockEventsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchEvents> fetchEventsProvider) {
    return new StockEventsViewModel_Factory(savedStateHandleProvider, fetchEventsProvider);
  }

  public static StockEventsViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchEvents fetchEvents) {
    return new StockEventsViewModel(savedStateHandle, fetchEvents);
  }
}
