/*
 * Supplies FetchCompanyAnnouncement to Dagger from a PelvaViaService. create() wraps the service
 * provider, and get() resolves it and delegates to the static providesCompanyAnnouncement(). That
 * static method can also be called directly with a service already in hand, and it still applies
 * the module call and the null check.
 */
package com.pelvavia.sections.company_detail.announcement.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gets FetchCompanyAnnouncement through AnnouncementModule.providesCompanyAnnouncement, not its
 * constructor. The PelvaViaService is read from its provider on every get().
 */
public final class AnnouncementModule_ProvidesCompanyAnnouncementFactory implements Factory<FetchCompanyAnnouncement> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public AnnouncementModule_ProvidesCompanyAnnouncementFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCompanyAnnouncement get() {
    return providesCompanyAnnouncement(apiServiceProvider.get());
  }

  public static AnnouncementModule_ProvidesCompanyAnnouncementFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new AnnouncementModule_ProvidesCompanyAnnouncementFactory(apiServiceProvider);
  }

  public static FetchCompanyAnnouncement providesCompanyAnnouncement(PelvaViaService apiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null reaches the caller. Any non-null object the module returns is passed on as it is.
    return Preconditions.checkNotNullFromProvides(AnnouncementModule.INSTANCE.providesCompanyAnnouncement(apiService));
  }
}
