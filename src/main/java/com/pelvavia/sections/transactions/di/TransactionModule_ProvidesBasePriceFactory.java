/*
 * Supplies FetchBasePrice use cases to Dagger by delegating to
 * TransactionModule.INSTANCE.providesBasePrice. Three providers, for the application Context, the
 * PelvaViaService API client and the SharedPreferenceManager, are stored at construction. get
 * resolves all three and passes them in that order to the static providesBasePrice.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchBasePrice;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesBasePriceFactory implements Factory<FetchBasePrice> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesBasePriceFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchBasePrice get() {
    // Providers are resolved on every call, so each get invokes the module method again rather
    // than caching a FetchBasePrice.
    return providesBasePrice(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesBasePriceFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesBasePriceFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchBasePrice providesBasePrice(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // checkNotNullFromProvides throws if the module method returns null, so no null FetchBasePrice
    // leaves this path.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesBasePrice(applicationContext, apiService, sharedPreferenceManager));
  }
}
