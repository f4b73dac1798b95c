/*
 * Builds NepseSummaryViewModel through its constructor, handing it a GetNepseSummary that get()
 * takes from the stored provider. The interactor provider is resolved at each get(), so every new
 * view model receives whatever that provider returns at the time. newInstance allows construction
 * from an existing interactor without a Provider.
 */
package com.pelvavia.sections.nepse_summary.presentation;

import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NepseSummaryViewModel_Factory implements Factory<NepseSummaryViewModel> {
  private final Provider<GetNepseSummary> getNepseSummaryProvider;

  public NepseSummaryViewModel_Factory(Provider<GetNepseSummary> getNepseSummaryProvider) {
    this.getNepseSummaryProvider = getNepseSummaryProvider;
  }

  @Override
  public NepseSummaryViewModel get() {
    return newInstance(getNepseSummaryProvider.get());
  }

  public static NepseSummaryViewModel_Factory create(
      Provider<GetNepseSummary> getNepseSummaryProvider) {
    return new NepseSummaryViewModel_Factory(getNepseSummaryProvider);
  }

  public static NepseSummaryViewModel newInstance(GetNepseSummary getNepseSummary) {
    return new NepseSummaryViewModel(getNepseSummary);
  }
}
