/*
 * Dagger factory for FetchBond. Each get call asks the provider for a PelvaViaService and sends it
 * through providesGetBond to UsecaseModule, so nothing is cached here.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchBond;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetBondFactory implements Factory<FetchBond> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetBondFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchBond get() {
    return providesGetBond(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetBondFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetBondFactory(apiServiceProvider);
  }

  /**
   * Static so a component can call it directly with a service it already holds; a null result
   * throws.
   */
  public static FetchBond providesGetBond(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetBond(apiService));
  }
}
