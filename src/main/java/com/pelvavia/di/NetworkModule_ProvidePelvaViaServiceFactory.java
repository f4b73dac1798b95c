/*
 * Supplies the PelvaViaService to Dagger: get() fetches a Gson and an OkHttpClient from their
 * providers and passes both, in that order, to NetworkModule.INSTANCE.providePelvaViaService.
 */
package com.pelvavia.di;

import com.google.gson.Gson;
import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePelvaViaServiceFactory implements Factory<PelvaViaService> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvidePelvaViaServiceFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Gson is requested before OkHttpClient, and both are fetched anew on each call, since nothing
   * is cached here.
   */
  @Override
  public PelvaViaService get() {
    return providePelvaViaService(gsonProvider.get(), httpClientProvider.get());
  }

  public static NetworkModule_ProvidePelvaViaServiceFactory create(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvidePelvaViaServiceFactory(gsonProvider, httpClientProvider);
  }

  /**
   * Rejects a null module result with NullPointerException.
   */
  public static PelvaViaService providePelvaViaService(Gson gson, OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePelvaViaService(gson, httpClient));
  }
}
