/*
 * Supplies FetchPurchaseRecords use cases to Dagger by delegating to
 * TransactionModule.INSTANCE.providesFetchPurchaseRecords. Providers for the application Context,
 * the PelvaViaService API client and the SharedPreferenceManager are kept from construction. Each
 * get resolves them and hands them to the static method, which wraps the module call in a null
 * check.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesFetchPurchaseRecordsFactory implements Factory<FetchPurchaseRecords> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesFetchPurchaseRecordsFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchPurchaseRecords get() {
    // Each call resolves all three providers and asks the module again, so this factory keeps no
    // FetchPurchaseRecords between calls.
    return providesFetchPurchaseRecords(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesFetchPurchaseRecordsFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesFetchPurchaseRecordsFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchPurchaseRecords providesFetchPurchaseRecords(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // If the module method returns null, checkNotNullFromProvides throws instead of passing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesFetchPurchaseRecords(applicationContext, apiService, sharedPreferenceManager));
  }
}
