/*
 * Creates FetchAppVersion use cases that depend only on the remote API service. get() resolves the
 * service provider on each call and constructs a new use case, while newInstance accepts a service
 * directly.
 */
package com.pelvavia.common.usecase;

import com.pelvavia.data.remote.client.PelvaViaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAppVersion_Factory implements Factory<FetchAppVersion> {
  private final Provider<PelvaViaService> apiServiceProvider;

  public FetchAppVersion_Factory(Provider<PelvaViaService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FetchAppVersion get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FetchAppVersion_Factory create(Provider<PelvaViaService> apiServiceProvider) {
    return new FetchAppVersion_Factory(apiServiceProvider);
  }

  public static FetchAppVersion newInstance(PelvaViaService apiService) {
    return new FetchAppVersion(apiService);
  }
}
