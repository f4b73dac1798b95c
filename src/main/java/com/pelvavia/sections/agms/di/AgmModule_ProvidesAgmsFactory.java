/*
 * Builds FetchAgms objects for injection: each get call asks the provider for a PelvaViaService
 * and passes it to the AgmModule singleton's providesAgms method.
 */
package com.pelvavia.sections.agms.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.agms.interactors.FetchAgms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgmModule_ProvidesAgmsFactory implements Factory<FetchAgms> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public AgmModule_ProvidesAgmsFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAgms get() {
    return providesAgms(apiServiceProvider.get());
  }

  public static AgmModule_ProvidesAgmsFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new AgmModule_ProvidesAgmsFactory(apiServiceProvider);
  }

  public static FetchAgms providesAgms(PelvaViaService apiService) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null FetchAgms.
    return Preconditions.checkNotNullFromProvides(AgmModule.INSTANCE.providesAgms(apiService));
  }
}
