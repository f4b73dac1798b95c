/*
 * Supplies DeletePurchaseRecord use cases to Dagger by delegating to
 * TransactionModule.INSTANCE.providesDeletePurchaseRecords. Providers for the application Context,
 * the PelvaViaService API client and the SharedPreferenceManager are kept from construction. Each
 * get resolves them and hands them to the static method, which wraps the module call in a null
 * check.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesDeletePurchaseRecordsFactory implements Factory<DeletePurchaseRecord> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesDeletePurchaseRecordsFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public DeletePurchaseRecord get() {
    // All three providers are queried on every call, so this factory keeps no DeletePurchaseRecord
    // of its own between calls.
    return providesDeletePurchaseRecords(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesDeletePurchaseRecordsFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesDeletePurchaseRecordsFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static DeletePurchaseRecord providesDeletePurchaseRecords(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // A null from the module method makes checkNotNullFromProvides throw instead of handing null
    // to the injection site.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesDeletePurchaseRecords(applicationContext, apiService, sharedPreferenceManager));
  }
}
