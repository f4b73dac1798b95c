/*
 * Dagger module that gives the graph one FetchIndex, scoped as a singleton and built around the
 * injected PelvaViaService.
 */
package com.pelvavia.sections.index_subindex.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.index_subindex.interactors.FetchIndex

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object IndexModule {
    @Provides
    @Singleton
    fun providesIndex(
        apiService: PelvaViaService,
    ) = FetchIndex(
        apiService
    )
}
