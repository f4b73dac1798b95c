/*
 * Shows one company's detail screen for the stock symbol passed in the launching Intent under
 * COMPANY_CODE. onCreate reads the symbol and looks up the company name in the local database.
 * initView then builds the toolbar and a seven-tab pager whose fragments each get that symbol. The
 * options menu offers portfolio, watchlist and a search box fed by a database cursor. Picking or
 * submitting a symbol finishes this screen and opens a new instance for that symbol, and the
 * search adapter is kept in a field so its cursor can be swapped on menu rebuild and in onDestroy.
 */
package com.pelvavia.sections.company_detail

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.tabs.TabLayout
import com.pelvavia.R
import com.pelvavia.adapter.SearchViewCursorAdapter
import com.pelvavia.adapter.ViewPagerAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.Response
import com.pelvavia.sections.company_detail.agms.presentation.AgmFragment
import com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementFragment
import com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportFragment
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsFragment
import com.pelvavia.sections.company_detail.price_history.PriceHistoryFragment
import com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOppotunityRightDividendFragment
import com.pelvavia.sections.company_detail.summary.CompanySummaryFragment
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

@AndroidEntryPoint
class CompanyDetailActivity : Hilt_CompanyDetailActivity() {
    /**
     * Created lazily through viewModels(); it answers the login check for the portfolio action and
     * sends the watchlist request chosen from the menu.
     */
    val viewModel: CompanyDetaiViewModel by viewModels()

