/*
 * Builds the OkHttpClient for Dagger from three interceptors: an AuthInterceptor, an
 * HttpLoggingInterceptor and a NetworkConnectionInterceptor, each drawn from its own provider.
 * get() obtains all three and passes them to NetworkModule.INSTANCE.providesHttpClient, whose
 * result must not be null.
 */
package com.pelvavia.di;

import com.pelvavia.data.remote.client.interceptor.AuthInterceptor;
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The three providers are stored in the same order as the module method's parameters: auth,
   * logging, connection.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> logInterceptorProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  public NetworkModule_ProvidesHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.logInterceptorProvider = logInterceptorProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
  }

  /**
   * Providers are queried in parameter order, auth then logging then connection, and this class
   * keeps no client, so each call builds one through the module method again.
   */
  @Override
  public OkHttpClient get() {
    return providesHttpClient(authInterceptorProvider.get(), logInterceptorProvider.get(), connectionInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    return new NetworkModule_ProvidesHttpClientFactory(authInterceptorProvider, logInterceptorProvider, connectionInterceptorProvider);
  }

  /**
   * Callable without a factory; a null return from the module throws NullPointerException.
   */
  public static OkHttpClient providesHttpClient(AuthInterceptor authInterceptor,
      HttpLoggingInterceptor logInterceptor,
      NetworkConnectionInterceptor connectionInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesHttpClient(authInterceptor, logInterceptor, connectionInterceptor));
  }
}
