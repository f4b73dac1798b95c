/*
 * Turns a SplashDataSource into a SplashRepository for injection by calling
 * SplashModule.INSTANCE.providesSplashRepository; its result type is the one
 * SplashModule_ProvidesGetUrlsFactory takes through its provider.
 */
package com.pelvavia.sections.splash;

import com.pelvavia.sections.splash.data.SplashDataSource;
import com.pelvavia.sections.splash.data.SplashRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesSplashRepositoryFactory implements Factory<SplashRepository> {
  private final Provider<SplashDataSource> splashDataSourceProvider;

  public SplashModule_ProvidesSplashRepositoryFactory(
      Provider<SplashDataSource> splashDataSourceProvider) {
    this.splashDataSourceProvider = splashDataSourceProvider;
  }

  @Override
  public SplashRepository get() {
    // Each get() calls the module method again with a newly resolved data source.
    return providesSplashRepository(splashDataSourceProvider.get());
  }

  public static SplashModule_ProvidesSplashRepositoryFactory create(
      Provider<SplashDataSource> splashDataSourceProvider) {
    return new SplashModule_ProvidesSplashRepositoryFactory(splashDataSourceProvider);
  }

  public static SplashRepository providesSplashRepository(
      SplashDataSource splashDataSource) {
    // A null result is rejected with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.providesSplashRepository(splashDataSource));
  }
}
