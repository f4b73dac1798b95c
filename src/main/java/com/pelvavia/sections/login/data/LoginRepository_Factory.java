/*
 * Builds LoginRepository from a local and a remote login data source, each taken from its own
 * provider on every get(). The fields are typed by the LoginLocalDataSource and
 * LoginRemoteDataSource abstractions, so the implementations that arrive depend on the bindings
 * that feed these providers, not on this class.
 */
package com.pelvavia.sections.login.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginLocalDataSource> loginDataSourceProvider;

  private final Provider<LoginRemoteDataSource> remoteDataSourceProvider;

  public LoginRepository_Factory(Provider<LoginLocalDataSource> loginDataSourceProvider,
      Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public LoginRepository get() {
    // The local source is resolved before the remote one; both are fetched fresh on each call
    // unless their providers are scoped.
    return newInstance(loginDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static LoginRepository_Factory create(
      Provider<LoginLocalDataSource> loginDataSourceProvider,
      Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    return new LoginRepository_Factory(loginDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Static constructor call for code that already has both data sources.
   */
  public static LoginRepository newInstance(LoginLocalDataSource loginDataSource,
      LoginRemoteDataSource remoteDataSource) {
    return new LoginRepository(loginDataSource, remoteDataSource);
  }
}
