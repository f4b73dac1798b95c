/*
 * Supplies FetchAnnouncement instances to the dependency graph. Each get call resolves a
 * PelvaViaService from the provider and passes it to the AnnouncementModule singleton's
 * providesAnnouncement, whose result must be non-null.
 */
package com.pelvavia.sections.announcement.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.announcement.interactors.FetchAnnouncement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementModule_ProvidesAnnouncementFactory implements Factory<FetchAnnouncement> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public AnnouncementModule_ProvidesAnnouncementFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAnnouncement get() {
    // The service is resolved on every call, so a provider that returns new objects gives each
    // FetchAnnouncement its own service.
    return providesAnnouncement(apiServiceProvider.get());
  }

  public static AnnouncementModule_ProvidesAnnouncementFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new AnnouncementModule_ProvidesAnnouncementFactory(apiServiceProvider);
  }

  public static FetchAnnouncement providesAnnouncement(PelvaViaService apiService) {
    // Throws instead of returning null.
    return Preconditions.checkNotNullFromProvides(AnnouncementModule.INSTANCE.providesAnnouncement(apiService));
  }
}
