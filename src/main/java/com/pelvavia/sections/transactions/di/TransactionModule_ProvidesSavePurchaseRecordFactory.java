/*
 * Supplies SavePurchaseRecord to Dagger. The factory holds providers for a context, the remote
 * service and the shared-preference manager. On each get() it resolves all three and hands them to
 * TransactionModule.providesSavePurchaseRecord through the static method. That method null-checks
 * the result. No value is cached here.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.SavePurchaseRecord;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesSavePurchaseRecordFactory implements Factory<SavePurchaseRecord> {
  /**
   * None of these providers is resolved until get() runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesSavePurchaseRecordFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public SavePurchaseRecord get() {
    // A value is pulled from every provider on each call, in the order the module expects:
    // context, service, preferences.
    return providesSavePurchaseRecord(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesSavePurchaseRecordFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // A fresh factory is returned per call. Callers that need one shared factory must keep it
    // themselves.
    return new TransactionModule_ProvidesSavePurchaseRecordFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static SavePurchaseRecord providesSavePurchaseRecord(Context applicationContext, PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // Throws NullPointerException if the module returns null, so callers can rely on a non-null
    // result.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesSavePurchaseRecord(applicationContext, apiService, sharedPreferenceManager));
  }
}
