/*
 * Supplies FetchCommissionRates use cases to Dagger by delegating to
 * TransactionModule.INSTANCE.providesFetchCommissionRates. Providers for the application Context,
 * the PelvaViaService API client and the SharedPreferenceManager are stored at construction. Each
 * get resolves the three and passes them, in that order, to the static method.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesFetchCommissionRatesFactory implements Factory<FetchCommissionRates> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesFetchCommissionRatesFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchCommissionRates get() {
    // Every call re-resolves the providers and calls the module method again, so no
    // FetchCommissionRates is held by this factory.
    return providesFetchCommissionRates(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesFetchCommissionRatesFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesFetchCommissionRatesFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchCommissionRates providesFetchCommissionRates(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // checkNotNullFromProvides turns a null module result into an exception, so injected fields
    // never receive null from here.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesFetchCommissionRates(applicationContext, apiService, sharedPreferenceManager));
  }
}
