/*
 * Assembles AnnouncementViewModel from a SavedStateHandle provider and a FetchAnnouncement
 * provider. get resolves both at call time and forwards them to newInstance, which calls the
 * constructor, so each call yields a separate view model.
 */
package com.pelvavia.sections.announcement.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.announcement.interactors.FetchAnnouncement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementViewModel_Factory implements Factory<AnnouncementViewModel> {
  /**
   * Both providers are kept rather than their values, so resolution waits until get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchAnnouncement> fetchAnnouncementProvider;

  public AnnouncementViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchAnnouncement> fetchAnnouncementProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchAnnouncementProvider = fetchAnnouncementProvider;
  }

  @Override
  public AnnouncementViewModel get() {
    // Java evaluates arguments left to right, so the handle is obtained before the interactor.
    return newInstance(savedStateHandleProvider.get(), fetchAnnouncementProvider.get());
  }

  public static AnnouncementViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchAnnouncement> fetchAnnouncementProvider) {
    return new AnnouncementViewModel_Factory(savedStateHandleProvider, fetchAnnouncementProvider);
  }

  public static AnnouncementViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchAnnouncement fetchAnnouncement) {
    return new AnnouncementViewModel(savedStateHandle, fetchAnnouncement);
  }
}
