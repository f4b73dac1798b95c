/*
 * Builds IndexSubIndexViewModel for Hilt's ViewModel support from six inputs: the
 * SavedStateHandle, the index and sub-index fetchers, the store and get as-of-date interactors,
 * and GetNepseSummary from the nepse summary section. The factory holds only providers. On each
 * get() it asks every provider for a value and passes them to the constructor in a fixed order, so
 * each call yields a new view model, plus new interactors for any unscoped binding.
 */
package com.pelvavia.sections.index_subindex.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.index_subindex.interactors.FetchIndex;
import com.pelvavia.sections.index_subindex.interactors.FetchSubIndex;
import com.pelvavia.sections.index_subindex.interactors.GetIndexSubIndexAsOfDate;
import com.pelvavia.sections.index_subindex.interactors.StoreIndexSubIndexAsOfDate;
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexSubIndexViewModel_Factory implements Factory<IndexSubIndexViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchIndex> fetchIndexProvider;

  private final Provider<FetchSubIndex> fetchSubIndexProvider;

  private final Provider<StoreIndexSubIndexAsOfDate> storeIndexSubIndexAsOfDateProvider;

  /**
   * Despite the doubled name, this carries the GetIndexSubIndexAsOfDate interactor, passed fifth
   * to the constructor.
   */
  private final Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider;

  private final Provider<GetNepseSummary> getNepseSummaryProvider;

  /**
   * Providers are kept, not resolved, so no dependency is built until get() runs.
   */
  public IndexSubIndexViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchIndex> fetchIndexProvider, Provider<FetchSubIndex> fetchSubIndexProvider,
      Provider<StoreIndexSubIndexAsOfDate> storeIndexSubIndexAsOfDateProvider,
      Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider,
      Provider<GetNepseSummary> getNepseSummaryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchIndexProvider = fetchIndexProvider;
    this.fetchSubIndexProvider = fetchSubIndexProvider;
    this.storeIndexSubIndexAsOfDateProvider = storeIndexSubIndexAsOfDateProvider;
    this.getAsOfDateIndexSubIndexAsOfDateProvider = getAsOfDateIndexSubIndexAsOfDateProvider;
    this.getNepseSummaryProvider = getNepseSummaryProvider;
  }

  @Override
  public IndexSubIndexViewModel get() {
    // Arguments follow the constructor's parameter order. The six types all differ, so a swapped
    // argument fails to compile. Adding a constructor parameter means updating this call, the
    // fields, create and newInstance together.
    return newInstance(savedStateHandleProvider.get(), fetchIndexProvider.get(), fetchSubIndexProvider.get(), storeIndexSubIndexAsOfDateProvider.get(), getAsOfDateIndexSubIndexAsOfDateProvider.get(), getNepseSummaryProvider.get());
  }

  public static IndexSubIndexViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchIndex> fetchIndexProvider, Provider<FetchSubIndex> fetchSubIndexProvider,
      Provider<StoreIndexSubIndexAsOfDate> storeIndexSubIndexAsOfDateProvider,
      Provider<GetIndexSubIndexAsOfDate> getAsOfDateIndexSubIndexAsOfDateProvider,
      Provider<GetNepseSummary> getNepseSummaryProvider) {
    return new IndexSubIndexViewModel_Factory(savedStateHandleProvider, fetchIndexProvider, fetchSubIndexProvider, storeIndexSubIndexAsOfDateProvider, getAsOfDateIndexSubIndexAsOfDateProvider, getNepseSummaryProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies, skipping the providers.
   */
  public static IndexSubIndexViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchIndex fetchIndex, FetchSubIndex fetchSubIndex,
      StoreIndexSubIndexAsOfDate storeIndexSubIndexAsOfDate,
      GetIndexSubIndexAsOfDate getAsOfDateIndexSubIndexAsOfDate,
      GetNepseSummary getNepseSummary) {
    return new IndexSubIndexViewModel(savedStateHandle, fetchIndex, fetchSubIndex, storeIndexSubIndexAsOfDate, getAsOfDateIndexSubIndexAsOfDate, getNepseSummary);
  }
}
