package com.pelvavia.market

import androidx.test.core.app.ApplicationProvider
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.client.interceptor.AuthInterceptor
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor
import com.pelvavia.di.AppModule
import com.pelvavia.di.NetworkModule
import com.pelvavia.sections.nepse_summary.data.NepseSumaryDataSourceImpl
import com.pelvavia.sections.nepse_summary.data.SummaryRepository
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary
import com.pelvavia.sections.topperformers.interators.FetchTopPerformers
import com.pelvavia.server.ReplacementServer
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pending until PelvaViaService and common.BaseFragment are in the build: the market jobs through
 * the app's own interactors, data source and Retrofit service, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("pelvavia.apiUrl", server.apiUrl())
            System.setProperty("pelvavia.domain", server.domain())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private fun service(): PelvaViaService {
        val m = NetworkModule
        return m.providePelvaViaService(AppModule.providesGson(),
            m.providesHttpClient(AuthInterceptor(), m.providesHttpLogInterceptor(),
                NetworkConnectionInterceptor(ApplicationProvider.getApplicationContext())))
    }

    /** Job 4: the market summary comes with one row per sector. */
    @Test
    fun marketSummaryLoadsTheSectorRows() = runBlocking {
        val result = GetNepseSummary(SummaryRepository(NepseSumaryDataSourceImpl(service()))).invoke().toList().last()
        val summary = (result as Success).data
        assertTrue(summary.marketSummary.totalScripsTraded > 0)
        assertEquals(5, summary.sectorSummary.size)
    }

    /** Job 5: losers come sorted by the fall, all with a negative change. */
    @Test
    fun topLosersAreSortedByTheirFall() = runBlocking {
        val losers = (FetchTopPerformers(service()).invoke("losers").toList().last() as Success).data
        assertTrue(losers.isNotEmpty())
        assertTrue(losers.zipWithNext().all { (a, b) -> a.changeInPricePercent <= b.changeInPricePercent })
        assertTrue(losers.all { it.changeInPricePercent < 0 })
    }
}
