/*
 * Dagger factory producing FetchRightDividend through UsecaseModule's providesGetDividendRight.
 * get resolves the PelvaViaService lazily at call time, not when the factory is built.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsecaseModule_ProvidesGetDividendRightFactory implements Factory<FetchRightDividend> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesGetDividendRightFactory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchRightDividend get() {
    return providesGetDividendRight(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesGetDividendRightFactory create(Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesGetDividendRightFactory(apiServiceProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, so a null return fails at once with
   * NullPointerException instead of later at use.
   */
  public static FetchRightDividend providesGetDividendRight(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesGetDividendRight(apiService));
  }
}
