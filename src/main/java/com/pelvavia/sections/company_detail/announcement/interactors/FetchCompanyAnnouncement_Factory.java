/*
 * Builds FetchCompanyAnnouncement straight from its constructor with one PelvaViaService. get()
 * resolves the service provider on each call and forwards the result to newInstance().
 */
package com.pelvavia.sections.company_detail.announcement.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCompanyAnnouncement_Factory implements Factory<FetchCompanyAnnouncement> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchCompanyAnnouncement_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCompanyAnnouncement get() {
    // This path has no null check on its result, unlike
    // AnnouncementModule_ProvidesCompanyAnnouncementFactory, because a constructor call cannot
    // yield null.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchCompanyAnnouncement_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchCompanyAnnouncement_Factory(apiServiceProvider);
  }

  /**
   * Use this when the PelvaViaService is already at hand.
   */
  public static FetchCompanyAnnouncement newInstance(PelvaViaService apiService) {
    return new FetchCompanyAnnouncement(apiService);
  }
}
