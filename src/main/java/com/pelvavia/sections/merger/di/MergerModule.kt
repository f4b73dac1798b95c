/*
 * Supplies FetchMerger to Dagger, built from the injected PelvaViaService; @Singleton makes every
 * injection in that component share one instance.
 */
package com.pelvavia.sections.merger.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.merger.interactors.FetchMerger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object MergerModule {
    @Provides
    @Singleton
    fun providesMerger(apiService: PelvaViaService): FetchMerger {
        return FetchMerger(apiService)
    }
}
