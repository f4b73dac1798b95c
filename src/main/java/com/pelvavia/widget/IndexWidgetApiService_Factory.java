/*
 * Dagger factory that builds IndexWidgetApiService from a FetchIndex provider. get asks the
 * provider for a FetchIndex on each call, while newInstance lets a caller pass one directly.
 */
package com.pelvavia.widget;

import com.pelvavia.sections.index_subindex.interactors.FetchIndex;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexWidgetApiService_Factory implements Factory<IndexWidgetApiService> {
  private final Provider<FetchIndex> fetchIndexProvider;

  public IndexWidgetApiService_Factory(Provider<FetchIndex> fetchIndexProvider) {
    this.fetchIndexProvider = fetchIndexProvider;
  }

  @Override
  public IndexWidgetApiService get() {
    return newInstance(fetchIndexProvider.get());
  }

  public static IndexWidgetApiService_Factory create(Provider<FetchIndex> fetchIndexProvider) {
    return new IndexWidgetApiService_Factory(fetchIndexProvider);
  }

  public static IndexWidgetApiService newInstance(FetchIndex fetchIndex) {
    return new IndexWidgetApiService(fetchIndex);
  }
}
