/*
 * Supplies a FetchTermsAndCondition to Dagger: get() fetches a PelvaViaService from the injected
 * provider and passes it to UsecaseModule.INSTANCE.providesFetchTermsAndConditions.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsecaseModule_ProvidesFetchTermsAndConditionsFactory implements Factory<FetchTermsAndCondition> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesFetchTermsAndConditionsFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Each call repeats the service lookup and the module call, since only the provider is stored.
   */
  @Override
  public FetchTermsAndCondition get() {
    return providesFetchTermsAndConditions(apiServiceProvider.get());
  }

  /**
   * Returns a fresh factory around the given provider, like the constructor.
   */
  public static UsecaseModule_ProvidesFetchTermsAndConditionsFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesFetchTermsAndConditionsFactory(apiServiceProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static FetchTermsAndCondition providesFetchTermsAndConditions(
      PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesFetchTermsAndConditions(apiService));
  }
}
