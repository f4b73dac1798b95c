/*
 * Creates GetLocalUrls use cases from a SplashRepository provider. The repository is fetched on
 * each get() call rather than when the factory is built.
 */
package com.pelvavia.common;

import com.pelvavia.sections.splash.data.SplashRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalUrls_Factory implements Factory<GetLocalUrls> {
  private final Provider<SplashRepository> splashRepositoryProvider;

  public GetLocalUrls_Factory(Provider<SplashRepository> splashRepositoryProvider) {
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public GetLocalUrls get() {
    return newInstance(splashRepositoryProvider.get());
  }

  public static GetLocalUrls_Factory create(Provider<SplashRepository> splashRepositoryProvider) {
    return new GetLocalUrls_Factory(splashRepositoryProvider);
  }

  /**
   * Skips the provider when a repository instance is already at hand.
   */
  public static GetLocalUrls newInstance(SplashRepository splashRepository) {
    return new GetLocalUrls(splashRepository);
  }
}
