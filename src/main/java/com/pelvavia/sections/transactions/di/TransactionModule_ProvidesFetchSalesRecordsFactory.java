/*
 * Provides FetchSalesRecords to Dagger from a context, the remote service and the
 * shared-preference manager. The constructor only stores the providers. get() resolves all three
 * and forwards them through the static method to TransactionModule.INSTANCE. That method's result
 * is null-checked and is not cached, so each get() asks the module anew.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecords;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesFetchSalesRecordsFactory implements Factory<FetchSalesRecords> {
  /**
   * Held unresolved. A value is taken from each provider on every get() call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesFetchSalesRecordsFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchSalesRecords get() {
    // Resolves the providers in the order context, service, preferences, matching the static
    // method's parameters.
    return providesFetchSalesRecords(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesFetchSalesRecordsFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // Each call builds a separate factory around the given providers.
    return new TransactionModule_ProvidesFetchSalesRecordsFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchSalesRecords providesFetchSalesRecords(Context applicationContext, PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // The static method can also be called with ready values. A null from the module ends in
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesFetchSalesRecords(applicationContext, apiService, sharedPreferenceManager));
  }
}
