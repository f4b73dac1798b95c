/*
 * Builds AnnouncementViewModel from a SavedStateHandle and a FetchCompanyAnnouncement taken from
 * Dagger providers. create() stores the two providers, and get() resolves both on each call and
 * passes them to newInstance(), which invokes the constructor.
 */
package com.pelvavia.sections.company_detail.announcement.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementViewModel_Factory implements Factory<AnnouncementViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCompanyAnnouncement> fetchAnnouncementProvider;

  public AnnouncementViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanyAnnouncement> fetchAnnouncementProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchAnnouncementProvider = fetchAnnouncementProvider;
  }

  @Override
  public AnnouncementViewModel get() {
    // Resolution happens on every call, so each get() yields a new AnnouncementViewModel built
    // from whatever the two providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), fetchAnnouncementProvider.get());
  }

  public static AnnouncementViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCompanyAnnouncement> fetchAnnouncementProvider) {
    return new AnnouncementViewModel_Factory(savedStateHandleProvider, fetchAnnouncementProvider);
  }

  /**
   * Arguments go to the constructor in the same order, the saved-state handle first and then the
   * use case.
   */
  public static AnnouncementViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCompanyAnnouncement fetchAnnouncement) {
    return new AnnouncementViewModel(savedStateHandle, fetchAnnouncement);
  }
}
