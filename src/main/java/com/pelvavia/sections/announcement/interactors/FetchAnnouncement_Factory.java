/*
 * Builds FetchAnnouncement through its public constructor rather than through a module method.
 * Each get call resolves the PelvaViaService from the provider and returns a new
 * FetchAnnouncement.
 */
package com.pelvavia.sections.announcement.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAnnouncement_Factory implements Factory<FetchAnnouncement> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAnnouncement_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAnnouncement get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAnnouncement_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAnnouncement_Factory(apiServiceProvider);
  }

  /**
   * Static path for callers that already hold a service; no null check is applied to the argument.
   */
  public static FetchAnnouncement newInstance(PelvaViaService apiService) {
    return new FetchAnnouncement(apiService);
  }
}
