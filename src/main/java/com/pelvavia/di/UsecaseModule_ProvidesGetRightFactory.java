package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchRight;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for FetchRight. get resolves a PelvaViaService through its provider and builds
 * the use case via providesGetRight on UsecaseModule's singleton object.
 */
public final class UsecaseModule_ProvidesGetRightFactory implements Factory<FetchRight> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetRightFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRight get() {
    return providesGetRight(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetRightFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetRightFactory(apiServiceProvider);
  }

  /**
   * A null return from the module method fails here with NullPointerException rather than reaching
   * callers.
   */
  public static FetchRight providesGetRight(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetRight(apiService));
  }
}
