/*
 * Builds AddPurchaseViewModel instances for Dagger by taking one value from each of four stored
 * providers and passing them to the view model's constructor. The providers are fixed when the
 * factory is made and are asked again on every get. Whether two view models share a dependency
 * therefore depends on each provider's own scoping. newInstance skips the providers for callers
 * that already hold the four dependencies.
 */
package com.pelvavia.sections.transactions;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.transactions.interactors.FetchCommissionRates;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;
import com.pelvavia.sections.transactions.interactors.SavePurchaseRecord;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPurchaseViewModel_Factory implements Factory<AddPurchaseViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCommissionRates> fetchCommissionRatesProvider;

  private final Provider<SavePurchaseRecord> savePurchaseRecordProvider;

  private final Provider<GetCompanyId> getCompanyIdProvider;

  public AddPurchaseViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<SavePurchaseRecord> savePurchaseRecordProvider,
      Provider<GetCompanyId> getCompanyIdProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCommissionRatesProvider = fetchCommissionRatesProvider;
    this.savePurchaseRecordProvider = savePurchaseRecordProvider;
    this.getCompanyIdProvider = getCompanyIdProvider;
  }

  @Override
  public AddPurchaseViewModel get() {
    // Each provider is called once per get, in constructor-argument order. If one throws, the
    // later providers are not called and no view model is returned.
    return newInstance(savedStateHandleProvider.get(), fetchCommissionRatesProvider.get(), savePurchaseRecordProvider.get(), getCompanyIdProvider.get());
  }

  public static AddPurchaseViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCommissionRates> fetchCommissionRatesProvider,
      Provider<SavePurchaseRecord> savePurchaseRecordProvider,
      Provider<GetCompanyId> getCompanyIdProvider) {
    // Only stores the providers. None of them is asked for a value until get runs.
    return new AddPurchaseViewModel_Factory(savedStateHandleProvider, fetchCommissionRatesProvider, savePurchaseRecordProvider, getCompanyIdProvider);
  }

  public static AddPurchaseViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCommissionRates fetchCommissionRates, SavePurchaseRecord savePurchaseRecord,
      GetCompanyId getCompanyId) {
    // Argument order must match AddPurchaseViewModel's constructor. Nothing is checked here, so
    // each argument reaches the constructor exactly as passed.
    return new AddPurchaseViewModel(savedStateHandle, fetchCommissionRates, savePurchaseRecord, getCompanyId);
  }
}
