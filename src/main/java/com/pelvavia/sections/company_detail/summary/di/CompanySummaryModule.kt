/*
 * Supplies Dagger with a FetchCompanySummary built around the injected PelvaViaService, so callers
 * receive that use case through injection.
 */
package com.pelvavia.sections.company_detail.summary.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary
import dagger.Module
import dagger.Provides

@Module
object CompanySummaryModule {

    @Provides
    fun providesCompanySummary(apiService: PelvaViaService) : FetchCompanySummary{
        return FetchCompanySummary(apiService)
    }
}
