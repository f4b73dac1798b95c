/*
 * Builds a SplashDataSourceImpl for Dagger from three providers: a PelvaViaService, a
 * SharedPreferences and a Gson, passed to the constructor in that order. The constructor and
 * create() only store the providers. Nothing is resolved until get() runs, and each get() queries
 * every provider again and returns a new instance.
 */
package com.pelvavia.sections.splash.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashDataSourceImpl_Factory implements Factory<SplashDataSourceImpl> {
  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  private final Provider<SharedPreferences> sharedPreferenceProvider;

  private final Provider<Gson> gsonProvider;

  public SplashDataSourceImpl_Factory(Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<SharedPreferences> sharedPreferenceProvider, Provider<Gson> gsonProvider) {
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SplashDataSourceImpl get() {
    // Providers are read left to right in constructor order. If any of them throws, no
    // SplashDataSourceImpl is built.
    return newInstance(pelvaViaServiceProvider.get(), sharedPreferenceProvider.get(), gsonProvider.get());
  }

  public static SplashDataSourceImpl_Factory create(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<SharedPreferences> sharedPreferenceProvider, Provider<Gson> gsonProvider) {
    return new SplashDataSourceImpl_Factory(pelvaViaServiceProvider, sharedPreferenceProvider, gsonProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies, bypassing the providers
   * entirely.
   */
  public static SplashDataSourceImpl newInstance(PelvaViaService pelvaViaService,
      SharedPreferences sharedPreference, Gson gson) {
    return new SplashDataSourceImpl(pelvaViaService, sharedPreference, gson);
  }
}
