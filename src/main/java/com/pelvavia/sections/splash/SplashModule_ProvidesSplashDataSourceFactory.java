/*
 * Builds a SplashDataSource for injection from three inputs: a PelvaViaService, SharedPreferences
 * and a Gson instance. get() resolves each provider in that order and passes the values to
 * providesSplashDataSource. That method forwards them to SplashModule.INSTANCE and rejects a null
 * result. The repository factory in this package takes a SplashDataSource provider, which this
 * class can satisfy.
 */
package com.pelvavia.sections.splash;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.splash.data.SplashDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesSplashDataSourceFactory implements Factory<SplashDataSource> {
  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public SplashModule_ProvidesSplashDataSourceFactory(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SplashDataSource get() {
    // Each get() resolves all three providers and calls the module method again; whether that
    // yields a new object depends on the module.
    return providesSplashDataSource(pelvaViaServiceProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static SplashModule_ProvidesSplashDataSourceFactory create(
      Provider<PelvaViaService> pelvaViaServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new SplashModule_ProvidesSplashDataSourceFactory(pelvaViaServiceProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static SplashDataSource providesSplashDataSource(
      PelvaViaService pelvaViaService, SharedPreferences sharedPreferences, Gson gson) {
    // A null returned by the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.providesSplashDataSource(pelvaViaService, sharedPreferences, gson));
  }
}
