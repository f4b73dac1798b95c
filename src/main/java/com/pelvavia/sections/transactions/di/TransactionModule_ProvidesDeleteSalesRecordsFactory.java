/*
 * Supplies DeleteSalesRecord use cases to Dagger, the same type that both view model factories
 * request. It keeps providers for the application Context, the PelvaViaService API client and the
 * SharedPreferenceManager. get resolves them and calls the static providesDeleteSalesRecords,
 * which forwards to TransactionModule.INSTANCE.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesDeleteSalesRecordsFactory implements Factory<DeleteSalesRecord> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesDeleteSalesRecordsFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public DeleteSalesRecord get() {
    // Nothing is cached here, so every get asks TransactionModule for a DeleteSalesRecord again
    // with freshly resolved arguments.
    return providesDeleteSalesRecords(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesDeleteSalesRecordsFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesDeleteSalesRecordsFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static DeleteSalesRecord providesDeleteSalesRecords(Context applicationContext,
      PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // Static entry usable without providers; it throws if the module method yields null rather
    // than passing null on.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesDeleteSalesRecords(applicationContext, apiService, sharedPreferenceManager));
  }
}
