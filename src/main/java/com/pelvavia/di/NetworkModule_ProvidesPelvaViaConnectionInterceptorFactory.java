/*
 * Supplies a NetworkConnectionInterceptor to Dagger by reading a Context from the injected
 * provider and passing it to NetworkModule.INSTANCE.providesPelvaViaConnectionInterceptor.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory implements Factory<NetworkConnectionInterceptor> {
  /**
   * Unlike the no-argument interceptor factories, this one needs a Context, so it holds a provider
   * and create() returns a new factory each time.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    return providesPelvaViaConnectionInterceptor(contextProvider.get());
  }

  public static NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the module yields null.
   */
  public static NetworkConnectionInterceptor providesPelvaViaConnectionInterceptor(
      Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesPelvaViaConnectionInterceptor(context));
  }
}
