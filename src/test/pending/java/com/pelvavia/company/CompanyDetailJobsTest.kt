package com.pelvavia.company

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.gson.GsonBuilder
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.di.NetworkModule
import com.pelvavia.sections.agms.interactors.FetchAgms
import com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel
import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement
import com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory
import com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel
import com.pelvavia.sections.company_detail.right_dividend.interactor.FetchRightDividend
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanyGraph
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary
import com.pelvavia.sections.finanacialreport.interactors.FetchFinancialReport
import com.pelvavia.server.ReplacementServer
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The company detail tabs (job 3) through the app's own use cases and ViewModels, built as the DI
 * modules build them, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyDetailJobsTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("pelvavia.apiUrl", server.apiUrl())
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    /** PelvaViaService from NetworkModule's providers, with the Gson AppModule.providesGson builds. */
    private fun service(): PelvaViaService {
        val client = NetworkModule.providesHttpClient(
            NetworkModule.providesPelvaViaAuthInterceptor(),
            NetworkModule.providesHttpLogInterceptor(),
            NetworkModule.providesPelvaViaConnectionInterceptor(RuntimeEnvironment.getApplication()),
        )
        return NetworkModule.providePelvaViaService(GsonBuilder().setPrettyPrinting().setLenient().create(), client)
    }

    private fun <T> outcome(flow: suspend () -> Flow<Async<T>>): Async<T> = runBlocking { flow().last() }

    private fun <T> data(flow: suspend () -> Flow<Async<T>>): T = (outcome(flow) as Success<T>).invoke()

    /** Runs the main looper until the ViewModel's IO work has landed in its state. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("state did not settle")
    }

    @Test
    fun summaryAndChartOfTheCompany() {
        val summary = data { FetchCompanySummary(service())("ALPB") }
        val points = data { FetchCompanyGraph(service())("ALPB") }
        assertEquals(summary.closingPrice.toFloat(), points.last().getGraphYValue(), 0.001f)
        // The 1D period shows the points of the summary's trading day.
        val day = summary.tradeDate.substring(0, 10)
        assertTrue(points.count { it.dateTime.startsWith(day) } > 1)
        assertEquals(DateUtility.getDateFromServerDateString(summary.tradeDate), points.last().unixDate)
    }

    @Test
    fun announcementsTab() {
        val vm = AnnouncementViewModel(SavedStateHandle(mapOf("COMPANY_CODE" to "ALPB")), FetchCompanyAnnouncement(service()))
        awaitMain { vm.viewState.value!!.listItems.isNotEmpty() }
    }

    @Test
    fun financialReportsTab() {
        val reports = data { FetchFinancialReport(service())("ALPB", 0, 0L, PagingInfo()) }.data
        assertFalse(reports.isEmpty())
        assertTrue(reports.all { it.companyCode == "ALPB" })
    }

    @Test
    fun dividendRightTab() {
        val rows = data { FetchRightDividend(service())("ALPB", PagingInfo()) }.data
        assertFalse(rows.isEmpty())
        assertTrue(rows.all { it.stockSymbol == "ALPB" })
    }

    @Test
    fun agmTab() {
        val vm = AgmsViewModel(SavedStateHandle(mapOf("COMPANY_CODE" to "ALPB")), FetchAgms(service()))
        awaitMain { vm.viewState.value!!.listItems.isNotEmpty() }
        assertTrue(vm.viewState.value!!.listItems.all { it.stockSymbol == "ALPB" })
    }

    @Test
    fun priceHistoryTab() {
        val vm = PriceHistoryViewModel(SavedStateHandle(mapOf("CompanyCode" to "ALPB")), FetchPriceHistory(service()))
        awaitMain { vm.viewState.value!!.data.isNotEmpty() && !vm.viewState.value!!.isLoading }
        val rows = vm.viewState.value!!.data
        assertEquals(rows.map { it.id }.distinct().size, rows.size)
        assertTrue(rows.first().date > rows.last().date)
    }

    @Test
    fun priceHistoryPagerRunsOutOnTheLastPage() {
        val fetch = FetchPriceHistory(service())
        val first = data { fetch("ALPB", PagingInfo(itemsPerPage = 8)) }
        assertEquals(8, first.data.size)
        assertTrue(first.pager.totalNextPages > 0)
        var page = first
        val seen = first.data.map { it.date }.toMutableList()
        while (page.pager.totalNextPages > 0) {
            page = data { fetch("ALPB", page.pager.copy(pageNo = page.pager.pageNo + 1)) }
            seen += page.data.map { it.date }
        }
        assertTrue(page.data.size in 1..8)
        assertEquals(seen.distinct(), seen)
        assertEquals(seen.sortedDescending(), seen)
    }

    @Test
    fun unknownSymbolFailsWithTheServersMessage() {
        val failed = outcome { FetchCompanySummary(service())("NOSUCH") } as Fail
        assertEquals(404, failed.error.code)
        assertTrue(data { FetchCompanyGraph(service())("NOSUCH") }.isEmpty())
    }
}
