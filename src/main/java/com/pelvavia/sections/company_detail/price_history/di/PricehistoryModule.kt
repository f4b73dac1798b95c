/*
 * Dagger module that builds FetchPriceHistory from the injected PelvaViaService, so the price
 * history use case receives its network client through injection.
 */
package com.pelvavia.sections.company_detail.price_history.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory
import dagger.Module
import dagger.Provides

@Module
object PricehistoryModule {
    @Provides
    fun providesCompanyPriceHistory(apiService: PelvaViaService): FetchPriceHistory {
        return FetchPriceHistory(apiService)
    }
}
