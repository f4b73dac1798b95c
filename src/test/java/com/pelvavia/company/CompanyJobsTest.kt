/*
 * End-to-end Robolectric tests for the company screens. Each test opens MainActivity,
 * CompanyDetailActivity, SearchActivity, AddWatchListActivity or a fragment from the same intent
 * or menu choice the app uses. It waits for data from the server started in the companion object,
 * then taps rows, buttons and menu items. The checks read the next started activity and its
 * extras, the latest toast, and view states. Every test first runs companiesStored() so
 * DatabaseManager's company tables hold data. Two tests log in through LoginActivity and expect
 * logged-in routes; the others run logged out. The detail test puts back the rows it changes in
 * the server's JSON store.
 */
package com.pelvavia.company

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.cysaza.customsearchview.view.CustomSearchView
import com.google.gson.GsonBuilder
import com.pelvavia.R
import com.pelvavia.activity.AddWatchListActivity
import com.pelvavia.activity.AnnouncementDetailActivity
import com.pelvavia.activity.PDFWebActivity
import com.pelvavia.activity.SearchActivity
import com.pelvavia.database.DatabaseManager
import com.pelvavia.di.NetworkModule
import com.pelvavia.fragment.CompanyListFragment
import com.pelvavia.fragment.CompanyProfileFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.model.CompanyProfileInfo
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.sections.watchlist.interactor.FetchWatchList
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.runningOlderApiCalls
import com.pelvavia.testing.waitUntil
import com.pelvavia.utility.Success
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
import org.robolectric.shadows.ShadowToast

