/*
 * Exposes SplashModule's providesGetUrls as an injectable factory: get() resolves a
 * SplashRepository from its provider and hands it to the static providesGetUrls, which delegates
 * to the shared SplashModule.INSTANCE.
 */
package com.pelvavia.sections.splash;

import com.pelvavia.sections.splash.data.SplashRepository;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesGetUrlsFactory implements Factory<GetBaseUrls> {
  private final Provider<SplashRepository> splashRepositoryProvider;

  public SplashModule_ProvidesGetUrlsFactory(
      Provider<SplashRepository> splashRepositoryProvider) {
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public GetBaseUrls get() {
    return providesGetUrls(splashRepositoryProvider.get());
  }

  public static SplashModule_ProvidesGetUrlsFactory create(
      Provider<SplashRepository> splashRepositoryProvider) {
    return new SplashModule_ProvidesGetUrlsFactory(splashRepositoryProvider);
  }

  public static GetBaseUrls providesGetUrls(SplashRepository splashRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null GetBaseUrls fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.providesGetUrls(splashRepository));
  }
}
