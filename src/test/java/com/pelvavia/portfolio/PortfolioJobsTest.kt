/*
 * Robolectric tests that run the portfolio, transaction and watch-list features through the app's
 * own use cases and ViewModels, built by hand from the module provider functions, against a shared
 * ReplacementServer. setUp builds the API service, stores a session for the server's demo user and
 * fills the local company table, so each test starts logged in and can resolve companies by
 * symbol. Use cases return a Flow of Async states; last and ok collect it to its end, and ok also
 * requires a Success. ViewModel tests poll viewState through until, because their work finishes on
 * other threads.
 */
package com.pelvavia.portfolio

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.lifecycle.SavedStateHandle
import com.pelvavia.R
import com.pelvavia.adapter.MyPositionAdapter
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.FetchCompanies
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.CommissionRateRequest
import com.pelvavia.data.remote.models.SaveSellRequest
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.MyPosition
import com.pelvavia.model.SectorWiseInfoRealized
import com.pelvavia.di.AppModule
import com.pelvavia.di.NetworkModule
import com.pelvavia.sections.login.data.LoginDataSourceImpl
import com.pelvavia.sections.login.data.LoginRemoteDataSource
import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized
import com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding
import com.pelvavia.sections.transactions.AddPurchaseViewModel
import com.pelvavia.sections.transactions.AddSalesViewModel
import com.pelvavia.sections.transactions.PurchaseViewModel
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.interactors.*
import com.pelvavia.sections.watchlist.WatchListViewModel
import com.pelvavia.sections.watchlist.interactor.AddWatchList
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList
import com.pelvavia.sections.watchlist.interactor.FetchWatchList
import com.pelvavia.server.ReplacementServer
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The portfolio jobs through the app's own use cases and ViewModels, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PortfolioJobsTest {
    companion object {
        /**
         * In a companion, so one server serves the whole class; tests delete and add records on
         * it, so each test compares counts it read itself rather than fixed totals.
         */
        private val server: ReplacementServer = TestServer.start()
    }

    private lateinit var ctx: Context
    private lateinit var api: PelvaViaService
    private lateinit var prefs: SharedPreferenceManager
    private lateinit var db: DatabaseManager
    private lateinit var login: LoginDataSourceImpl

    @Before fun setUp() {
        ctx = RuntimeEnvironment.getApplication()
        // Uses the same provider functions as the app's modules, so the auth, logging and
        // connection interceptors are all on the request path; the connection one needs the
        // Context.
        api = NetworkModule.providePelvaViaService(AppModule.providesGson(), NetworkModule.providesHttpClient(
            NetworkModule.providesPelvaViaAuthInterceptor(), NetworkModule.providesHttpLogInterceptor(),
            NetworkModule.providesPelvaViaConnectionInterceptor(ctx)))
        prefs = SharedPreferenceManager.getInstance(ctx)
        db = DatabaseManager.getInstance(ctx)
        login = LoginDataSourceImpl(ctx, prefs, SharedPreferenceManagerTotalDataCount(ctx), db)
        // Stores a token that the server itself issued for its demo user as the logged-in session
        // before any call is made.
        logIn(server.store().issueToken(server.store().userByLogin("demo")))
        // toList drains the flow, so setUp returns only after the fetch ends; GetCompanyId and
        // getCompanyInfoFromSymbol later depend on these rows.
        runBlocking { FetchCompanies(api, db).invoke().toList() } // fills tbl_company as the app does
    }

    private fun logIn(token: String) = runBlocking {
        login.setLoggedInData(LoggedInUser(token, "demo", "demo@example.com", "", "1", "Demo", false))
    }

    /**
     * A dynamic proxy whose every method returns null takes the remote login source's place; it is
     * built fresh on each access.
     */
    private val noRemote get() = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginRemoteDataSource::class.java)) { _, _, _ -> null } as LoginRemoteDataSource

    /**
     * last keeps only the final state, so any intermediate states are skipped; ok casts that state
     * to Success, so a failed call throws ClassCastException and fails the test.
     */
    private fun <T> last(flow: suspend () -> Flow<Async<T>>): Async<T> = runBlocking { flow().toList().last() }
    private fun <T> ok(flow: suspend () -> Flow<Async<T>>): T = (last(flow) as Success<T>).data

    /**
     * what only labels the condition at the call site; waitUntil does the polling.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun until(what: String, cond: () -> Boolean) = waitUntil(done = cond)

    /**
     * The first row of the default page supplies the company used for the buy and sell tests.
     */
    private fun firstHolding() = ok { FetchMyHolding(ctx, api, prefs).invoke(PagingInfo()) }.data[0]

    @Test fun portfolioValueHoldingsAndRealizedGains() {
        val summary = ok { FetchPortfolioSummary(ctx, api, prefs).invoke() }
        val sectors = ok { FetchSectorwiseHolding(ctx, api, prefs).invoke() }
        // The summary's share total must equal the sum over sectors, and the per-sector position
        // map must hold at least one position.
        assertEquals(summary.shareQty, sectors.sectorwise.sumOf { it.shareQty })
        assertTrue(sectors.sectorwiseMyPosition.values.flatten().isNotEmpty())
        // A page size of 2 must cap the page; the default page must then hold every holding, since
        // its quantities must add up to the summary total.
        val page = ok { FetchMyHolding(ctx, api, prefs).invoke(PagingInfo(itemsPerPage = 2)) }
        assertEquals(2, page.data.size)
        assertEquals(summary.shareQty, ok { FetchMyHolding(ctx, api, prefs).invoke(PagingInfo()) }.data.sumOf { it.shareQty })
        val realized = last { FetchSectorwiseRealized(ctx, api, prefs).invoke() }
        assertTrue(realized is Success)
        // A sector passed through a Parcel (as in a Bundle or Intent) comes back whole
        val sector = (realized as Success).data.sectorwiseInfoRealized[0]
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start; the copy
        // is compared on the eight fields listed in shown.
        val parcel = Parcel.obtain().apply { sector.writeToParcel(this, 0); setDataPosition(0) }
        fun shown(s: SectorWiseInfoRealized) = listOf(s.companyGroup, s.totalShareQty, s.piePercent, s.investment, s.revenue, s.shareQty, s.profitAmt, s.profitPercent)
        assertEquals(shown(sector), shown(SectorWiseInfoRealized.CREATOR.createFromParcel(parcel)))
    }

    @Test fun holdingRowLineFollowsThePriceChange() { // a falling price is red even when the holding is in profit
        val rows = ok { FetchMyHolding(ctx, api, prefs).invoke(PagingInfo(itemsPerPage = 100)) }.data
        val adapter = MyPositionAdapter(rows)
        // Each call creates a fresh holder under a themed FrameLayout parent, binds the given row
        // by its index, and reads lineTop's background, which must be a ColorDrawable.
        fun line(p: MyPosition) = (adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(ctx, R.style.AppTheme)), 0).also { adapter.onBindViewHolder(it, rows.indexOf(p)) }
            .lineTop.background as ColorDrawable).color
        // The row is both rising and in profit, so green alone can't tell which value drives the
        // colour; changing only percentChange next settles it.
        val rising = rows.first { it.percentChange > 0 && it.profitAmt > 0 }
        assertEquals(ctx.getColor(R.color.profit_green), line(rising))
        rising.percentChange = -0.6f // the server's rows all rose on its last day: the same holding on a falling day
        assertEquals(ctx.getColor(R.color.loss_red), line(rising))
    }

    @Test fun purchaseRecordListDetailAndDelete() {
        // The last argument is the company filter, as the sale test passes an id there; 0 gives
        // the full list whose size is compared after the delete.
        val list = ok { FetchPurchaseRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data
        assertTrue(list.size > 1)
        val sold = ok { FetchSalesRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data.map { it.companyId }
        val rec = list.first { it.companyId !in sold }
        val detail = ok { FetchPurchaseRecordDetail(ctx, api, prefs).invoke(rec.sharePurchaseId, rec.shareType) }
        assertEquals(rec.sharePurchaseId, detail.sharePurchaseId)
        val deleted = ok { DeletePurchaseRecord(ctx, api, prefs).invoke(rec.sharePurchaseId, rec.shareType) }
        // dbMessage is the assertion message, so a refusal prints the server's reason.
        assertTrue(deleted.dbMessage, deleted.isDbSuccess)
        assertEquals(list.size - 1, ok { FetchPurchaseRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data.size)
    }

    @Test fun addPurchaseSavesWithCommissionAndRefusesAnEmptyQuantity() {
        val symbol = firstHolding().companyCode
        val vm = AddPurchaseViewModel(SavedStateHandle(), FetchCommissionRates(ctx, api, prefs),
            SavePurchaseRecord(ctx, api, prefs), GetCompanyId(ctx, db))
        // Rates are fetched for the same quantity 10 and price 500 as the form, and the form is
        // submitted only once they are in viewState, because the charges are worked from them.
        vm.fetchRate("2024-07-01", symbol, "10", "500")
        until("commission") { vm.viewState.value?.commission != null }
        val before = ok { FetchPurchaseRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data.size

        // A quantity of 0 must set an error without success; the count read just before catches a
        // refused submit that still added a row, since the final count must be exactly one more.
        vm.submitClicked(form(symbol, 0))
        until("refusal") { vm.viewState.value?.error != null }
        assertFalse(vm.viewState.value!!.isSuccess)

        val form = form(symbol, 10)
        // submitClicked writes the computed charges back onto form, so the same object is read
        // afterwards.
        vm.submitClicked(form)
        until("save") { vm.viewState.value?.isSuccess == true }
        val c = vm.viewState.value!!.commission!!
        // Broker commission is the rate as a percentage of 10 × 500 = 5000, floored at the
        // minimum; the buy cost adds SEBON's percentage of 5000 and the 25 demat fee set in form.
        assertEquals(maxOf(c.brokerCommRate * 5000 / 100, c.minBrokerCommRate), form.brokerCommision, 1e-6)
        assertEquals(5000 + form.brokerCommision + c.sebonCommRate * 5000 / 100 + 25.0, form.actualBuyPrice, 1e-6)
        assertEquals(before + 1, ok { FetchPurchaseRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data.size)
    }

    private fun form(symbol: String, qty: Int) = PurchaseRecord().apply {
        company = symbol; price = 500.0; purchasedQuantity = qty; transactionDate = "2024-07-01"
        shareTypeID = 1; shareType = "Secondary"; brokerID = "42"; dematfee = 25.0; billNo = "B-9"
    }

    @Test fun salesRecordListDetailAndDelete() {
        val list = ok { FetchSalesRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data
        assertTrue(list.isNotEmpty())
        // The first row is fetched in detail, then deleted, leaving one row fewer.
        val detail = ok { FetchSalesRecordDetail(ctx, api, prefs).invoke(list[0].shareSalesId) }
        assertEquals(list[0].shareSalesId, detail.shareSalesId)
        assertTrue(ok { DeleteSalesRecord(ctx, api, prefs).invoke(list[0].shareSalesId) }.isDbSuccess)
        assertEquals(list.size - 1, ok { FetchSalesRecords(ctx, api, prefs).invoke(PagingInfo(), 0) }.data.size)
    }

    @Test fun addSaleComputesCapitalGainTaxSavesAndRefusesOverselling() {
        val held = firstHolding()
        val vm = AddSalesViewModel(SavedStateHandle(), FetchCommissionRates(ctx, api, prefs), SaveSalesRecord(ctx, api, prefs),
            GetCompanyId(ctx, db), FetchBasePrice(ctx, api, prefs), FetchSalesRecordDetail(ctx, api, prefs))
        // ST is the holding period, used again for the rates and the sale; the base-price fetch
        // also fills balanceQty, which must equal the shares held.
        vm.fetchBaseRate(held.companyCode, "ST")
        until("base price") { (vm.viewState.value?.balanceQty ?: 0) > 0 }
        assertEquals(held.shareQty.toLong(), vm.viewState.value!!.balanceQty)
        vm.fetchRate("2024-07-01", held.companyCode, "10", "900", "ST")
        until("commission") { vm.viewState.value?.commission != null }

        val c = vm.viewState.value!!.commission!!
        val base = vm.viewState.value!!.basePrice
        // getSalesGainTax works the gain out locally as 9000 minus broker, SEBON's share, the 25
        // DP fee and 10 × base; the individual rate is taxed only on a positive gain.
        val tax = vm.getSalesGainTax(SaveSellRequest(basePrice = base, dpFee = 25.0, quantity = 10, sellPrice = 900.0))
        val broker = maxOf(9000 * c.brokerCommRate / 100, c.minBrokerCommRate)
        val gain = 9000 - broker - 9000 * c.sebonCommRate / 100 - 25.0 - 10 * base
        assertEquals(gain, tax.capitalGain, 1e-6)
        assertEquals(if (gain > 0) gain * c.indCgtRate / 100 else 0.0, tax.capitalGainTax, 1e-6)

        val sale = SaveSellRequest(basePrice = base, dpFee = 25.0, sellPrice = 900.0, txnDateAD = "2024-07-01", brokerId = 42,
            holdingPeriod = "ST", shareTypeId = 1, shareType = "Secondary")
        // Selling one share more than held must set this exact error; it runs before the real
        // save, so the later success cannot come from this call.
        vm.startSalesDataSaveApiCall(sale.copy(quantity = held.shareQty + 1), held.companyCode)
        until("refusal") { vm.viewState.value?.error != null }
        assertEquals("Unable to save data.Please check your quantity", vm.viewState.value!!.error!!.errorMessage)

        vm.startSalesDataSaveApiCall(sale.copy(quantity = 10), held.companyCode)
        until("save") { vm.viewState.value?.isSuccess == true }
        assertEquals(held.shareQty - 10, firstHoldingOf(held.companyCode))

        // The record the server stores, worked by hand: 9,000 less broker 0.36 % (32.40), SEBON 0.015 % (1.35) and
        // DP fee 25 is 8,941.25; less the short-term individual tax, 7.5 % of the gain over 10 x base price.
        val afterFees = 8941.25
        // For a base price of 800 the gain is 941.25, the tax 70.59 and the net about 8,870.66; a
        // base above 894.125 gives no gain, so maxOf leaves the net at 8,941.25.
        val netReceivable = afterFees - maxOf(afterFees - 10 * base, 0.0) * 7.5 / 100
        // The highest shareSalesId for this company is the sale just saved; the 0.005 tolerance
        // lets stored amounts be rounded to two places.
        val stored = ok { FetchSalesRecords(ctx, api, prefs).invoke(PagingInfo(), db.getCompanyInfoFromSymbol(held.companyCode).companyId) }
            .data.maxByOrNull { it.shareSalesId }!!
        assertEquals(netReceivable, stored.actualSellingPrice, 0.005)
        // Profit is the net receivable less the cost of 10 shares at base price.
        assertEquals(netReceivable - 10 * base, stored.profitAmount, 0.005)
    }

    private fun firstHoldingOf(symbol: String) =
        ok { FetchMyHolding(ctx, api, prefs).invoke(PagingInfo(itemsPerPage = 100)) }.data.first { it.companyCode == symbol }.shareQty

    @Test fun serverRefusesSellingMoreThanHeld() { // the server's word
        val held = firstHolding()
        val id = db.getCompanyInfoFromSymbol(held.companyCode).companyId
        // Calls the save use case directly, without a ViewModel, so the refusal here is the
        // server's reply.
        val reply = ok { SaveSalesRecord(ctx, api, prefs).invoke(SaveSellRequest(companyId = id, quantity = held.shareQty + 1,
            sellPrice = 900.0, txnDateAD = "2024-07-01", shareTypeId = 1)) }
        assertFalse(reply.isDbSuccess)
    }

    @Test fun watchListShowsAddsAndRemoves() {
        val before = ok { FetchWatchList(ctx, api, prefs).invoke() }
        // getCompanyList with an empty query lists the local companies; the one picked must be off
        // the watch list and known to the server's market data.
        val other = db.getCompanyList("").first { c -> before.none { it.companyId == c.companyId } && server.store().market().companyById(c.companyId) != null }
        assertTrue(ok { AddWatchList(ctx, api, prefs).invoke(other.companyId) }.isDbSuccess)
        assertTrue(ok { FetchWatchList(ctx, api, prefs).invoke() }.any { it.companyId == other.companyId })
        // Delete with one company ticked and another ticked then unticked: only the ticked one goes
        val vm = WatchListViewModel(SavedStateHandle(), FetchWatchList(ctx, api, prefs), DeleteWatchList(ctx, api, prefs),
            AddWatchList(ctx, api, prefs), ctx, ClearUserData(LoginRepository(login, noRemote)))
        vm.fetchData()
        until("list") { vm.viewState.value?.data?.size == before.size + 1 }
        val added = vm.viewState.value!!.data.first { it.companyId == other.companyId }
        // Only entries mapped to true are deleted; the wait checks both the ViewModel's list and a
        // fresh server fetch.
        vm.removeWatchList(mapOf(added to true, vm.viewState.value!!.data.first { it != added } to false))
        until("delete") { vm.viewState.value?.data?.size == before.size && ok { FetchWatchList(ctx, api, prefs).invoke() }.none { it.companyId == other.companyId } }
        assertEquals(before.size, ok { FetchWatchList(ctx, api, prefs).invoke() }.size)
    }

    @Test fun secondaryCalculatorChargesTheMinimumBrokerCommission() {
        val vm = com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel(SavedStateHandle(),
            FetchCommissionRates(ctx, api, prefs), GetCompanyId(ctx, db), FetchBasePrice(ctx, api, prefs))
        vm.fetchRatePurchase("10", "100", 1)
        until("rates") { vm.viewState.value?.isSuccess == true }
        val c = vm.viewState.value!!.commissionPurchase!!
        // On 1,000 the test expects the percentage fee to fall below the minimum, so the minimum
        // is charged and the rate shown is "-"; on 1,000,000 the percentage applies in full.
        assertEquals(Pair("-", c.minBrokerCommRate), vm.getBrokerCommission(1000.0, true))
        assertEquals(1_000_000 * c.brokerCommRate / 100, vm.getBrokerCommission(1_000_000.0, true).second, 1e-6)
    }

    @Test fun anUnauthorizedAnswerClearsTheLoggedInUser() { // 401 on every portfolio path
        // Replaces the session with a token the server does not accept.
        logIn("expired-token")
        assertEquals(401, (last { FetchPortfolioSummary(ctx, api, prefs).invoke() } as Fail).error.code)
        // Creating the ViewModel starts its fetch; the 401 must clear the stored token and set an
        // error, and the default x means a removed key would not satisfy the wait.
        val vm = PurchaseViewModel(SavedStateHandle(), FetchPurchaseRecords(ctx, api, prefs), DeletePurchaseRecord(ctx, api, prefs),
            GetCompanyId(ctx, db), ClearUserData(LoginRepository(login, noRemote)))
        until("user cleared") { prefs.get("logged_user_auth_token", "x") == "" && vm.viewState.value?.error != null }
        assertEquals(401, vm.viewState.value!!.error!!.code)
    }
}
