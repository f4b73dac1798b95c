/*
 * Dagger module that builds the two live-trading fetch use cases around the injected
 * PelvaViaService.
 */
package com.pelvavia.sections.liveTrading

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.liveTrading.interators.FetchLiveTrading
import com.pelvavia.sections.liveTrading.interators.FetchNepseLiveTrading

import dagger.Module
import dagger.Provides

@Module
object LiveTradingModule {

    /**
     * These providers are unscoped, so each injection point receives a new instance.
     */
    @Provides
    fun providesGetNepseLiveTrading(apiService: PelvaViaService): FetchNepseLiveTrading {
        return FetchNepseLiveTrading(apiService)
    }

    @Provides
    fun providesGetLiveTrading(apiService: PelvaViaService): FetchLiveTrading {
        return FetchLiveTrading(apiService)
    }


}
