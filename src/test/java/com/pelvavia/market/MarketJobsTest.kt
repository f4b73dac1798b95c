/*
 * Robolectric tests that open each market screen through MainActivity's
 * redirectToSelectedMenuOption extra. Each test polls with waitUntil until the lists, labels or
 * started activities show the data in the test server's store. open() returns the container's
 * fragment once it has a view. menuOf() builds a throwaway menu so a fragment's search action can
 * be reached, and lists are measured and laid out by hand before rows are read or clicked. The
 * live-trading test edits closing prices in the store and restores them in a finally block.
 */
package com.pelvavia.market

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.pelvavia.R
import com.pelvavia.activity.ListedBrokerDetailActivity
import com.pelvavia.activity.StockScreenerResultActivity
import com.pelvavia.fragment.FloorSheetFragment
import com.pelvavia.fragment.IpoFpoResultFragment
import com.pelvavia.fragment.ListedBrokerFragment
import com.pelvavia.fragment.StockScreenerFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.view.SpinnerTextLayout
import com.pelvavia.sections.index_subindex.presentation.IndexInfoFragment
import com.pelvavia.sections.liveTrading.presentation.LiveTradingFragment
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryFragment
import com.pelvavia.sections.nepselive.NepseLiveContainer
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceFragment
import com.pelvavia.sections.topperformers.presentation.TopPerformersContainerFragment
import com.pelvavia.sections.topperformers.presentation.TopPerformersFragment
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The market screens opened from the menu as the program does, against the in-process server. */
@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {
    companion object {
        init {
            // Runs when the test class is initialised, so the server is up before the first
            // activity is built.
            TestServer.start()
        }
    }

    private fun open(menuId: Int): Fragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("redirectToSelectedMenuOption", menuId)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits until the fragment also has a view, so callers can call requireView straight away.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer)?.view != null }
        return main.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
    }

    /**
     * A missing adapter counts as 0, so waits can start before the adapter is set.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /**
     * PopupMenu supplies an empty Menu without a toolbar. The fragment's deprecated
     * onCreateOptionsMenu inflates its items into it, along with any listeners it sets, so
     * findItem can reach the search action view.
     */
    private fun menuOf(fragment: Fragment) = PopupMenu(fragment.requireContext(), fragment.requireView()).menu.also {
        @Suppress("DEPRECATION")
        fragment.onCreateOptionsMenu(it, fragment.requireActivity().menuInflater)
    }

    /** The NEPSE Live hub shows the market status and its four tabs. */
    @Test
    fun nepseLiveShowsTheMarketStatusAndFourTabs() {
        val hub = open(NewMenuManager.HEADER_ID_NEPSE_LIVE) as NepseLiveContainer
        // The status label is found in the activity's layout, not the hub's.
        val status = hub.requireActivity().findViewById<TextView>(R.id.txtStatus)
        waitUntil { status.text.startsWith("(Market") }
        val pager = hub.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)
        assertEquals("Summary", pager.adapter!!.getPageTitle(0))
    }

    /**
     * Live trading lists every stock with the NEPSE header, and the search keeps one symbol.
     * The last day's closes are cut by a tenth, so the index falls and its change shows one minus sign.
     */
    @Test
    fun liveTradingListsStocksAndSearchesBySymbol() {
        val prices = TestServer.start().store().part("market").getAsJsonArray("prices").map { it.asJsonObject }
        // The latest trade date, found by comparing the date strings.
        val lastDay = prices.maxOf { it["tradeDate"].asString }
        val falling = prices.filter { it["tradeDate"].asString == lastDay }
        // Keeps each original close in the same order as falling, so both restores can put each
        // one back.
        val closes = falling.map { it["closingPrice"].asDouble }
        // Every close on that day drops to 90%; for example, 500 becomes 450.
        falling.forEach { it.addProperty("closingPrice", it["closingPrice"].asDouble * 0.9) }
        try {
            val live = open(NewMenuManager.LIVE_TRADING_ID) as LiveTradingFragment
            val list = live.requireView().findViewById<RecyclerView>(R.id.rvLiveTrading)
            waitUntil { list.count() > 1 }
            // measure(0, 0) passes unspecified specs. The layout that follows creates the row
            // views that getChildAt reads.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.imgIndexChange).text.toString() in listOf("▲", "▼", "◆"))
            waitUntil { live.requireView().findViewById<TextView>(R.id.txtNepseAvg).text.isNotEmpty() }
            val change = live.requireView().findViewById<TextView>(R.id.txtNepseIndex).text.toString()
            // The regex allows exactly one leading minus, so a value such as "--12.5" fails. The
            // message shows the text that was found.
            assertTrue(change, change.matches(Regex("-[0-9][0-9,.]*")))
            // A pull (its listener, which the gesture's end calls) reloads at once, with the closes put back.
            falling.forEachIndexed { i, row -> row.addProperty("closingPrice", closes[i]) }
            // The refresh listener is read from SwipeRefreshLayout's private field mListener by
            // reflection and called directly.
            val swipe = live.requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").also { it.isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The index text changes once the restored closes have loaded, which shows the reload
            // happened.
            waitUntil { live.requireView().findViewById<TextView>(R.id.txtNepseIndex).text.toString() != change }
            val search = menuOf(live).findItem(R.id.search).actionView as SearchView
            search.setQuery("ALPB", false)
            // Typing the symbol into the search view narrows the list to the one matching stock.
            waitUntil { list.count() == 1 }
        } finally {
            // Restores the closes again in case the test stopped before the earlier restore.
            falling.forEachIndexed { i, row -> row.addProperty("closingPrice", closes[i]) }
        }
    }

    /** The index screen shows the main indices and one row per sub-index. */
    @Test
    fun indexScreenShowsIndicesAndSubIndices() {
        val index = open(NewMenuManager.INDEX_ID) as IndexInfoFragment
        val subIndices = index.requireView().findViewById<LinearLayout>(R.id.subIndexInfoHolder)
        // Waits for exactly five child views, one added per sub-index.
        waitUntil { subIndices.childCount == 5 }
        assertTrue(index.requireView().findViewById<LinearLayout>(R.id.indexInfoHolder).childCount >= 1)
    }

    /** The market summary comes with one row per sector. */
    @Test
    fun marketSummaryLoadsTheSectorRows() {
        val summary = open(NewMenuManager.MARKET_SUMMARY_ID) as NepseSummaryFragment
        val sectors = summary.requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { sectors.count() == 5 }
    }

    /** Top performers opens on a list of movers. */
    @Test
    fun topPerformersListTheMovers() {
        val container = open(NewMenuManager.TOP_PERFORMERS_ID) as TopPerformersContainerFragment
        // The movers page is a child of the container, and both the wait and the lookup require
        // its view.
        waitUntil { container.childFragmentManager.fragments.any { it is TopPerformersFragment && it.view != null } }
        val movers = container.childFragmentManager.fragments.first { it is TopPerformersFragment && it.view != null }
        val list = movers.requireView().findViewById<RecyclerView>(R.id.rvTopPerformers)
        waitUntil { list.count() > 0 }
    }

    /** Today's share price lists the day's stocks with the NEPSE header; the search keeps one symbol. */
    @Test
    fun todaysSharePriceListsTheDayAndSearches() {
        val prices = open(NewMenuManager.TODAY_SHARE_PRICE_ID) as TodaysSharePriceFragment
        val list = prices.requireView().findViewById<RecyclerView>(R.id.stockListview)
        // Twelve stocks for the day. Clearing the query later must bring all twelve back.
        waitUntil { list.count() == 12 }
        waitUntil { prices.requireView().findViewById<View>(R.id.stockHeader).visibility == View.VISIBLE }
        val search = menuOf(prices).findItem(R.id.action_search).actionView as SearchView
        search.setQuery("ALPB", false)
        waitUntil { list.count() == 1 }
        search.setQuery("", false)
        waitUntil { list.count() == 12 }
    }

    /** The floor sheet lists the day's trades. */
    @Test
    fun floorSheetListsTrades() {
        val sheet = open(NewMenuManager.FLOOR_SHEET_ID) as FloorSheetFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvFloorSheet)
        waitUntil { list.count() > 0 }
    }

    /** The screener runs with one bound and its result screen lists the matching stocks. */
    @Test
    fun stockScreenerShowsItsResults() {
        val screener = open(NewMenuManager.STOCK_SCREENER_ID) as StockScreenerFragment
        val view = screener.requireView()
        // The duration spinner fills from loaded data, so the form is used only after that.
        waitUntil { (view.findViewById<Spinner>(R.id.spDuration).adapter?.count ?: 0) > 0 }
        // The minimum share price field is a compound view, and its EditText has the id
        // etMaterial.
        view.findViewById<View>(R.id.fletMinSharePrice).findViewById<EditText>(R.id.etMaterial).setText("100")
        view.findViewById<View>(R.id.btnRunScreener).performClick()
        // Read without a wait, so the click must have started the result screen by the time it
        // returns.
        val toResult = shadowOf(screener.requireActivity()).nextStartedActivity
        assertEquals(StockScreenerResultActivity::class.java.name, toResult.component!!.className)
        val result = Robolectric.buildActivity(StockScreenerResultActivity::class.java, toResult).setup().get()
        val list = result.findViewById<RecyclerView>(R.id.rvStockScreenerList)
        waitUntil { list.count() > 0 }
    }

    /** The listed brokers load, and a broker opens its detail. */
    @Test
    fun listedBrokersOpenTheirDetail() {
        val brokers = open(NewMenuManager.BROKERS_ID) as ListedBrokerFragment
        val list = brokers.requireView().findViewById<RecyclerView>(R.id.rvCompanyList)
        waitUntil { list.count() == 7 } // eight offices, one row per firm
        (brokers.requireActivity().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView).setQuery("Everest", false)
        // The query goes to the search view on the activity's toolbar rather than one from menuOf,
        // and one firm matches.
        waitUntil { list.count() == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The layout above binds the single row, so its holder exists for the click.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toDetail = shadowOf(brokers.requireActivity()).nextStartedActivity
        assertEquals(ListedBrokerDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(ListedBrokerDetailActivity::class.java, toDetail).setup().get()
        assertTrue(detail.findViewById<TextView>(R.id.firmName).text.isNotEmpty())
    }

    /** An IPO result is found by company and BOID. */
    @Test
    fun ipoResultFindsTheAllotment() {
        val ipo = open(NewMenuManager.HEADER_ID_IPO_RESULT) as IpoFpoResultFragment
        val view = ipo.requireView()
        val companies = view.findViewById<SpinnerTextLayout>(R.id.spCompanyCode).spinner
        // Waits for two companies in the spinner before the form is used.
        waitUntil { (companies.adapter?.count ?: 0) == 2 }
        view.findViewById<EditText>(R.id.etMaterial).setText("1301000000099999") // none first: the form stays on screen
        view.findViewById<View>(R.id.btnSearch).performClick()
        // Requires both the no-data text and a visible search button, so a failed search must keep
        // the form on screen.
        waitUntil { view.findViewById<TextView>(R.id.txtErrorLoading).text == "No Data Found" && view.findViewById<View>(R.id.btnSearch).isShown }
        view.findViewById<EditText>(R.id.etMaterial).setText("1301000000012345")
        view.findViewById<View>(R.id.btnSearch).performClick()
        val list = view.findViewById<RecyclerView>(R.id.rvResult)
        // A BOID with an allotment gives one result row.
        waitUntil { list.count() == 1 }
    }
}
