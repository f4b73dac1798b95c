/*
 * Builds the HTTP stack behind PelvaViaService: interceptors feed an OkHttpClient, which Retrofit
 * wraps with the app-wide Gson converter and a coroutine call adapter. No provider here is scoped,
 * so each PelvaViaService injection builds a new Retrofit instance, client and interceptors.
 */
package com.pelvavia.di

import android.content.Context
import com.google.gson.Gson
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.client.interceptor.AuthInterceptor
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor
import com.pelvavia.data.remote.client.utils.CoroutineCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    fun providesPelvaViaAuthInterceptor(): AuthInterceptor {
        return AuthInterceptor()
    }

    @Provides
    fun providesPelvaViaConnectionInterceptor(
        @ApplicationContext context: Context,
    ): NetworkConnectionInterceptor {
        return NetworkConnectionInterceptor(context)
    }

    @Provides
    fun providesHttpLogInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // BODY logs full headers and bodies of each request and response.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    // Only the connection and auth interceptors are attached to the client.
    @Provides
    fun providesHttpClient(
        authInterceptor: AuthInterceptor,
        logInterceptor: HttpLoggingInterceptor,
        connectionInterceptor: NetworkConnectionInterceptor
    ): OkHttpClient {
        // All three timeouts allow two minutes; connectionInterceptor runs before authInterceptor
        // because OkHttp runs application interceptors in the order they are added.
        return OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .addInterceptor(connectionInterceptor)
            .addInterceptor(authInterceptor)
            .build()
    }

    @Provides
    fun providePelvaViaService(
        gson: Gson,
        httpClient: OkHttpClient
    ): PelvaViaService {
        // The base URL comes from the pelvavia.apiUrl system property, falling back to the
        // built-in default when it is unset; Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("pelvavia.apiUrl", "https://api.finance-portal.example/api/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .build()
            .create(PelvaViaService::class.java)
    }
}
