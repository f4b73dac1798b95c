/*
 * Supplies an HttpLoggingInterceptor from NetworkModule.INSTANCE.providesHttpLogInterceptor, which
 * takes no inputs, so the factory itself needs no state.
 */
package com.pelvavia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesHttpLogInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return providesHttpLogInterceptor();
  }

  public static NetworkModule_ProvidesHttpLogInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor providesHttpLogInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesHttpLogInterceptor());
  }

  /**
   * Holder idiom: INSTANCE is created only when create() first touches this class, and is then
   * shared by every caller.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesHttpLogInterceptorFactory INSTANCE = new NetworkModule_ProvidesHttpLogInterceptorFactory();
  }
}
