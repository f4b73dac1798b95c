/*
 * Dagger factory that assembles TopPerformersViewModel from three dependencies: the
 * SavedStateHandle, the FetchTopPerformers interactor and the StoreTopPerformersAsOfDate
 * interactor. The constructor keeps one provider for each, and get resolves all three at call time
 * and passes them to newInstance. create wraps given providers in a new factory, while newInstance
 * calls the view model constructor with ready objects.
 */
package com.pelvavia.sections.topperformers.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.topperformers.interators.FetchTopPerformers;
import com.pelvavia.sections.topperformers.interators.StoreTopPerformersAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopPerformersViewModel_Factory implements Factory<TopPerformersViewModel> {
  // The saved-state handle comes through a provider because each view model needs its own handle.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchTopPerformers> fetchTopPerformersProvider;

  private final Provider<StoreTopPerformersAsOfDate> storeTopPerformersAsOfDateProvider;

  public TopPerformersViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchTopPerformers> fetchTopPerformersProvider,
      Provider<StoreTopPerformersAsOfDate> storeTopPerformersAsOfDateProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchTopPerformersProvider = fetchTopPerformersProvider;
    this.storeTopPerformersAsOfDateProvider = storeTopPerformersAsOfDateProvider;
  }

  @Override
  public TopPerformersViewModel get() {
    // Providers are resolved in constructor-argument order, so every get yields a new view model
    // with freshly resolved dependencies.
    return newInstance(savedStateHandleProvider.get(), fetchTopPerformersProvider.get(), storeTopPerformersAsOfDateProvider.get());
  }

  // Builds a factory that stores the three providers unchanged.
  public static TopPerformersViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchTopPerformers> fetchTopPerformersProvider,
      Provider<StoreTopPerformersAsOfDate> storeTopPerformersAsOfDateProvider) {
    return new TopPerformersViewModel_Factory(savedStateHandleProvider, fetchTopPerformersProvider, storeTopPerformersAsOfDateProvider);
  }

  // The argument order must match the TopPerformersViewModel constructor.
  public static TopPerformersViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchTopPerformers fetchTopPerformers,
      StoreTopPerformersAsOfDate storeTopPerformersAsOfDate) {
    return new TopPerformersViewModel(savedStateHandle, fetchTopPerformers, storeTopPerformersAsOfDate);
  }
}
