/*
 * Dagger factory that builds IndexWidget through its FetchIndex constructor. get pulls a
 * FetchIndex from the provider for each new widget, and newInstance builds one from a given
 * FetchIndex.
 */
package com.pelvavia.widget;

import com.pelvavia.sections.index_subindex.interactors.FetchIndex;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexWidget_Factory implements Factory<IndexWidget> {
  private final Provider<FetchIndex> fetchIndeProvider;

  public IndexWidget_Factory(Provider<FetchIndex> fetchIndeProvider) {
    this.fetchIndeProvider = fetchIndeProvider;
  }

  @Override
  public IndexWidget get() {
    return newInstance(fetchIndeProvider.get());
  }

  public static IndexWidget_Factory create(Provider<FetchIndex> fetchIndeProvider) {
    return new IndexWidget_Factory(fetchIndeProvider);
  }

  public static IndexWidget newInstance(FetchIndex fetchInde) {
    return new IndexWidget(fetchInde);
  }
}
