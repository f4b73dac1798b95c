/*
 * Dagger module that supplies a single FetchAgms use case per singleton component, built from the
 * injected PelvaViaService.
 */
package com.pelvavia.sections.agms.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.agms.interactors.FetchAgms
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AgmModule {
    @Singleton
    @Provides
    fun providesAgms(
        apiService: PelvaViaService
    ): FetchAgms = FetchAgms(apiService)
}
