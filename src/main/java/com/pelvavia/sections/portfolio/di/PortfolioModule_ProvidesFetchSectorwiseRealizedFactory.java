/*
 * Builds FetchSectorwiseRealized for the dependency graph. On every get() it reads the application
 * context, the PelvaViaService client and the SharedPreferenceManager from their providers and
 * passes them to PortfolioModule.INSTANCE.providesFetchSectorwiseRealized. The factory holds no
 * result of its own, so reuse of one instance is decided outside this class.
 */
package com.pelvavia.sections.portfolio.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortfolioModule_ProvidesFetchSectorwiseRealizedFactory implements Factory<FetchSectorwiseRealized> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public PortfolioModule_ProvidesFetchSectorwiseRealizedFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchSectorwiseRealized get() {
    // All three providers are queried on each call, in the argument order the module method
    // expects.
    return providesFetchSectorwiseRealized(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  /**
   * Static alternative to the constructor taking the same providers.
   */
  public static PortfolioModule_ProvidesFetchSectorwiseRealizedFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new PortfolioModule_ProvidesFetchSectorwiseRealizedFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchSectorwiseRealized providesFetchSectorwiseRealized(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // Rejects a null from the module method by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(PortfolioModule.INSTANCE.providesFetchSectorwiseRealized(applicationContext, apiService, sharedPreferenceManager));
  }
}
