/*
 * Drives the portfolio, transaction, watch list and calculator screens under Robolectric against a
 * TestServer, and compares what they show with the server's stored JSON. Before each test a user
 * is logged in by storing a LoggedInUser that carries a server-issued token. Each test then either
 * opens MainActivity with a menu id extra through open or builds an activity directly.
 * Asynchronous loads are polled with waitUntil until views fill. Helpers find a tab by a view id
 * it contains, lay lists out so their view holders exist, and send a pull-to-refresh gesture.
 * Tests that clear or switch the user do so before opening the screen they check, because each
 * screen loads with whoever is stored at that moment.
 */
package com.pelvavia.portfolio

import android.content.Intent
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.pelvavia.R
import com.pelvavia.database.DatabaseManager
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.sections.login.data.LoginDataSourceImpl
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel
import com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel
import com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Spinner
import android.widget.CheckBox
import android.widget.RadioGroup
import com.pelvavia.sections.calculator.secondary.SecondaryCalculatorFragment
import com.pelvavia.model.ShareType
import org.robolectric.annotation.Config
import com.pelvavia.activity.AddPurchaseRecordActivity
import com.pelvavia.activity.AddWatchListActivity
import com.pelvavia.adapter.SearchableRecyclerViewAdapter
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.dialogs.ConfirmationDialogFragment
import com.pelvavia.fragment.CalculatorContainerFragment
import com.pelvavia.fragment.TransactionsFragment
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity
import com.pelvavia.sections.transactions.PurchaseDetailActivity
import com.pelvavia.sections.transactions.AddPurchaseRecordFragment
import com.pelvavia.sections.transactions.SalesDetailActivity
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.sections.watchlist.WatchListFragment
import com.pelvavia.sections.watchlist.WatchListViewModel
import com.pelvavia.adapter.WatchListAdapter
import com.pelvavia.adapter.ListedCompanyRecyclerAdapter
import androidx.lifecycle.ViewModelProvider
import org.robolectric.fakes.RoboMenuItem

/** Each portfolio job opened the way the program opens it (MainActivity + menu id, or its intent). */
@RunWith(RobolectricTestRunner::class)
class PortfolioScreensTest {
    /**
     * Kept in the companion so one server, started when the class loads, serves every test in the
     * class.
     */
    companion object {
        private val server = TestServer.start()
    }

    /**
     * Builds a new LoginDataSourceImpl on each call, over the application's preference and
     * database instances. It is used only to write or clear the stored user.
     */
    private fun login() = RuntimeEnvironment.getApplication().let { ctx ->
        LoginDataSourceImpl(ctx, SharedPreferenceManager.getInstance(ctx), SharedPreferenceManagerTotalDataCount(ctx), DatabaseManager.getInstance(ctx))
    }

    /**
     * Every test starts logged in as the demo user. Tests that need another user, or none, change
     * this afterwards.
     */
    @Before fun logIn() = logIn("demo")

    /**
     * Looks the account up in the server's store and has the server issue a token for it. It then
     * stores a LoggedInUser built from that token, the login as name, an example.com address and
     * the account's "id" field. runBlocking keeps the next test step from starting before the user
     * is stored.
     */
    private fun logIn(user: String) = runBlocking {
        val account = server.store().userByLogin(user)
        login().setLoggedInData(LoggedInUser(server.store().issueToken(account), user, "$user@example.com", "", account.get("id").asString, user, false))
    }

    /**
     * The "redirectToSelectedMenuOption" extra carries the menu id MainActivity is opened with.
     * The optional pair is added as one more string extra, such as a company symbol to filter by.
     */
    private fun open(menuId: Int, extra: Pair<String, String>? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("redirectToSelectedMenuOption", menuId)
        extra?.let { intent.putExtra(it.first, it.second) }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The screen's fragment may not be in mainContainer yet when setup returns. Waiting here
        // lets callers cast screen(main) straight away.
        waitUntil { screen(main) != null }
        return main
    }

