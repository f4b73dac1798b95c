/*
 * Supplies FetchSalesRecordDetail to Dagger by delegating to
 * TransactionModule.providesFetchSalesRecordDetail. The three providers are stored as given. Each
 * get() pulls a value from every provider and passes the values to the static method, which
 * rejects a null result. Nothing is cached here, so each get() calls the module again.
 */
package com.pelvavia.sections.transactions.di;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionModule_ProvidesFetchSalesRecordDetailFactory implements Factory<FetchSalesRecordDetail> {
  /**
   * Providers are read only inside get(), not at construction, so building the factory creates
   * none of the dependencies.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PelvaViaService> apiServiceProvider;

  private final Provider<SharedPreferenceManager> sharedPreferenceManagerProvider;

  public TransactionModule_ProvidesFetchSalesRecordDetailFactory(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
  }

  @Override
  public FetchSalesRecordDetail get() {
    // The values are passed in the module's parameter order: context, service, preferences.
    return providesFetchSalesRecordDetail(applicationContextProvider.get(), apiServiceProvider.get(), sharedPreferenceManagerProvider.get());
  }

  public static TransactionModule_ProvidesFetchSalesRecordDetailFactory create(
      Provider<Context> applicationContextProvider,
      Provider<PelvaViaService> apiServiceProvider,
      Provider<SharedPreferenceManager> sharedPreferenceManagerProvider) {
    // Returns a new factory on every call. No shared instance is kept.
    return new TransactionModule_ProvidesFetchSalesRecordDetailFactory(applicationContextProvider, apiServiceProvider, sharedPreferenceManagerProvider);
  }

  public static FetchSalesRecordDetail providesFetchSalesRecordDetail(Context applicationContext, PelvaViaService apiService, SharedPreferenceManager sharedPreferenceManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(TransactionModule.INSTANCE.providesFetchSalesRecordDetail(applicationContext, apiService, sharedPreferenceManager));
  }
}
