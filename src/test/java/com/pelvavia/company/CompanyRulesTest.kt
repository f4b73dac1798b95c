/*
 * Checks the company-detail use cases directly. FetchCompanySummary, FetchCompanyGraph and
 * FetchPriceHistory each return a Flow of Async states. outcome() runs one to completion and keeps
 * the last state, and data() unwraps that state as a Success. The tests compare the summary with
 * the chart's last point, page through the price history until the pager reports no further pages,
 * and check that an unknown symbol fails with 404 in both fetches and in the Summary tab.
 */
package com.pelvavia.company

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.GsonBuilder
import com.pelvavia.R
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.di.NetworkModule
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory
import com.pelvavia.sections.company_detail.summary.CompanySummaryFragment
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanyGraph
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rules the company detail rests on, through the app's own use cases built as the DI
 * modules build them, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyRulesTest {

    companion object {
        init {
            TestServer.start()
        }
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

    /**
     * runBlocking waits for the flow to complete, and only the final state is returned. last()
     * throws when the flow emits nothing.
     */
    private fun <T> outcome(flow: suspend () -> Flow<Async<T>>): Async<T> = runBlocking { flow().last() }

    /**
     * The cast throws ClassCastException when the final state is not a Success, failing the test
     * at that point.
     */
    private fun <T> data(flow: suspend () -> Flow<Async<T>>): T = (outcome(flow) as Success<T>).invoke()


    @Test
    fun summaryAndChartOfTheCompany() {
        val summary = data { FetchCompanySummary(service())("ALPB") }
        val points = data { FetchCompanyGraph(service())("ALPB") }
        // The chart's last point must equal the closing price, compared as floats within 0.001.
        assertEquals(summary.closingPrice.toFloat(), points.last().getGraphYValue(), 0.001f)
        // The 1D period shows the points of the summary's trading day.
        val day = summary.tradeDate.substring(0, 10)
        assertTrue(points.count { it.dateTime.startsWith(day) } > 1)
        // The last point's unixDate equals the trade date parsed by DateUtility, so the chart ends
        // at the summary's trade time.
        assertEquals(DateUtility.getDateFromServerDateString(summary.tradeDate), points.last().unixDate)
    }






    @Test
    fun priceHistoryPagerRunsOutOnTheLastPage() {
        val fetch = FetchPriceHistory(service())
        // With 8 items per page, the first page comes back full and the pager reports more pages.
        val first = data { fetch("ALPB", PagingInfo(itemsPerPage = 8)) }
        assertEquals(8, first.data.size)
        assertTrue(first.pager.totalNextPages > 0)
        var page = first
        val seen = first.data.map { it.date }.toMutableList()
        // Each request copies the returned pager with pageNo one higher, so the paging state
        // carries from reply to request. The loop ends when totalNextPages reaches zero.
        while (page.pager.totalNextPages > 0) {
            page = data { fetch("ALPB", page.pager.copy(pageNo = page.pager.pageNo + 1)) }
            seen += page.data.map { it.date }
        }
        // The last page holds 1 to 8 rows: never empty, never more than a page.
        assertTrue(page.data.size in 1..8)
        // Across all pages no date repeats, and the dates run newest first, even across page
        // borders.
        assertEquals(seen.distinct(), seen)
        assertEquals(seen.sortedDescending(), seen)
    }

    @Test
    fun unknownSymbolFailsWithTheServersMessage() {
        val failed = outcome { FetchCompanySummary(service())("NOSUCH") } as Fail
        // The use case keeps the server's HTTP status as the error code.
        assertEquals(404, failed.error.code)
        assertEquals(404, (outcome { FetchCompanyGraph(service())("NOSUCH") } as Fail).error.code)

        // The detail's Summary tab says so.
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity::class.java).putExtra("code", "NOSUCH")
        val detail = Robolectric.buildActivity(CompanyDetailActivity::class.java, intent).setup().get()
        val pager = detail.findViewById<ViewPager>(R.id.viewPager)
        // Takes the Summary fragment from the pager adapter to reach its view model.
        val summary = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, 0) as CompanySummaryFragment
        // Once both the summary and the chart have failed, whichever came last.
        waitUntil { summary.viewModel.viewState.value?.error != null && summary.viewModel.detailViewState.value?.error != null }
        shadowOf(Looper.getMainLooper()).idle()
        val message = summary.requireView().findViewById<TextView>(R.id.txtErrorLoading)
        assertTrue(message.isShown)
        // The tab shows the app's error_server string.
        assertEquals(detail.getString(R.string.error_server), message.text.toString())
    }
}