    /**
     * Whatever fragment mainContainer holds now, or null before one is attached.
     */
    private fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainContainer)

    /**
     * Measures the list and lays it out in a 1080 x 4000 px box so its adapter binds rows. Without
     * this, findViewHolderForAdapterPosition finds no holder for those rows.
     */
    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 1080, 4000); return this }

    /** Pulls the screen's list down as a finger would, and waits until the reload it starts is done. */
    private fun pullToRefresh(screen: View) {
        // Assumes the screen's layout has mSwipeRefreshLayout; findViewById would give null
        // otherwise.
        val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        val t = SystemClock.uptimeMillis()
        // One press at y 10, then forty moves at y 20, 40, … 800, then a release at 800, all at x
        // 100. That 790 px pull has to be far enough for the layout to start refreshing, which the
        // next assertion checks.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f) + (1..40).map { MotionEvent.ACTION_MOVE to it * 20f } + (MotionEvent.ACTION_UP to 800f))
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        assertTrue(swipe.isRefreshing)
        // Robolectric runs the spinner's animation but not the view's onAnimationEnd, which is what calls the listener
        val circle = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(swipe)
        // Calling this on the spinner's circle view is what makes the layout call its refresh
        // listener and start the reload.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(circle)
        // Returns only once the reload has cleared the refreshing flag, so the caller sees the
        // reloaded data.
        waitUntil { !swipe.isRefreshing }
    }

    @Config(qualifiers = "h891dp") // a phone's height, so the list has room below the pie chart
    @Test fun portfolioValueShowsTotalsAndSectors() {
        val main = open(NewMenuManager.NETWORTH_ID)
        val networth = screen(main) as NetworthContainerFragment
        // The value tab is the container's child fragment whose view holds txt_share_qty_value.
        // first throws if no child view has it yet.
        val value = networth.childFragmentManager.fragments.first { it.view?.findViewById<TextView>(R.id.txt_share_qty_value) != null }
        val qty = value.requireView().findViewById<TextView>(R.id.txt_share_qty_value)
        waitUntil { qty.text.isNotEmpty() }
        val sectors = value.requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { (sectors.adapter?.itemCount ?: 0) > 0 }
        // The quantity text must parse as a plain Long. Text with separators or a unit would make
        // toLong throw.
        assertTrue(qty.text.toString().toLong() > 0)
        // A non-zero height shows the sector list got room under the chart at this screen height.
        waitUntil { sectors.height > 0 }
        pullToRefresh(value.requireView())
    }

    @Test fun portfolioLoggedOutShowsTheErrorOnItsTabs() {
        // Clears the stored user before the screen opens, so every tab's first load is made with
        // no user.
        runBlocking { login().clearLoggedInData() }
        val networth = screen(open(NewMenuManager.NETWORTH_ID)) as NetworthContainerFragment
        // Each tab shows the refusal; the realized tab's result is null then, not an empty list
        val tabs = listOf(R.id.txt_portfolio_value to PortfolioValueViewModel::class.java, R.id.rv_my_position to MyHoldingViewModel::class.java,
            R.id.txt_revenue_value to RealizedPortfolioViewModel::class.java)
        for ((id, model) in tabs) {
            val tab = tab(networth, id)
            val error = tab.requireView().findViewById<TextView>(R.id.txtErrorLoading)
            // each refusal also clears the stored user, on IO; that and the tab's other work end before logging in again below
            val work = ViewModelProvider(tab)[model].viewModelScope.coroutineContext.job
            // An empty job.children means no coroutine launched in that tab's view model scope is
            // still running.
            waitUntil { error.isShown && error.text.isNotEmpty() && work.children.none() }
        }
        logIn() // then "Try again" on the value tab loads it
        val value = tab(networth, R.id.txt_portfolio_value).requireView()
        // Pressing the value tab's "Try again" after logging back in has to load real totals.
        value.findViewById<TextView>(R.id.txtReloadData).performClick()
        waitUntil { value.findViewById<TextView>(R.id.txt_share_qty_value).let { it.isShown && it.text.isNotEmpty() } }
    }

    /**
     * Finds the child fragment whose created view contains viewId. Children without a view are
     * skipped, and first throws when none match.
     */
    private fun tab(parent: Fragment, viewId: Int): Fragment =
        parent.childFragmentManager.fragments.first { it.view?.findViewById<View>(viewId) != null }

    /**
     * Peeking does not use up the started intent. nextStartedActivity then takes it, so a later
     * call sees the next one. The activity is built from that same intent, so its extras reach it.
     */
    private fun <A : Activity> started(from: Activity, cls: Class<A>): A {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    @Config(qualifiers = "h891dp")
    @Test fun holdingsAndRealizedTabsAndOneSectorsHoldings() {
        val main = open(NewMenuManager.NETWORTH_ID)
        val networth = screen(main) as NetworthContainerFragment
        // The holdings tab is the child fragment whose view holds rv_my_position.
        val holdings = tab(networth, R.id.rv_my_position).requireView().findViewById<RecyclerView>(R.id.rv_my_position)
        waitUntil { (holdings.adapter?.itemCount ?: 0) > 0 }
        pullToRefresh(tab(networth, R.id.rv_my_position).requireView())
        waitUntil { (holdings.adapter?.itemCount ?: 0) > 0 } // the reload's rows
        // Taps the "more" icon of the first laid-out holding row.
        holdings.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivMore).performClick()
        // The tap opens a popup window; its content view holds the menu texts.
        val popup = shadowOf(main.application).latestPopupWindow.contentView // the row's "more" menu
        // The popup's non-empty texts must be exactly "Alert" then "Detail", in that order.
        waitUntil { shownTexts(popup).filter { it.isNotEmpty() } == listOf("Alert", "Detail") }
        // The realized tab is found by its revenue view, but its list uses the same rv_sector_wise
        // id as the value tab's sector list.
        val realized = tab(networth, R.id.txt_revenue_value).requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        // The list must have a height before pulling, or the gesture would land on an empty area.
        waitUntil { (realized.adapter?.itemCount ?: 0) > 0 && realized.height > 0 }
        pullToRefresh(tab(networth, R.id.txt_revenue_value).requireView())

        val sectors = tab(networth, R.id.txt_portfolio_value).requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { (sectors.adapter?.itemCount ?: 0) > 0 }
        // Tapping the first sector row is expected to start SectorWiseMyPositionActivity, which
        // started then builds.
        sectors.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sector = started(main, SectorWiseMyPositionActivity::class.java)
        val list = sector.findViewById<RecyclerView>(R.id.rv_my_position)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Opens the transactions screen at menuId, finds the page that holds listId and waits for
     * rows. It returns the activity together with that list.
     */
    private fun transactions(menuId: Int, listId: Int): Pair<MainActivity, RecyclerView> {
        val main = open(menuId)
        val page = tab(screen(main) as TransactionsFragment, listId)
        val list = page.requireView().findViewById<RecyclerView>(listId)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return main to list
    }

    /** The demo user's [kind] ("buy" / "sell") records as the server holds them. */
    private fun serverRecords(kind: String) =
        server.store().part("portfolio").getAsJsonObject("users").getAsJsonObject(server.store().userByLogin("demo").get("id").asString).getAsJsonArray(kind)

    /** Symbol of a company the demo user has a [kind] ("buy" / "sell") record of, and how many such records the server holds. */
    private fun heldSymbol(kind: String): Pair<String, Int> {
        // companyId of each record of that kind, in server order. An empty array makes records[0]
        // throw on the next line.
        val records = serverRecords(kind).map { it.asJsonObject.get("companyId").asInt }
        // For ids [5, 7, 5], this gives the symbol of company 5 and the count 2, since two records
        // share the first record's company.
        return server.store().market().companyById(records[0]).get("stockSymbol").asString to records.count { it == records[0] }
    }

    @Test fun buyAndSellFromCompanyDetailOpenFilteredToTheSymbol() { // with the extras BaseActivity.navigateToTransactionPage sends
        // Each call passes the extra name the transaction page filters on, and a way to read a
        // row's company symbol.
        opensFiltered(NewMenuManager.PURCHASE_RECORD_ID, "SELECTED_COMPANY_SYMBOL_PURCHASE", "buy", R.id.rv_purchaseRecordList) { (it as PurchaseRecord).company }
        opensFiltered(NewMenuManager.SALES_RECORD_ID, "SELECTED_COMPANY_SYMBOL_SELL", "sell", R.id.rvSalesRecord) { (it as SalesRecord).company }
    }

    private fun opensFiltered(menu: Int, extra: String, kind: String, listId: Int, symbolOf: (Any?) -> String) {
        val (symbol, count) = heldSymbol(kind)
        // Opens the menu with the symbol as the filter extra, then finds the page's list by its
        // id.
        val list = tab(screen(open(menu, extra to symbol)) as TransactionsFragment, listId).requireView().findViewById<RecyclerView>(listId)
        // Maps every item held by the adapter, shown or not, to its symbol.
        fun rows() = (list.adapter as SearchableRecyclerViewAdapter<*, *>).datas.map(symbolOf)
        // Waits until the list is not empty and every row has the symbol.
        waitUntil { rows().isNotEmpty() && rows().all { it == symbol } }
        // The row count must equal the server's count for that symbol. The filter must neither
        // drop nor add records.
        assertEquals(count, rows().size)
    }

    @Test fun buyTabListsAndDeletesAPurchase() {
        val (main, list) = transactions(NewMenuManager.PURCHASE_RECORD_ID, R.id.rv_purchaseRecordList)
        val page = tab(screen(main) as TransactionsFragment, R.id.rv_purchaseRecordList)
        // Row count before the delete, used to see that exactly one row goes.
        val before = list.adapter!!.itemCount
        list.laidOut()
        // Takes the first laid-out row that has a delete button. Rows whose view has no btnDelete
        // are passed over.
        val deleteButton = (0 until before).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.btnDelete) }.first()
        deleteButton.performClick()
        // The delete asks for confirmation in a dialog added to the page's child fragment manager
        // under this tag.
        waitUntil { page.childFragmentManager.findFragmentByTag("ConfirmationDialogFragment") != null }
        val dialog = page.childFragmentManager.findFragmentByTag("ConfirmationDialogFragment") as ConfirmationDialogFragment
        dialog.requireView().findViewById<Button>(R.id.btnYes).performClick()
        // The delete has gone through once the list is exactly one row shorter.
        waitUntil { list.adapter!!.itemCount == before - 1 }
        pullToRefresh(page.requireView())
        val menu = shadowOf(main).optionsMenu // searching hides the Add action (group menu_group)
        // Before searching, the Add action is present with the title "Add".
        assertEquals("Add", menu.findItem(R.id.action_add).title.toString())
        menu.findItem(R.id.action_search).expandActionView()
        waitUntil { !menu.findItem(R.id.action_add).isVisible }

        logIn("sita") // a user with no records sees the error text and "Try again" on both tabs
        // Opens the purchase menu for a user with no records.
        val empty = screen(open(NewMenuManager.PURCHASE_RECORD_ID)) as TransactionsFragment
        // Checks both the buy list's page and the sales list's page.
        for (id in listOf(R.id.rv_purchaseRecordList, R.id.rvSalesRecord)) {
            val view = tab(empty, id).requireView()
            waitUntil { view.findViewById<TextView>(R.id.txtErrorLoading).isShown && view.findViewById<TextView>(R.id.txtReloadData).isShown }
        }
    }

    @Test fun sellTabListsSalesAndOpensADetail() {
        // Opens the sales list and waits for rows.
        val (main, list) = transactions(NewMenuManager.SALES_RECORD_ID, R.id.rvSalesRecord)
        pullToRefresh(tab(screen(main) as TransactionsFragment, R.id.rvSalesRecord).requireView())
        waitUntil { list.adapter!!.itemCount > 0 } // the reload's rows
        // Lays the list out so the first rows get view holders.
        list.laidOut()
        (0 until list.adapter!!.itemCount).firstNotNullOf { list.findViewHolderForAdapterPosition(it)?.takeIf { h -> h.itemView.findViewById<View>(R.id.btnDelete) != null } }.itemView.performClick()
        // Tapping a sales row, the one with a delete button, must start SalesDetailActivity.
        val detail = started(main, SalesDetailActivity::class.java)
        val qty = detail.findViewById<TextView>(R.id.txtQuantity)
        // Waits until the detail shows both its quantity and its share type.
        waitUntil { qty.text.isNotEmpty() && detail.findViewById<TextView>(R.id.txtShareType).text.isNotEmpty() }
        assertTitle(detail, R.string.sells_detail)
    }

    @Test fun purchaseDetailShowsTheRecord() {
        // Opens the purchase list and waits for rows.
        val (main, list) = transactions(NewMenuManager.PURCHASE_RECORD_ID, R.id.rv_purchaseRecordList)
        list.laidOut()
        (0 until list.adapter!!.itemCount).firstNotNullOf { list.findViewHolderForAdapterPosition(it)?.takeIf { h -> h.itemView.findViewById<View>(R.id.btnDelete) != null } }.itemView.performClick()
        // Tapping a purchase row must start PurchaseDetailActivity.
        val detail = started(main, PurchaseDetailActivity::class.java)
        val company = detail.findViewById<TextView>(R.id.txtCompanyName)
        waitUntil { company.text.isNotEmpty() }
        assertTitle(detail, R.string.purchase_detail)
        val menu = shadowOf(detail).optionsMenu // no second "Home" beside the up arrow
        assertEquals(listOf("Delete", "Edit"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // An IPO record shows its company, quantity and date; a Secondary one its broker, bill no. and transaction id
        val records = (list.adapter as SearchableRecyclerViewAdapter<*, *>).datas.map { it as PurchaseRecord }
        // Pairs each share type with the fields its detail screen must show filled in.
        for ((type, fields) in listOf("IPO" to listOf(R.id.txtCompanyName, R.id.txtQuantity, R.id.txtDate),
                "Secondary" to listOf(R.id.txtBrokerNo, R.id.txtBillNo, R.id.txtTransationId))) {
            // Sends the first of the demo user's records of that share type as the
            // "PURCHASE_DETAIL" extra. first throws if the user has no record of that type.
            val intent = Intent(main, PurchaseDetailActivity::class.java).putExtra("PURCHASE_DETAIL", records.first { it.shareType == type })
            val shown = Robolectric.buildActivity(PurchaseDetailActivity::class.java, intent).setup().get()
            // Every listed field must be shown and hold text.
            waitUntil { fields.all { shown.findViewById<TextView>(it).let { v -> v.isShown && v.text.isNotEmpty() } } }
        }
    }

    /**
     * The toolbar title view's text must equal the string. A missing title view gives null, which
     * fails the comparison. The activity must also have a support action bar.
     */
    private fun assertTitle(screen: androidx.appcompat.app.AppCompatActivity, title: Int) {
        assertEquals(screen.getString(title), screen.findViewById<TextView>(R.id.txtToolbarTitle)?.text?.toString())
        assertTrue(screen.supportActionBar != null)
    }

    /**
     * Waits for the spinner's adapter to be set. It then selects the first position whose
     * ShareType name equals name; first throws when there is none.
     */
    private fun selectShareType(form: Activity, name: String) {
        val types = form.findViewById<Spinner>(R.id.spShareType)
        waitUntil { types.adapter != null }
        // Items are cast to ShareType, so the spinner's adapter must hold ShareType objects.
        types.setSelection((0 until types.count).first { (types.getItemAtPosition(it) as ShareType).shareTypeName == name })
    }

    @Test fun addPurchaseRefusesAnEmptyQuantityAndSaves() {
        val addScreen = Robolectric.buildActivity(AddPurchaseRecordActivity::class.java).setup()
        val add = addScreen.get()
        val save = add.findViewById<Button>(R.id.btnSave)
        waitUntil { save.isShown }
        assertTitle(add, R.string.add_purchase_records)
        // Takes the first company in the local list that the server's market also has, so the form
        // names a company the server knows.
        val symbol = DatabaseManager.getInstance(add).getCompanyList("").first { server.store().market().companyById(it.companyId) != null }.stockSymbol
        add.findViewById<CustomAutoCompleteLayout>(R.id.customAutoComplete).setText(symbol)
        add.findViewById<EditText>(R.id.etxtDate).setText("2024-07-01")
        add.findViewById<EditText>(R.id.etxtPrice).setText("500")
        add.findViewById<EditText>(R.id.etxtBrokerNo).setText("42")
        save.performClick() // no quantity: the form refuses, the screen stays
        waitUntil { true }
        // The refused save must leave the activity open.
        assertTrue(!add.isFinishing)
        add.findViewById<EditText>(R.id.etxtQuantity).setText("10")
        val form = add.supportFragmentManager.findFragmentById(R.id.fragmentAddPurchaseRecord) as AddPurchaseRecordFragment
        // The second save is made only once the form's view state holds a computed commission.
        waitUntil { form.viewModel.viewState.value?.commission != null }
        save.performClick()
        // A save that works finishes the activity with RESULT_OK.
        waitUntil { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        val ipoScreen = Robolectric.buildActivity(AddPurchaseRecordActivity::class.java).setup()
        val ipo = ipoScreen.get() // an IPO: no broker, bill no. or fees
        selectShareType(ipo, "IPO")
        // Choosing IPO hides the bill number field, which is waited for before filling the rest.
        waitUntil { !ipo.findViewById<View>(R.id.textfieldBillNo).isShown }
        // The IPO form keeps the save button and hides the broker field.
        assertTrue(ipo.findViewById<View>(R.id.btnSave).isShown && !ipo.findViewById<View>(R.id.etxtBrokerNo).isShown)
        ipo.findViewById<CustomAutoCompleteLayout>(R.id.customAutoComplete).setText(symbol)
        for ((id, value) in listOf(R.id.etxtDate to "2024-07-02", R.id.etxtPrice to "100", R.id.etxtQuantity to "10"))
            ipo.findViewById<EditText>(id).setText(value)
        ipo.findViewById<Button>(R.id.btnSave).performClick()
        waitUntil { ipo.isFinishing }

        val bonusScreen = Robolectric.buildActivity(AddPurchaseRecordActivity::class.java).setup()
        val bonus = bonusScreen.get() // a bonus issue has no price and is stored at cost 0
        selectShareType(bonus, "Bonus")
        // Choosing Bonus hides the price field.
        waitUntil { !bonus.findViewById<View>(R.id.etxtPrice).isShown }
        bonus.findViewById<CustomAutoCompleteLayout>(R.id.customAutoComplete).setText(symbol)
        bonus.findViewById<EditText>(R.id.etxtDate).setText("2024-06-12")
        bonus.findViewById<EditText>(R.id.etxtQuantity).setText("30")
        bonus.findViewById<Button>(R.id.btnSave).performClick()
        waitUntil { bonus.isFinishing }
        // The last buy record on the server is the bonus record just saved.
        val saved = serverRecords("buy").last().asJsonObject
        // The bonus must be stored with quantity 30, share type id 3 and an actual buy price of
        // 0.0.
        assertEquals(listOf(30L, 3, 0.0), listOf(saved.get("quantity").asLong, saved.get("shareTypeId").asInt, saved.get("actualBuyPrice").asDouble))
        // Closed as the finished screens would be, so the rate fetches their typing timers still
        // start (in real time) die with their view models instead of running into the next tests.
        addScreen.pause().stop().destroy(); ipoScreen.pause().stop().destroy(); bonusScreen.pause().stop().destroy()
    }

    @Test fun watchListShowsAndAddOpensTheCompanyList() {
        val main = open(NewMenuManager.WATCH_LIST_ID)
        // The watch list screen is the fragment in mainContainer, and its list is rv_watchlist.
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rv_watchlist)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val add = Robolectric.buildActivity(AddWatchListActivity::class.java).setup().get()
        val companies = add.findViewById<RecyclerView>(R.id.rvCompanyList)
        waitUntil { (companies.adapter?.itemCount ?: 0) > 0 }
        // Finds the first listed company that the server's market knows and that is not yet on the
        // watch list, so starring it adds a new entry. If none fits, indexOfFirst gives -1, no
        // holder is found and the !! throws.
        val row = (companies.adapter as ListedCompanyRecyclerAdapter).datas.indexOfFirst { c -> server.store().market().companyById(c.companyId) != null && serverRecords("watchlist").none { it.asInt == c.companyId } }
        val star = companies.laidOut().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.fiWatchList)
        val watched = serverRecords("watchlist").size() // starring, then un-starring, adds the company and removes it
        // Waits for the server's watch list size to change after the first tap.
        star.performClick(); waitUntil { serverRecords("watchlist").size() != watched }
        // The second tap must bring the size back to where it was.
        star.performClick(); waitUntil { serverRecords("watchlist").size() == watched }

        runBlocking { login().clearLoggedInData() } // logged out: the error's "Try again" reloads
        val out = screen(open(NewMenuManager.WATCH_LIST_ID))!!.requireView()
        val retry = out.findViewById<TextView>(R.id.txtReloadData)
        // Waits until the logged-out screen shows its "Try again".
        waitUntil { retry.isShown }
        // Logs back in as the demo user before pressing "Try again".
        logIn("demo")
        retry.performClick()
        // After the retry, the list must be shown and have rows.
        waitUntil { out.findViewById<RecyclerView>(R.id.rv_watchlist).let { it.isShown && it.adapter!!.itemCount > 0 } }
        logIn("sita") // an empty watch list says so
        val sita = open(NewMenuManager.WATCH_LIST_ID)
        val none = screen(sita)!!.requireView().findViewById<TextView>(R.id.txtErrorLoading)
        // The empty state shows the no_watchlist text in the error view.
        waitUntil { none.isShown && none.text == main.getString(R.string.no_watchlist) }
        // a company starred in the listed companies (same activity, same view model), then ticked and deleted: empty again
        ViewModelProvider(sita)[WatchListViewModel::class.java].addWatchList((list.adapter as WatchListAdapter).datas[0])
        val rows = screen(sita)!!.requireView().findViewById<RecyclerView>(R.id.rv_watchlist)
        waitUntil { rows.isShown && rows.adapter!!.itemCount == 1 }
        // Selecting the edit item once puts the list in edit mode, where rows can be ticked.
        val edit = RoboMenuItem(R.id.menuItemEdit).also { screen(sita)!!.onOptionsItemSelected(it) }
        rows.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        // Selecting the same item again, with the row ticked, deletes it.
        screen(sita)!!.onOptionsItemSelected(edit)
        // After the delete, the list is hidden and the error view is shown again.
        waitUntil { none.isShown && !rows.isShown }
    }

    @Test fun calculatorHoldsIpoAndSecondaryTabs() {
        val main = open(NewMenuManager.CALCULATOR_ID)
        val calc = screen(main) as CalculatorContainerFragment
        val pager = calc.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The pager holds exactly two pages, IPO and Secondary.
        assertEquals(2, pager.adapter!!.count)

        // The IPO page is the child fragment of type IPOCalculator.
        val ipo = calc.childFragmentManager.fragments.first { it is com.pelvavia.fragment.IPOCalculator }.requireView()
        // Each form field is a wrapper view whose inner etMaterial EditText holds the text.
        fun View.input(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.etMaterial)
        fun field(id: Int, value: String) = ipo.input(id).setText(value)
        field(R.id.fletUnitsApplied, "100"); field(R.id.fletParValue, "100"); field(R.id.fletInterestRate, "25")
        field(R.id.fletInterestBearingAdToRd, "73"); field(R.id.fletInterestBearingRdToAd, "73")
        field(R.id.fletAllotment, "50"); field(R.id.fletMarketPrice, "400")
        ipo.findViewById<Button>(R.id.btnCalculate).performClick() // Individual, the first investor type
        // 50 shares allotted (5,000) + interest 10,000 x 25 % x 73/365 + 5,000 x 25 % x 73/365 = 5,750 invested;
        // sold 20,000 - broker 10 (minimum) - SEBON 3 - DP 25 = 19,962; gain 14,212 taxed 5 % = 710.60
        assertEquals("Rs. 5,750", ipo.findViewById<TextView>(R.id.totalInvestment).text.toString())
        assertEquals("Rs. 19,251.40", ipo.findViewById<TextView>(R.id.netReceivableValue).text.toString())
        assertEquals("Rs. 13,501.40", ipo.findViewById<TextView>(R.id.netGain).text.toString())
        field(R.id.fletInterestRate, ".") // not a number: refused, the last result stays
        ipo.findViewById<Button>(R.id.btnCalculate).performClick()
        assertEquals("Enter valid values", ShadowToast.getTextOfLatestToast())
        // After the refused input, the net gain still shows the value from the last valid
        // calculation.
        assertEquals("Rs. 13,501.40", ipo.findViewById<TextView>(R.id.netGain).text.toString())

        val secondary = calc.childFragmentManager.fragments.first { it is SecondaryCalculatorFragment }.requireView()
        // Both calculator pages must show non-empty help text.
        for (calc in listOf(ipo, secondary)) assertTrue(calc.findViewById<TextView>(R.id.txtHowToUse).text.isNotEmpty())
        val selling = secondary.findViewById<View>(R.id.fletSellingPrice) // a sale's fields show only for Sell
        // Before Sell is chosen, the selling price field is hidden.
        waitUntil { !selling.isShown }
        // The group's second child is the Sell choice.
        secondary.findViewById<RadioGroup>(R.id.radioGroupBuySell).getChildAt(1).performClick()
        waitUntil { selling.isShown && secondary.findViewById<View>(R.id.spHoldingPeriod).isShown }
        secondary.input(R.id.fletBuyingPrice).setText("."); secondary.input(R.id.fletNumberOfShares).setText("10"); secondary.input(R.id.fletSellingPrice).setText("200")
        secondary.findViewById<Button>(R.id.btnCalculate).performClick() // a lone "." is no price: refused
        // Runs the main looper's pending work so the field error set by the click is in place
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Enter Buying price", secondary.input(R.id.fletBuyingPrice).error?.toString())
    }

    @Test fun addSaleOpensItsFormAndShowsARefusal() {
        // Builds the add-sales form directly, without going through MainActivity.
        val add = Robolectric.buildActivity(com.pelvavia.sections.transactions.AddSalesRecordActivity::class.java).setup().get()
        val save = add.findViewById<Button>(R.id.btnSave)
        // Waits for the save button and for the share type spinner's adapter before filling the
        // form.
        waitUntil { save.isShown && add.findViewById<android.widget.Spinner>(R.id.spShareType).adapter != null }
        assertTitle(add, R.string.add_sales_record)
        val symbol = DatabaseManager.getInstance(add).getCompanyList("").first { server.store().market().companyById(it.companyId) != null }.stockSymbol
        add.findViewById<CustomAutoCompleteLayout>(R.id.customAutoComplete).setText(symbol)
        add.findViewById<EditText>(R.id.etxtDate).setText("2024-07-01")
        // The sales form's fields are wrappers too, with the EditText under etMaterial.
        fun field(id: Int) = add.findViewById<View>(id).findViewById<EditText>(R.id.etMaterial)
        // A quantity of 9999999 is far above anything the user holds, so the save has to be
        // refused.
        for ((id, value) in listOf(R.id.etxtBrokerNo to "42", R.id.etxtQuantity to "9999999", R.id.etxtBasePrice to "500", R.id.etxtSellingPrice to "900"))
            field(id).setText(value)
        // Saves only after the view model has a commission and the capital gains tax field has
        // been filled in.
        waitUntil { add.viewModel.viewState.value?.commission != null && field(R.id.etxtCapitalGainTax).text.isNotEmpty() }
        save.performClick() // more than is held: refused, the refusal is shown
        waitUntil { shownTexts(add.window.decorView).any { it == "Unable to save data.Please check your quantity" } }
        assertTrue(!add.isFinishing)
        field(R.id.etxtCapitalGainTax).setText(".") // a lone "." is no tax: refused, no crash
        save.performClick()
        assertTrue(!add.isFinishing)
        add.findViewById<CheckBox>(R.id.cbDmat).performClick() // not a demat sale: its fee field goes
        waitUntil { !add.findViewById<View>(R.id.etxtDematFee).isShown }
    }

    /**
     * Collects the text of every TextView under v, depth-first in child order. Buttons count,
     * since they are TextViews. Visibility is not checked, so hidden views' texts are included.
     */
    private fun shownTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
