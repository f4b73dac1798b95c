/*
 * Dagger module that wires the splash chain: it builds the data source from the service,
 * preferences and Gson, wraps that source in a repository, and hands the repository to
 * GetBaseUrls.
 */
package com.pelvavia.sections.splash

import android.content.SharedPreferences

import com.google.gson.Gson
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.splash.data.SplashDataSource
import com.pelvavia.sections.splash.data.SplashDataSourceImpl
import com.pelvavia.sections.splash.data.SplashRepository
import com.pelvavia.sections.splash.interactors.GetBaseUrls

import dagger.Module
import dagger.Provides

@Module
object SplashModule {

    @Provides
    fun providesSplashDataSource(
        pelvaViaService: PelvaViaService,
        sharedPreferences: SharedPreferences,
        gson: Gson
    ): SplashDataSource {
        // This provider picks the network-and-preferences implementation, so switching to
        // DummySplashDataSourceImpl only needs this line changed.
        return SplashDataSourceImpl(pelvaViaService,sharedPreferences,gson)
    }

    @Provides
    fun providesSplashRepository(splashDataSource: SplashDataSource): SplashRepository {
        return SplashRepository(splashDataSource)
    }

    @Provides
    fun providesGetUrls(splashRepository: SplashRepository):GetBaseUrls {
        return GetBaseUrls(splashRepository)
    }

}
