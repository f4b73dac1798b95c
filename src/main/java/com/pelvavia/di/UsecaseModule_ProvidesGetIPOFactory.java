/*
 * Dagger factory for FetchIPO. get asks its provider for a PelvaViaService each time and runs
 * providesGetIPO, which keeps nothing between calls.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchIPO;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetIPOFactory implements Factory<FetchIPO> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetIPOFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchIPO get() {
    return providesGetIPO(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetIPOFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetIPOFactory(apiServiceProvider);
  }

  /**
   * Callable directly with an existing service; checkNotNullFromProvides turns a null module
   * result into a NullPointerException.
   */
  public static FetchIPO providesGetIPO(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetIPO(apiService));
  }
}
