/*
 * Supplies a FetchAppVersion to Dagger: get() obtains a PelvaViaService from the injected provider
 * and passes it to UsecaseModule.INSTANCE.providesFetchAppVersion.
 */
package com.pelvavia.di;

import com.pelvavia.common.usecase.FetchAppVersion;
import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsecaseModule_ProvidesFetchAppVersionFactory implements Factory<FetchAppVersion> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public UsecaseModule_ProvidesFetchAppVersionFactory(
      Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * The service is requested again on each call; this factory holds only the provider.
   */
  @Override
  public FetchAppVersion get() {
    return providesFetchAppVersion(apiServiceProvider.get());
  }

  public static UsecaseModule_ProvidesFetchAppVersionFactory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new UsecaseModule_ProvidesFetchAppVersionFactory(apiServiceProvider);
  }

  /**
   * Null from the module raises NullPointerException instead of being returned.
   */
  public static FetchAppVersion providesFetchAppVersion(PelvaViaService apiService) {
    return Preconditions.checkNotNullFromProvides(UsecaseModule.INSTANCE.providesFetchAppVersion(apiService));
  }
}
