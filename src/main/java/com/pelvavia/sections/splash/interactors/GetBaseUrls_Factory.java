/*
 * Supplies the GetBaseUrls interactor by reading a SplashRepository from the stored provider and
 * passing it to the GetBaseUrls constructor. The repository is resolved on every get(), so each
 * call returns a fresh interactor.
 */
package com.pelvavia.sections.splash.interactors;

import com.pelvavia.sections.splash.data.SplashRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBaseUrls_Factory implements Factory<GetBaseUrls> {
  private final Provider<SplashRepository> splashRepositoryProvider;

  public GetBaseUrls_Factory(Provider<SplashRepository> splashRepositoryProvider) {
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public GetBaseUrls get() {
    return newInstance(splashRepositoryProvider.get());
  }

  public static GetBaseUrls_Factory create(Provider<SplashRepository> splashRepositoryProvider) {
    return new GetBaseUrls_Factory(splashRepositoryProvider);
  }

  /**
   * Lets a caller build GetBaseUrls from an existing repository without going through a Provider.
   */
  public static GetBaseUrls newInstance(SplashRepository splashRepository) {
    return new GetBaseUrls(splashRepository);
  }
}
