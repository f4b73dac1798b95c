/*
 * Exposes the KeyModule name string as a Dagger Factory, shared through one instance.
 */
package com.pelvavia.sections.videos.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls KeyModule.provide and passes the result through checkNotNullFromProvides, which throws
   * if it is null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VideosCategoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    private static final VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
