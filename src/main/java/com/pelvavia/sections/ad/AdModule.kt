package com.pelvavia.sections.ad

import com.pelvavia.data.remote.client.PelvaViaService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object AdModule {
    /**
     * One FetchAd per component, built from the shared PelvaViaService.
     */
    @Provides
    @Singleton
    fun providesAd(apiService: PelvaViaService): FetchAd = FetchAd(apiService)
}
