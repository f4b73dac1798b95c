/*
 * Builds SaveSalesRecord for Dagger from a context, the remote service and the shared-preference
 * manager. The providers are stored unresolved. Each get() resolves all three and calls the static
 * method, which forwards them to TransactionModule.INSTANCE and rejects null. Nothing is cached,
 * so each get() runs the module method again.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.SaveSalesRecord;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesSaveSalesRecordFactory implements Factory<SaveSalesRecord> {
  /**
   * Resolved lazily: construction stores the provider only.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesSaveSalesRecordFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public SaveSalesRecord get() {
    // Order matters: context, then service, then preferences, as the static method declares.
    return providesSaveSalesRecord(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesSaveSalesRecordFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // Each call wraps the given providers in a new factory.
    return new TransactionModule_ProvidesSaveSalesRecordFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static SaveSalesRecord providesSaveSalesRecord(Context applicationContext, PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // Keeps null out of the graph by failing with NullPointerException when the module returns
    // null.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesSaveSalesRecord(applicationContext, apiService, sharedPreferenceManager));
  }
}
