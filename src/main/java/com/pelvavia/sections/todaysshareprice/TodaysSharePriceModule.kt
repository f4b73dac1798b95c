/*
 * Tells Dagger how to build the two fetch use cases, each wired to the same injected
 * PelvaViaService passed into its constructor.
 */
package com.pelvavia.sections.todaysshareprice

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.todaysshareprice.interactors.FetchNepseIndexHistoryTrading
import com.pelvavia.sections.todaysshareprice.interactors.FetchTodaysSharePrice

import dagger.Module
import dagger.Provides

@Module
object TodaysSharePriceModule {

    /**
     * There is no scope annotation, so Dagger builds a new instance each time one is injected.
     */
    @Provides
    fun providesGetTodaysSharePrice(apiService: PelvaViaService): FetchTodaysSharePrice =
        FetchTodaysSharePrice(apiService)

    @Provides
    fun providesGetNepseHistory(apiService: PelvaViaService): FetchNepseIndexHistoryTrading =
        FetchNepseIndexHistoryTrading(apiService)

}
