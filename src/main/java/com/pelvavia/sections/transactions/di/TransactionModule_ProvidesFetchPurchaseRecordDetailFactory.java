/*
 * Supplies FetchPurchaseRecordDetail use cases to Dagger by delegating to
 * TransactionModule.INSTANCE.providesFetchPurchaseRecordDetail. It stores providers for the
 * application Context, the PelvaViaService API client and the SharedPreferenceManager. get
 * resolves them and passes them, in that order, to the static method, which null-checks the module
 * result.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesFetchPurchaseRecordDetailFactory implements Factory<FetchPurchaseRecordDetail> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesFetchPurchaseRecordDetailFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchPurchaseRecordDetail get() {
    // Providers are read on each call, so any reuse of the use case comes from provider scoping,
    // not from this factory.
    return providesFetchPurchaseRecordDetail(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesFetchPurchaseRecordDetailFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    return new TransactionModule_ProvidesFetchPurchaseRecordDetailFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchPurchaseRecordDetail providesFetchPurchaseRecordDetail(
      Context applicationContext, PelvaViaService apiService,
      SharedPreferenceManager sharedPreferenceManager) {
    // The argument order must match the module method's signature; a null return raises an
    // exception here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesFetchPurchaseRecordDetail(applicationContext, apiService, sharedPreferenceManager));
  }
}
