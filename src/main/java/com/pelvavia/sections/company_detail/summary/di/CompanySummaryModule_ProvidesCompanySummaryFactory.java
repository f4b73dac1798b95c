/*
 * Supplies FetchCompanySummary for injection by passing a PelvaViaService from its provider to the
 * module's providesCompanySummary method. The service is resolved only when get() runs, not when
 * the factory is built, and every get() calls the module method again.
 */
package com.pelvavia.sections.company_detail.summary.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CompanySummaryModule_ProvidesCompanySummaryFactory implements Factory<FetchCompanySummary> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public CompanySummaryModule_ProvidesCompanySummaryFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchCompanySummary get() {
    return providesCompanySummary(apiServiceProvider.get());
  }

  public static CompanySummaryModule_ProvidesCompanySummaryFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new CompanySummaryModule_ProvidesCompanySummaryFactory(apiServiceProvider);
  }

  // Delegates to the module's shared INSTANCE and then checks the result. A null return from the
  // module method raises a NullPointerException here instead of passing null on into the graph.
  public static FetchCompanySummary providesCompanySummary(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(CompanySummaryModule.INSTANCE.providesCompanySummary(apiService));
  }
}
