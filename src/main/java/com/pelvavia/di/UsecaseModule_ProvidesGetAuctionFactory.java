/*
 * Dagger factory that builds FetchAuction from a PelvaViaService. get resolves the service through
 * its provider and hands it to providesGetAuction.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchAuction;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetAuctionFactory implements Factory<FetchAuction> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetAuctionFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAuction get() {
    return providesGetAuction(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetAuctionFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetAuctionFactory(apiServiceProvider);
  }

  /**
   * Delegates to UsecaseModule.INSTANCE. checkNotNullFromProvides throws NullPointerException if
   * the module method returns null.
   */
  public static FetchAuction providesGetAuction(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetAuction(apiService));
  }
}