/** Jobs of the company part, each opened the way the program opens it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CompanyJobsTest {
    /**
     * Runs once when the class loads, before any test method.
     */
    companion object {
        init {
            TestServer.start()
        }
    }

    /**
     * Declared as a getter, so each use asks DatabaseManager.getInstance again for the current
     * application.
     */
    private val db get() = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Opens MainActivity the way a redirect does, with the menu id under
     * 'redirectToSelectedMenuOption'. setup() takes it through create, start and resume.
     */
    private fun main(menuId: Int): MainActivity = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("redirectToSelectedMenuOption", menuId)
    ).setup().get()

    /** MainActivity's start fills the company tables (get-companies-portfolio, get-companies). */
    private fun companiesStored(): MainActivity {
        val main = main(NewMenuManager.LISTED_COMPANY_ID)
        // Waits until both the count query and the full-list query read non-empty, since later
        // checks compare against them.
        waitUntil { db.companyListCount > 0 && db.allCompanyList.isNotEmpty() }
        return main
    }

    /**
     * Measures and lays out the list at a fixed 1080-pixel width so rows in view get view holders.
     * The height decides how many: the default 4000 binds many rows, while 400 leaves a short
     * window that a scroll moves past.
     */
    private fun RecyclerView.laidOut(height: Int = 4000): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
        return this
    }

    /**
     * Lays out first; the !! throws when the row at that position has no holder, meaning it lies
     * outside the laid-out height.
     */
    private fun RecyclerView.row(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun listedCompaniesFilterBySearchAndOpenTheDetail() {
        companiesStored()
        // The list is checked on a second MainActivity, opened after the tables are filled, and it
        // must show one row per stored company.
        val main = main(NewMenuManager.LISTED_COMPANY_ID)
        val list = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as CompanyListFragment
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvCompanyList)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(db.companyListCount.toInt(), rv.adapter!!.itemCount)

        // The search item comes from the toolbar menu, so the menu is rebuilt and the main looper
        // drained before the item is looked up.
        main.invalidateOptionsMenu()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView
        search.setQuery("hydro", false)
        // The filter applies at once: the count changes right after setQuery, with no submit and
        // no wait.
        assertEquals(3, rv.adapter!!.itemCount)
        val row = rv.row(0)
        assertEquals("RVHP", row.findViewById<TextView>(R.id.txtCompanySymb).text.toString())
        row.performClick()

        // nextStartedActivity takes the intent off the shadow's queue, so each check reads the
        // start caused by the click just made.
        val toDetail = shadowOf(main).nextStartedActivity
        assertEquals(CompanyDetailActivity::class.java.name, toDetail.component!!.className)
        assertEquals("RVHP", toDetail.getStringExtra(CompanyDetailActivity.COMPANY_CODE))
        // The name travels under the plain key 'name', next to the code under COMPANY_CODE.
        assertEquals("Riverbend Hydropower Limited", toDetail.getStringExtra("name"))
    }

    @Test
    fun searchACompanyAndOpenIt() {
        val main = companiesStored()
        main.findViewById<View>(R.id.rlSearchViewLayout).performClick()
        val toSearch = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, toSearch.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, toSearch).setup().get()
        val view = search.findViewById<CustomSearchView>(R.id.customSearchView)
        ((view.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.widget.EditText).setText("alpb")
        val suggestions = view.getChildAt(1) as RecyclerView
        // Lower-case text matches the upper-case symbol, so the match ignores case.
        assertEquals(1, suggestions.adapter!!.itemCount)
        suggestions.row(0).performClick()

        val toDetail = shadowOf(search).nextStartedActivity
        assertEquals(CompanyDetailActivity::class.java.name, toDetail.component!!.className)
        assertEquals("ALPB", toDetail.getStringExtra("code"))
        assertEquals("Alpine Bank Limited", toDetail.getStringExtra("name"))
    }

    /**
     * Selects the tab, drains the main looper, then asks the state pager adapter for the page. For
     * a page already made, instantiateItem returns the existing fragment instead of a new one. The
     * unchecked cast fails only where the fragment is used as the wrong type.
     */
    private fun <F : Fragment> CompanyDetailActivity.page(index: Int): F {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = index
        shadowOf(android.os.Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).instantiateItem(pager, index) as F
    }

    /**
     * Finds the list in a page and waits until its adapter reports at least one row.
     */
    private fun Fragment.listed(id: Int = R.id.rvList): RecyclerView {
        val rv = requireView().findViewById<RecyclerView>(id)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        return rv
    }

    @Test
    fun companyDetailShowsItsTabsAndHandsOnItsActions() {
        companiesStored()
        // ALPB gets 27 announcements: a first page of 25 and a second of 2.
        val circulars = TestServer.start().store().part("content").getAsJsonArray("circulars")
        // Copies one existing circular for each id from 9001 to 9026, adding 26 rows. With the 27
        // the comment above expects, the store held one announcement for this company before.
        val alpb = circulars.map { it.asJsonObject }.first { it["stockSymbol"].asString == "ALPB" }
        val extra = (1..26).map { n -> alpb.deepCopy().apply { addProperty("circularId", 9000 + n) } }
        extra.forEach(circulars::add)
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity::class.java)
            .putExtra("code", "ALPB").putExtra("name", "Alpine Bank Limited")
        val detail = Robolectric.buildActivity(CompanyDetailActivity::class.java, intent).setup().get()
        assertEquals("Alpine Bank Limited", detail.supportActionBar!!.subtitle)
        val titles = detail.findViewById<ViewPager>(R.id.viewPager).adapter!!.let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } }
        // Only the first title and the last three are compared. The pages are used by index below:
        // 1 company news, 2 announcements, 3 reports, 4 dividend/right, 5 AGM/SGM, 6 price
        // history.
        assertEquals(listOf("Summary", "Dividend/Right", "AGM/SGM", "Price History"), listOf(titles[0]) + titles.takeLast(3))

        // Summary with its key figures and chart.
        val summary = detail.page<Fragment>(0)
        val ltp = summary.requireView().findViewById<TextView>(R.id.txt_ltp)
        // The chart is a child fragment of the summary, so the wait covers both the price text and
        // that child's view existing.
        waitUntil { ltp.text.isNotEmpty() && summary.childFragmentManager.findFragmentById(R.id.frameLayoutGraphSummary)?.view != null }
        val graph = summary.childFragmentManager.findFragmentById(R.id.frameLayoutGraphSummary)!!
        val dayHigh = graph.requireView().findViewById<TextView>(R.id.tvDayHigh)
        waitUntil { dayHigh.text.isNotEmpty() }

        // Buy (not logged in) goes to login, carrying the portfolio page and the symbol.
        graph.requireView().findViewById<View>(R.id.btnBuy).performClick()
        // Drains the main looper so the start triggered by the click is recorded before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val toBuy = shadowOf(detail).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toBuy.component!!.className)
        assertEquals(NewMenuManager.PURCHASE_RECORD_ID, toBuy.getIntExtra("redirectToSelectedMenuOption", -1))
        assertEquals("ALPB", toBuy.getStringExtra("SELECTED_COMPANY_SYMBOL_PURCHASE"))

        // Company news -> news detail.
        val news = detail.page<Fragment>(1).listed()
        news.row(0).performClick()
        val toNews = shadowOf(detail).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, toNews.component!!.className)
        assertTrue(toNews.getIntExtra("id", 0) > 0)

        // Announcements -> announcement detail shows the picked one.
        val announcements = detail.page<Fragment>(2).listed()
        // The title is read before the click so the detail screen can be checked to show that same
        // row.
        val title = announcements.row(0).findViewById<TextView>(R.id.txtNewsTitle).text.toString()
        announcements.row(0).performClick()
        val toAnnouncement = shadowOf(detail).nextStartedActivity
        assertEquals(AnnouncementDetailActivity::class.java.name, toAnnouncement.component!!.className)
        val shown = Robolectric.buildActivity(AnnouncementDetailActivity::class.java, toAnnouncement).setup().get()
        assertEquals(title, shown.findViewById<TextView>(R.id.txtAnnouncementTitle).text.toString())
        // Scrolling to the end loads page 2: 27 rows, none repeated.
        assertEquals(25, announcements.adapter!!.itemCount)
        // At 400 pixels the list is shorter than its 25 rows, so the large scroll reaches the end,
        // which loads the next page.
        announcements.laidOut(400).scrollBy(0, 100_000)
        waitUntil { announcements.adapter!!.itemCount > 25 }
        // Runs one more second of looper time after the first growth, so a second append of the
        // same page would show in the count. Exactly 27 means page 2 was added once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(27, announcements.adapter!!.itemCount)
        // Removes the added copies so the store is back to its earlier rows; each copy differs by
        // circularId, so each remove finds its own row.
        extra.forEach(circulars::remove)

        // Financial reports -> document.
        val reports = detail.page<Fragment>(3).listed(R.id.rvReport)
        reports.row(0).performClick()
        val toPdf = shadowOf(detail).nextStartedActivity
        assertEquals(PDFWebActivity::class.java.name, toPdf.component!!.className)
        assertTrue(toPdf.getStringExtra("PDF_URL")!!.isNotEmpty())

        // Dividend/right and AGM/SGM rows.
        val dividends = detail.page<Fragment>(4).listed()
        assertEquals("Alpine Bank Limited", dividends.row(0).findViewById<TextView>(R.id.txtTitle).text.toString())
        // Refreshed after the server dropped the company's rows, the tab empties.
        val rights = TestServer.start().store().part("content").getAsJsonArray("dividendRights")
        val alpbRights = rights.filter { it.asJsonObject["stockSymbol"].asString == "ALPB" }
        alpbRights.forEach { rights.remove(it) }
        (detail.page<Fragment>(4) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The empty reply must clear the rows shown before, not leave them in place.
        waitUntil { dividends.adapter!!.itemCount == 0 }
        // Restores the removed rows for the later checks and tests.
        alpbRights.forEach(rights::add)
        val agm = detail.page<Fragment>(5).listed()
        // The AGM row shows the company name in the field whose id is txtStockSymbol.
        assertEquals("Alpine Bank Limited", agm.row(0).findViewById<TextView>(R.id.txtStockSymbol).text.toString())

        // Price history: the company's 20 trading days fit the first page, so scrolling to its end asks for no more.
        val history = detail.page<Fragment>(6).listed(R.id.stockListview)
        // Twenty rows, the company's full history, fit in the first page, so reaching the end must
        // not append anything.
        assertEquals(20, history.adapter!!.itemCount)
        assertTrue(history.row(0).findViewById<TextView>(R.id.txtCompanyCode).text.isNotEmpty())
        history.laidOut(400).scrollBy(0, 100_000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(20, history.adapter!!.itemCount)
        // A holder at position 19 after the scroll shows the list really reached its last row.
        assertTrue(history.findViewHolderForAdapterPosition(19) != null)

        // Watch list needs a login.
        shadowOf(detail).clickMenuItem(R.id.action_add_watchList)
        // Logged out, the watch-list action ends in the login toast and starts no add.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Please login to continue" }
    }

    @Test
    fun olderProfileScreenOpensCollapsedOfferingReadMoreAndTheToggleOffersTheOtherWay() {
        val main = companiesStored()
        // CompanyInfoFragment (same toggle, same layout) can't be hosted yet: the layout has no mSwipeRefreshLayout.
        val profile = CompanyProfileFragment.newInstance("ALPB")
        main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, profile).commitNow()
        val view = profile.requireView()
        val label = view.findViewById<TextView>(R.id.txtReadMore)
        val description = view.findViewById<TextView>(R.id.txtCompanyDescription)
        // (description shown in full, label)
        fun state() = (description.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) to label.text.toString()
        // Opens collapsed, with the description at a fixed height. Each tap on the read-more
        // layout flips both the height and the label.
        assertEquals(false to "Read More", state())
        view.findViewById<View>(R.id.readMoreLayout).performClick()
        assertEquals(true to "Read Less", state())
        view.findViewById<View>(R.id.readMoreLayout).performClick()
        assertEquals(false to "Read More", state())

        // Nothing cached, and the server has no profile for it (an error reply): the error view replaces the spinner.
        waitUntil { runningOlderApiCalls() == 0 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutLoading).visibility)
        assertEquals("Server Error", view.findViewById<TextView>(R.id.txtErrorLoading).text.toString())

        // A cached profile without an email hides the email row; the fetched one, with an email, shows it again.
        val name = db.getCompanyInfoFromSymbol("ALPB").companyName
        // Builds a profile from JSON with the keys CompanyProfileInfo reads, reusing the company
        // name stored for this symbol.
        fun profile(email: String) = GsonBuilder().create().fromJson("""{"CompanyName":"$name","CompanyInformation":"A bank.","CeoName":"R. Rai",
            "PhoneNo":"01-4000000","Email":"$email","HeadOfficeLocation":"Kathmandu","RegisterOfficeLocation":"Kathmandu","WebSite":"alpine.example"}""", CompanyProfileInfo::class.java)
        // An empty email string counts as no email, so the row is hidden.
        db.storeCompanyInformation(arrayListOf(profile("")))
        val cached = CompanyProfileFragment.newInstance("ALPB")
        main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, cached).commitNow()
        val emailRow = cached.requireView().findViewById<View>(R.id.llEmailRow)
        assertEquals(View.GONE, emailRow.visibility)
        // setData on the fragment already shown redraws the rows, and a non-empty email makes the
        // row visible again.
        cached.setData(profile("info@alpine.example"))
        assertEquals(View.VISIBLE, emailRow.visibility)
    }

    /**
     * Logs in through the login screen with the test account, then waits until the activity
     * finishes, which ends the login.
     */
    private fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.etEmail.setText("demo")
        login.etPassword.setText("demo1234")
        login.findViewById<View>(R.id.btnLogin).performClick()
        waitUntil { login.isFinishing }
    }

    @Test
    fun pickingACompanyInTheWatchListModeOfTheListStoresItOnTheServer() {
        companiesStored()
        logIn()
        val add = Robolectric.buildActivity(AddWatchListActivity::class.java).setup().get()
        // The company list is a fragment inside the watch-list screen, and its view can be missing
        // right after setup, hence the wait.
        waitUntil { add.supportFragmentManager.findFragmentById(R.id.fragmentContentLayout)?.view != null }
        val rv = add.supportFragmentManager.findFragmentById(R.id.fragmentContentLayout)!!.requireView().findViewById<RecyclerView>(R.id.rvCompanyList)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        rv.laidOut()
        // Every row must fit the 4000-pixel layout, or row() fails on a missing holder. The row
        // with the wanted symbol is then picked.
        val slic = (0 until rv.adapter!!.itemCount).map { rv.row(it) }
            .first { it.findViewById<TextView>(R.id.txtCompanySymb).text.toString() == "SLIC" }
        val icon = slic.findViewById<TextView>(R.id.fiWatchList)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        // The icon switches to the tick glyph as soon as it is tapped.
        assertEquals(add.getString(R.string.font_icon_tick), icon.text.toString())

        // The user's watch list on the server, read by the watch-list screen's use case, now holds it.
        val service = NetworkModule.providePelvaViaService(GsonBuilder().setLenient().create(), NetworkModule.providesHttpClient(
            NetworkModule.providesPelvaViaAuthInterceptor(), NetworkModule.providesHttpLogInterceptor(),
            NetworkModule.providesPelvaViaConnectionInterceptor(add)))
        // A separate service built from NetworkModule's providers reads the list back, so the
        // check goes through the server rather than the screen.
        val fetch = FetchWatchList(add, service, SharedPreferenceManager.getInstance(add))
        // Repeats the whole fetch until its last emission is a Success whose list holds the
        // symbol, because the add request can still be in flight.
        waitUntil { runBlocking { (fetch().last() as? Success)?.invoke()?.any { it.stockSymbol == "SLIC" } == true } }
    }

    @Test
    fun loggedInTheDetailAddsToTheWatchListAndHandsBuySellAndPortfolioOn() {
        companiesStored()
        logIn()

        // Only the code is passed here, with no name extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity::class.java).putExtra("code", "TKHP")
        val detail = Robolectric.buildActivity(CompanyDetailActivity::class.java, intent).setup().get()
        // The first add succeeds; a second add of the same company gets the duplicate toast
        // instead of adding it again.
        shadowOf(detail).clickMenuItem(R.id.action_add_watchList)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to watchList successfully" }
        shadowOf(detail).clickMenuItem(R.id.action_add_watchList)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Company is already in your watch list" }

        val summary = detail.page<Fragment>(0)
        waitUntil { summary.childFragmentManager.findFragmentById(R.id.frameLayoutGraphSummary)?.view != null }
        val graph = summary.childFragmentManager.findFragmentById(R.id.frameLayoutGraphSummary)!!.requireView()
        graph.findViewById<View>(R.id.btnSell).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val toSell = shadowOf(detail).nextStartedActivity
        // Logged in, sell goes straight to MainActivity on the sales-record page, while logged-out
        // buy went to login.
        assertEquals(MainActivity::class.java.name, toSell.component!!.className)
        assertEquals(NewMenuManager.SALES_RECORD_ID, toSell.getIntExtra("redirectToSelectedMenuOption", -1))
        assertEquals("TKHP", toSell.getStringExtra("SELECTED_COMPANY_SYMBOL_SELL"))

        shadowOf(detail).clickMenuItem(R.id.action_add_portfolio)
        // The portfolio action finishes the detail; the wait covers the finish before the started
        // intent is read.
        waitUntil { detail.isFinishing }
        val toPortfolio = shadowOf(detail).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toPortfolio.component!!.className)
        assertEquals(NewMenuManager.NETWORTH_ID, toPortfolio.getIntExtra("redirectToSelectedMenuOption", -1))
    }
}
