/*
 * Connects the LoginRemoteDataSource binding to the PelvaViaService client. The static method
 * serves callers that already hold a resolved service, while create() and get() serve a component
 * that holds only a provider; both paths go through LoginModule.INSTANCE.
 */
package com.pelvavia.sections.login.di;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.sections.login.data.LoginRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoginRemoteDataSource backed by PelvaViaService, resolving the service only when
 * get() is called.
 */
public final class LoginModule_ProvidesLoginRemoteDatasourceFactory implements Factory<LoginRemoteDataSource> {
  private final Provider<PelvaViaService> pelvaViaServiceProvider;

  public LoginModule_ProvidesLoginRemoteDatasourceFactory(
      Provider<PelvaViaService> pelvaViaServiceProvider) {
    this.pelvaViaServiceProvider = pelvaViaServiceProvider;
  }

  @Override
  public LoginRemoteDataSource get() {
    // The service is fetched on every call, so repeated get() calls share one service only if its
    // provider is scoped.
    return providesLoginRemoteDatasource(pelvaViaServiceProvider.get());
  }

  public static LoginModule_ProvidesLoginRemoteDatasourceFactory create(
      Provider<PelvaViaService> pelvaViaServiceProvider) {
    return new LoginModule_ProvidesLoginRemoteDatasourceFactory(pelvaViaServiceProvider);
  }

  public static LoginRemoteDataSource providesLoginRemoteDatasource(
      PelvaViaService pelvaViaService) {
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.providesLoginRemoteDatasource(pelvaViaService));
  }
}
