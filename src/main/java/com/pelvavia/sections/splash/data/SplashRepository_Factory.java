/*
 * Supplies a SplashRepository by taking a SplashDataSource from its provider and handing it to the
 * repository constructor. create() only wraps the provider. Each get() resolves the data source
 * again and builds a new repository.
 */
package com.pelvavia.sections.splash.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRepository_Factory implements Factory<SplashRepository> {
  private final Provider<SplashDataSource> splashDataSourceProvider;

  public SplashRepository_Factory(Provider<SplashDataSource> splashDataSourceProvider) {
    this.splashDataSourceProvider = splashDataSourceProvider;
  }

  @Override
  public SplashRepository get() {
    return newInstance(splashDataSourceProvider.get());
  }

  public static SplashRepository_Factory create(
      Provider<SplashDataSource> splashDataSourceProvider) {
    return new SplashRepository_Factory(splashDataSourceProvider);
  }

  /**
   * Direct construction for callers that already have a data source, with no provider involved.
   */
  public static SplashRepository newInstance(SplashDataSource splashDataSource) {
    return new SplashRepository(splashDataSource);
  }
}
