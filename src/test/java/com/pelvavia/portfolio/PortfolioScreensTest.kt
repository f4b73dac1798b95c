package com.pelvavia.portfolio

import android.content.Intent
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.pelvavia.R
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.login.data.LoginDataSourceImpl
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.pelvavia.activity.AddPurchaseRecordActivity
import com.pelvavia.activity.AddWatchListActivity
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.dialogs.ConfirmationDialogFragment
import com.pelvavia.fragment.CalculatorContainerFragment
import com.pelvavia.fragment.TransactionsFragment
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity
import com.pelvavia.sections.transactions.PurchaseDetailActivity
import com.pelvavia.sections.transactions.AddPurchaseRecordFragment
import com.pelvavia.sections.transactions.SalesDetailActivity
import com.pelvavia.sections.watchlist.WatchListFragment

/** Each portfolio job opened the way the program opens it (MainActivity + menu id, or its intent). */
@RunWith(RobolectricTestRunner::class)
class PortfolioScreensTest {
    companion object {
        private val server = TestServer.start()
    }

    @Before fun logIn() = runBlocking {
        val ctx = RuntimeEnvironment.getApplication()
        val token = server.store().issueToken(server.store().userByLogin("demo"))
        LoginDataSourceImpl(ctx, SharedPreferenceManager.getInstance(ctx), SharedPreferenceManagerTotalDataCount(ctx),
            DatabaseManager.getInstance(ctx)).setLoggedInData(LoggedInUser(token, "demo", "demo@example.com", "", "1", "Demo", false))
    }