    /**
     * Set in onCreate before initView runs; a missing extra gives an empty string, which is still
     * passed to the lookup and to every fragment.
     */
    lateinit var stockSymbol: String
    var stockName: String? = null
    var mTabLayout: TabLayout? = null
    var mViewPager: ViewPager? = null
    /**
     * Kept outside initiateSearchView so a rebuilt menu or onDestroy can set its cursor to null.
     */
    private var mSearchViewCursorAdapter: SearchViewCursorAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)
        stockSymbol = intent.getStringExtra(COMPANY_CODE) ?: ""
        // The name comes from the database by symbol, not from the "name" extra that itemSelected
        // also sends.
        stockName =
                DatabaseManager.getInstance(this).getCompanyInfoFromSymbolAllCompany(stockSymbol).companyName
        // Must follow the two assignments above, since the toolbar title and every tab fragment
        // use them.
        initView()
    }

    override fun onResume() {
        super.onResume()

        // The symbol is part of the screen name, so each company is reported as its own screen,
        // once on every resume.
        tracker.setScreenName("Company Detail_${stockSymbol}")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onDestroy() {
        // The cursor is set to null before the adapter reference is dropped.
        mSearchViewCursorAdapter?.changeCursor(null)
        mSearchViewCursorAdapter = null
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        val toolbar =
            findViewById<View>(R.id.toolbar) as Toolbar

        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setToolbarTitle("$stockSymbol", stockName)

        mTabLayout =
            findViewById<View>(R.id.tab) as TabLayout

        mViewPager =
            findViewById<View>(R.id.viewPager) as ViewPager



        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on each swipe.
        mViewPager!!.offscreenPageLimit = 3

        // Order matters: each fragment's index must match its title's position in the adapter
        // below, e.g. index 6 is PriceHistoryFragment and the seventh title is "Price History".
        var list = object : java.util.ArrayList<Fragment>() {
            init {
                add(CompanySummaryFragment.newInstance(stockSymbol))
                add(CompanyNewsFragment.newInstance(stockSymbol))
                add(AnnouncementFragment.newInstance(stockSymbol))
                add(FinancialReportFragment.newInstance(stockSymbol))
                add(InvestmentOppotunityRightDividendFragment.newInstance(stockSymbol))
                add(AgmFragment.newInstance(stockSymbol))
                add(PriceHistoryFragment.newInstance(stockSymbol))
            }
        }
        mViewPager!!.adapter =
            ViewPagerAdapter(
                supportFragmentManager, list,
                "Summary", getString(R.string.latest_news), getString(R.string.text_announcements),
                getString(R.string.text_financial_report),"Dividend/Right","AGM/SGM","Price History"
            )
        mViewPager!!.offscreenPageLimit = 3

        // Scrollable mode lets all seven titles fit on narrow screens.
        mTabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
        // Creates one tab per adapter page, labelled with the titles passed to ViewPagerAdapter.
        mTabLayout!!.setupWithViewPager(mViewPager)

    }

    private fun addToWatchList() {
        Utility.showSnackBar(mViewPager,"Already added in Watchlist")
        try {
            Utility.showLoadingDialog(supportFragmentManager, "Adding in watchList")
            // The request body has the form {"CompanyCode":["<symbol>"]}, a one-element array.
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()
            jsonArray.put(stockSymbol)
            jsonObject.put("CompanyCode", jsonArray)
            api.post(Urls.ADD_WATCH_LIST, HashMap(), jsonObject,
                object : Callback<JSONObject> {
                    override fun onSuccess(mResult: JSONObject) {
                        Log.v("res", mResult.toString())
                        // The loading dialog shown above is hidden on each path: success, error
                        // callback and the JSONException catch.
                        Utility.hideLoadingDialog(supportFragmentManager)
                        val response = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                        // A responseCode of 1 counts as success; any other code shows the error
                        // snackbar.
                        if (response.responseCode == 1) {
                            Utility.showSnackBar(mViewPager,"Added to Watchlist successfully")
                        } else {
                            Utility.showSnackBar(mViewPager,"Error while Adding Watchlist")
                        }
                    }

                    override fun onError(error: String) {
                        Utility.hideLoadingDialog(supportFragmentManager)
                        Utility.showSnackBar(mViewPager,"Error while Adding watchlist")
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
            Utility.hideLoadingDialog(supportFragmentManager)
            Utility.showSnackBar(mViewPager,"Error while Adding watchlist")
        }

    }

    /**
     * Reads only the first value of the login flow inside lifecycleScope. When logged in,
     * MainActivity opens with the redirect extra 1 and this screen finishes. When logged out,
     * LoginActivity gets the same extra and this screen stays on the back stack.
     */
    private fun addToPortfolio() {
        lifecycleScope.launch{
            val isLoggedIn = viewModel.isLoggedIn().first()

            if (isLoggedIn) {
                val intent = Intent(this@CompanyDetailActivity, MainActivity::class.java)
                intent.putExtra("redirectToSelectedMenuOption", 1)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@CompanyDetailActivity, LoginActivity::class.java)
                intent.putExtra("redirectToSelectedMenuOption", 1)
                startActivity(intent)
            }

        }
    }


    /**
     * The super result is returned even for the two handled items, so the up arrow and other items
     * still reach the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_portfolio -> addToPortfolio()
            R.id.action_add_watchList -> viewModel.addWatchList(stockSymbol)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_company_detail, menu)
        initiateSearchView(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs each time the menu is created. The old adapter's cursor is swapped out before a new
     * adapter is built on the full company list cursor.
     */
    private fun initiateSearchView(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = setSearchView(searchItem)
        mSearchViewCursorAdapter?.changeCursor(null)
        val searchViewCursorAdapter = SearchViewCursorAdapter(this, mDatabaseManager.allCompanyListCursor)
        mSearchViewCursorAdapter = searchViewCursorAdapter
        searchView.suggestionsAdapter = searchViewCursorAdapter
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                // The adapter's item at that position is a cursor on the chosen row, which is
                // turned back into a CompanyInfo.
                val cursor = searchViewCursorAdapter.getItem(position) as Cursor

                val companyInfo = searchViewCursorAdapter.getCompanyInfoFromCursor(cursor)
                searchView.setQuery(companyInfo.stockSymbol, false)
                itemSelected(companyInfo)

                // Returning false leaves SearchView's default suggestion handling to run as well.
                return false
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {

                var isMatchFound: Boolean = false

                // Linear scan for the first case-insensitive symbol match; a query "abc" opens the
                // company with symbol "ABC".
                for (companyInfo in mDatabaseManager.allCompanyList) {
                    if (companyInfo.stockSymbol.equals(query, ignoreCase = true)) {
                        isMatchFound = true
                        itemSelected(companyInfo)
                        break

                    }
                }
                if (!isMatchFound) {
                    Utility.showSnackBar(mViewPager,"No such symbol found.")
                }
                // Returning true marks the submit as handled, including when nothing matched.
                return true
            }

            // Each text change replaces the suggestion cursor with one filtered by the typed text.
            override fun onQueryTextChange(newText: String): Boolean {
                // newText must be the symbol query

                searchViewCursorAdapter.changeCursor(mDatabaseManager.getAllCompanyListCursor(newText))
                return true
            }
        })

        searchItem.actionView = searchView
    }

    /**
     * Finishes this screen before starting a fresh one for the chosen company, so Back does not
     * return to the previous company. Only the COMPANY_CODE extra is read by onCreate.
     */
    internal fun itemSelected(companyInfo: CompanyInfo) {
        val intent = Intent(this, CompanyDetailActivity::class.java)
        intent.putExtra(CompanyDetailActivity.COMPANY_CODE, companyInfo.stockSymbol)
        intent.putExtra("name", companyInfo.companyName)
        finish()
        startActivity(intent)
    }

    companion object {

        /**
         * Intent extra key under which callers pass the stock symbol.
         */
        const val COMPANY_CODE = "code"
    }

}
