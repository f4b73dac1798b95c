/*
 * Builds the login remote data source around the network service that Dagger supplies.
 */
package com.pelvavia.sections.login.data;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() wraps whatever PelvaViaService the provider returns in a new
 * LoginRemoteDataSourceImpl.
 */
public final class LoginRemoteDataSourceImpl_Factory implements Factory<LoginRemoteDataSourceImpl> {
  /**
   * Only stored by the constructor and create(); it is read once per get() call, so the service is
   * resolved lazily.
   */
  private final Provider<PelvaViaService> apiServiceProvider;

  public LoginRemoteDataSourceImpl_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginRemoteDataSourceImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static LoginRemoteDataSourceImpl_Factory create(
      Provider<PelvaViaService> apiServiceProvider) {
    return new LoginRemoteDataSourceImpl_Factory(apiServiceProvider);
  }

  /**
   * Static path for callers that already hold a service; it bypasses the provider entirely.
   */
  public static LoginRemoteDataSourceImpl newInstance(PelvaViaService apiService) {
    return new LoginRemoteDataSourceImpl(apiService);
  }
}