    private fun open(menuId: Int): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("redirectToSelectedMenuOption", menuId)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { screen(main) != null }
        return main
    }

    private fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainContainer)

    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 1080, 4000); return this }

    @Test fun portfolioValueShowsTotalsAndSectors() { // J1
        val main = open(1)
        val networth = screen(main) as NetworthContainerFragment
        val value = networth.childFragmentManager.fragments.first { it.view?.findViewById<TextView>(R.id.txt_share_qty_value) != null }
        val qty = value.requireView().findViewById<TextView>(R.id.txt_share_qty_value)
        waitUntil { qty.text.isNotEmpty() }
        val sectors = value.requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { (sectors.adapter?.itemCount ?: 0) > 0 }
        assertTrue(qty.text.toString().toLong() > 0)
    }

    private fun tab(parent: Fragment, viewId: Int): Fragment =
        parent.childFragmentManager.fragments.first { it.view?.findViewById<View>(viewId) != null }

    private fun <A : Activity> started(from: Activity, cls: Class<A>): A {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    @Test fun holdingsAndRealizedTabsAndOneSectorsHoldings() { // J2, J4, J3
        val main = open(1)
        val networth = screen(main) as NetworthContainerFragment
        val holdings = tab(networth, R.id.rv_my_position).requireView().findViewById<RecyclerView>(R.id.rv_my_position)
        waitUntil { (holdings.adapter?.itemCount ?: 0) > 0 }
        val realized = tab(networth, R.id.txt_revenue_value).requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { (realized.adapter?.itemCount ?: 0) > 0 }

        val sectors = tab(networth, R.id.txt_portfolio_value).requireView().findViewById<RecyclerView>(R.id.rv_sector_wise)
        waitUntil { (sectors.adapter?.itemCount ?: 0) > 0 }
        sectors.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sector = started(main, SectorWiseMyPositionActivity::class.java)
        val list = sector.findViewById<RecyclerView>(R.id.rv_my_position)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }

    private fun transactions(type: Int, listId: Int): Pair<MainActivity, RecyclerView> {
        val main = open(type)
        val page = tab(screen(main) as TransactionsFragment, listId)
        val list = page.requireView().findViewById<RecyclerView>(listId)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return main to list
    }

    @Test fun buyTabListsAndDeletesAPurchase() { // J5
        val (main, list) = transactions(2, R.id.rv_purchaseRecordList)
        val page = tab(screen(main) as TransactionsFragment, R.id.rv_purchaseRecordList)
        val before = list.adapter!!.itemCount
        list.laidOut()
        val row = (0 until before).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.btnDelete) }.first()
        row.performClick()
        waitUntil { page.childFragmentManager.findFragmentByTag("ConfirmationDialogFragment") != null }
        val dialog = page.childFragmentManager.findFragmentByTag("ConfirmationDialogFragment") as ConfirmationDialogFragment
        dialog.requireView().findViewById<Button>(R.id.btnYes).performClick()
        waitUntil { list.adapter!!.itemCount == before - 1 }
    }

    @Test fun sellTabListsSalesAndOpensADetail() { // J8, J10
        val (main, list) = transactions(3, R.id.rvSalesRecord)
        list.laidOut()
        (0 until list.adapter!!.itemCount).firstNotNullOf { list.findViewHolderForAdapterPosition(it)?.takeIf { h -> h.itemView.findViewById<View>(R.id.btnDelete) != null } }.itemView.performClick()
        val detail = started(main, SalesDetailActivity::class.java)
        val qty = detail.findViewById<TextView>(R.id.txtQuantity)
        waitUntil { qty.text.isNotEmpty() }
    }

    @Test fun purchaseDetailShowsTheRecord() { // J7
        val (main, list) = transactions(2, R.id.rv_purchaseRecordList)
        list.laidOut()
        (0 until list.adapter!!.itemCount).firstNotNullOf { list.findViewHolderForAdapterPosition(it)?.takeIf { h -> h.itemView.findViewById<View>(R.id.btnDelete) != null } }.itemView.performClick()
        val detail = started(main, PurchaseDetailActivity::class.java)
        val company = detail.findViewById<TextView>(R.id.txtCompanyName)
        waitUntil { company.text.isNotEmpty() }
    }

    @Test fun addPurchaseRefusesAnEmptyQuantityAndSaves() { // J6
        val add = Robolectric.buildActivity(AddPurchaseRecordActivity::class.java).setup().get()
        val save = add.findViewById<Button>(R.id.btnSave)
        waitUntil { save.isShown }
        val symbol = DatabaseManager.getInstance(add).getCompanyList("").first { server.store().market().companyById(it.companyId) != null }.stockSymbol
        add.findViewById<CustomAutoCompleteLayout>(R.id.customAutoComplete).setText(symbol)
        add.findViewById<EditText>(R.id.etxtDate).setText("2024-07-01")
        add.findViewById<EditText>(R.id.etxtPrice).setText("500")
        add.findViewById<EditText>(R.id.etxtBrokerNo).setText("42")
        save.performClick() // no quantity: the form refuses, the screen stays
        waitUntil { true }
        assertTrue(!add.isFinishing)
        add.findViewById<EditText>(R.id.etxtQuantity).setText("10")
        val form = add.supportFragmentManager.findFragmentById(R.id.fragmentAddPurchaseRecord) as AddPurchaseRecordFragment
        waitUntil { form.viewModel.viewState.value?.commission != null }
        save.performClick()
        waitUntil { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test fun watchListShowsAndAddOpensTheCompanyList() { // J11, J12
        val main = open(9)
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rv_watchlist)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val add = Robolectric.buildActivity(AddWatchListActivity::class.java).setup().get()
        val companies = add.findViewById<RecyclerView>(R.id.rvCompanyList)
        waitUntil { (companies.adapter?.itemCount ?: 0) > 0 }
    }

    @Test fun calculatorHoldsIpoAndSecondaryTabs() { // J13, J15
        val main = open(15)
        val calc = screen(main) as CalculatorContainerFragment
        val pager = calc.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.count)
    }

    @Test fun addSaleOpensItsForm() { // J9
        val add = Robolectric.buildActivity(com.pelvavia.sections.transactions.AddSalesRecordActivity::class.java).setup().get()
        val save = add.findViewById<Button>(R.id.btnSave)
        waitUntil { save.isShown }
    }
}
