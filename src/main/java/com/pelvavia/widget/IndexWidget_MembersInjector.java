/*
 * Sets IndexWidget's fetchIndex field from a provider, which is asked once per injectMembers call.
 */
package com.pelvavia.widget;

import com.pelvavia.sections.index_subindex.interactors.FetchIndex;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexWidget_MembersInjector implements MembersInjector<IndexWidget> {
  private final Provider<FetchIndex> fetchIndexProvider;

  public IndexWidget_MembersInjector(Provider<FetchIndex> fetchIndexProvider) {
    this.fetchIndexProvider = fetchIndexProvider;
  }

  /**
   * This does the same as the constructor; no instance is cached.
   */
  public static MembersInjector<IndexWidget> create(Provider<FetchIndex> fetchIndexProvider) {
    return new IndexWidget_MembersInjector(fetchIndexProvider);
  }

  @Override
  public void injectMembers(IndexWidget instance) {
    injectFetchIndex(instance, fetchIndexProvider.get());
  }

  public static void injectFetchIndex(IndexWidget instance, FetchIndex fetchIndex) {
    // The field is assigned directly, so it must be visible from this package.
    instance.fetchIndex = fetchIndex;
  }
}
