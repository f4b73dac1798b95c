/*
 * Creates FetchEvents objects for Dagger and passes each one the PelvaViaService that the stored
 * provider returns.
 */
package com.pelvavia.sections.events.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchEvents_Factory implements Factory<FetchEvents> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchEvents_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchEvents get() {
    // The service is read from the provider on every get call, not once in the constructor. The
    // provider's own binding therefore decides whether different FetchEvents objects share one
    // service.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchEvents_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchEvents_Factory(apiServiceProvider);
  }

  public static FetchEvents newInstance(PelvaViaService apiService) {
    return new FetchEvents(apiService);
  }
}
