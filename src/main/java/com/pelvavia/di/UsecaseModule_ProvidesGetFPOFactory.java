/*
 * Dagger factory for FetchFPO. get pulls a PelvaViaService from its provider on every call and
 * passes it to providesGetFPO.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchFPO;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetFPOFactory implements Factory<FetchFPO> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetFPOFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchFPO get() {
    return providesGetFPO(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetFPOFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetFPOFactory(apiServiceProvider);
  }

  /**
   * Delegates to UsecaseModule's singleton object; a null result from the module is rejected with
   * NullPointerException.
   */
  public static FetchFPO providesGetFPO(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetFPO(apiService));
  }
}
