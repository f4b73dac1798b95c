/*
 * Supplies an AuthInterceptor from NetworkModule.INSTANCE.providesPelvaViaAuthInterceptor, which
 * takes no arguments, so one stateless factory serves all callers.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.interceptor.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesPelvaViaAuthInterceptorFactory implements Factory<AuthInterceptor> {
  @Override
  public AuthInterceptor get() {
    return providesPelvaViaAuthInterceptor();
  }

  /**
   * Returns the single shared factory; the holder class defers its creation until this first call.
   */
  public static NetworkModule_ProvidesPelvaViaAuthInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Null results throw NullPointerException.
   */
  public static AuthInterceptor providesPelvaViaAuthInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesPelvaViaAuthInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesPelvaViaAuthInterceptorFactory INSTANCE = new NetworkModule_ProvidesPelvaViaAuthInterceptorFactory();
  }
}
