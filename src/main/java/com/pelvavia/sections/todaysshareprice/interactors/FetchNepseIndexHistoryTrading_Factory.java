/*
 * Builds FetchNepseIndexHistoryTrading for Dagger by calling its constructor directly. get()
 * resolves a PelvaViaService from the stored provider, so each call returns a new instance wired
 * to that service.
 */
package com.pelvavia.sections.todaysshareprice.interactors;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchNepseIndexHistoryTrading_Factory implements Factory<FetchNepseIndexHistoryTrading> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchNepseIndexHistoryTrading_Factory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchNepseIndexHistoryTrading get() {
    // The provider is consulted on every call; the scope of PelvaViaService decides whether
    // instances share one service.
    return newInstance(apiServiceProvider.get());
  }

  public static FetchNepseIndexHistoryTrading_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new FetchNepseIndexHistoryTrading_Factory(apiServiceProvider);
  }

  public static FetchNepseIndexHistoryTrading newInstance(PelvaViaService apiService) {
    return new FetchNepseIndexHistoryTrading(apiService);
  }
}
