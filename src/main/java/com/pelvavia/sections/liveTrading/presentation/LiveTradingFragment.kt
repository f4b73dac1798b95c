/*
 * Shows a live trading list under an index header. Both are fed by two LiveData streams from
 * LiveTradingViewModel. initView wires the list, the row clicks, and the swipe and reload
 * triggers, then observes viewState to pick a loading, error, snackbar, empty or data view, and
 * observes nepseData to fill the header. The options menu holds a search view linked to the
 * adapter and a market status item whose text, colour and visibility come from isMarketOpen and
 * showMenu. Those flags only reach the screen when invalidateOptionsMenu makes
 * onPrepareOptionsMenu run again.
 */
package com.pelvavia.sections.liveTrading.presentation

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.LiveTradingListAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.common.utils.parseAsOfDateTime
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration
import org.json.JSONObject

/**
 * Implements OnRefreshListener so that the swipe layout, once initView registers it, calls
 * onRefresh.
 */
class LiveTradingFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): LiveTradingFragment {
            return LiveTradingFragment()
        }
    }

    /**
     * Decides whether the R.id.groupStatus items are shown, both in onPrepareOptionsMenu and when
     * search collapses; it stays false until updateMarketStatus sets it.
     */
    var showMenu = false
    /**
     * Chooses the open or closed text and the green or red colour of the status item in
     * onPrepareOptionsMenu.
     */
    var isMarketOpen = false

    private val viewModel: LiveTradingViewModel by viewModels()
    private var menuItemMarketStatus: MenuItem? = null

    private lateinit var txtNepseAvg: TextView
    private lateinit var txtNepsePercentageChange: TextView
    private lateinit var txtCurrentNepseIndexChange: TextView
    private lateinit var stockHeader: LinearLayout
    private lateinit var rvLiveTrading: RecyclerView

    /**
     * Built once per fragment instance as a field, so it outlives a recreated view and is
     * reattached to the new RecyclerView in initView.
     */
    private val liveTradingListAdapter = LiveTradingListAdapter(ArrayList())

    var sharedPreferenceManager: SharedPreferenceManagerAsOfDate? = null
    var requestParams = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_live_trading, container, false)

    override fun onResume() {
        super.onResume()
        // Reports the screen to Firebase and to the tracker on every resume, not just the first
        // time.
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Live Trading",
            javaClass.simpleName
        )
        (activity as BaseActivity?)!!.apply {
            this@LiveTradingFragment.tracker.setScreenName(geToolbarTitle())
        }
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun setAsOfDate() {
        val asOfDate = viewModel.getAsOfDate()
        // A null or empty date leaves the toolbar subtitle unchanged.
        if (!asOfDate.isNullOrEmpty()) {
            val asOf = resources.getString(R.string.text_as_of) + ": " + parseAsOfDateTime(asOfDate)
            setToolbarSubTitle(asOf)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun initView(view: View) {
        super.initView(view)
        rvLiveTrading = view.findViewById(R.id.rvLiveTrading)
        rvLiveTrading.apply {
            layoutManager = LinearLayoutManager(this@LiveTradingFragment.context)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST))
        }

        txtNepseAvg = view.findViewById(R.id.txtNepseAvg)
        txtNepsePercentageChange = view.findViewById(R.id.txtNepseIndex2)
        txtCurrentNepseIndexChange = view.findViewById(R.id.txtNepseIndex)
        stockHeader = view.findViewById(R.id.stockHeader)

        rvLiveTrading.adapter = liveTradingListAdapter

        // Opens company details for the tapped row, passing its company code under the "code"
        // extra; the position is ignored.
        liveTradingListAdapter.setOnRecyclerViewItemClickListner { data, position ->
            val intent = Intent(context, CompanyDetailActivity::class.java)
            intent.putExtra("code", data.companyCode)
            startActivity(intent)
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // With no network the reload tap does nothing, and the error view stays as it is.
        mReloadData?.setOnClickListener {
            if (isNetworkAvailable) {
                viewModel.refreshData()
            }
        }

        view.findViewById<TextView>(R.id.txtHeaderLtp).apply {
            text = getString(R.string.last_trading_price)
        }

        val viewState = viewModel.viewState
        // The first matching branch wins. A refresh with rows already shown (loading, data, no
        // error) matches none of the four checks and reaches else, so the list stays visible
        // instead of a spinner.
        viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading && state.data.isEmpty() -> showLoading()
                state.data.isEmpty()
                        && state.error != null -> showErrorLoading(
                    state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )

                // An error with existing rows only raises a snackbar and does not call
                // showDataView or updateData.
                state.data.isNotEmpty()
                        && state.error != null -> showSnackBarOnError(
                    state.error.mapErrorToResolveAbleString().resolve(requireContext()))

                // Reached only when loading is false, so an empty result with no error shows the
                // empty state.
                state.data.isEmpty()
                        && state.error == null -> showErrorLoading("No Data Available",
                    "Try Again", R.drawable.ic_empty_state)

                else -> {
                    liveTradingListAdapter.updateData(state.data)
                    showDataView()
                }
            }
        }

        viewModel.nepseData.observe(viewLifecycleOwner) { index ->
            setHeaderData(index)
        }
    }

    private fun setHeaderData(nepseAverage: NepseIndex) {
        // An empty traded date is treated as no index data, and the header keeps its previous
        // values.
        if (nepseAverage.tradedDate.isEmpty()) {
            return
        }

        // Updates that arrive while the fragment is not visible are dropped, not queued.
        if (isVisible) {

            runInUiThread {
                txtNepsePercentageChange.apply {
                    text = "${Utility.getFormatedNumberWithoutRoundOff(nepseAverage.percentageChange)} %"
                }

                txtNepseAvg.text = "${nepseAverage.indexValue}"

                // A null absoluteChange counts as 0.0. For example, 12.5 gives "+12.5" on green,
                // 0.0 or null gives white, and -3.2 gives red; the plus sign is added only in the
                // positive case.
                if ((nepseAverage.absoluteChange ?: 0.0) > 0.0) {
                    txtCurrentNepseIndexChange.text = "+${Utility.getFormatedNumberWithoutRoundOff(nepseAverage.absoluteChange)}"
                    stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.profit_green))
                } else if ((nepseAverage.absoluteChange ?: 0.0) == 0.0) {
                    txtCurrentNepseIndexChange.text = Utility.getFormatedNumberWithoutRoundOff(nepseAverage.absoluteChange)
                    stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                } else {
                    txtCurrentNepseIndexChange.text = Utility.getFormatedNumberWithoutRoundOff(nepseAverage.absoluteChange)
                    stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.loss_red))
                }
            }
        }
    }

    override fun onRefresh() {
        // Same network check as the reload button; without a network no refresh is requested.
        if (isNetworkAvailable) {
            viewModel.refreshData()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs every time the menu is invalidated and reads the current isMarketOpen and showMenu
        // values.
        menuItemMarketStatus = menu.findItem(R.id.menuMarketStatus)

        // If the item or its action view is missing, the null-safe calls below skip the status
        // text and colour.
        val txtMarketStatus = menuItemMarketStatus?.actionView as TextView?
        val status: String
        val color: Int
        if (isMarketOpen) {
            status = getString(R.string.text_market_open)
            color = R.color.profit_green
        } else {
            status = getString(R.string.text_market_close)
            color = R.color.loss_red
        }

        txtMarketStatus?.setTextColor(ContextCompat.getColor(requireContext(), color))
        txtMarketStatus?.text = status

        if (showMenu) {
            showMenuItems(menu, R.id.groupStatus, true)
        } else {
            showMenuItems(menu, R.id.groupStatus, false)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_live_trading, menu)

        // Points the search view at the hosting activity's searchable configuration.
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val menuItem = menu.findItem(R.id.search)

        searchView = menuItem.actionView as SearchView
        searchView?.setSearchableInfo(
            searchManager.getSearchableInfo(requireActivity().componentName)
        )

        menuItem.setOnActionExpandListener(menuExpandListener)

        // A non-empty query calls cancelTicker and an empty one calls refreshData; both callbacks
        // return false.
        liveTradingListAdapter?.syncWithSearchView(searchView,
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String) = false

                override fun onQueryTextChange(text: String): Boolean {
                    if (text.isEmpty()) {
                        viewModel.refreshData()
                    } else {
                        viewModel.cancelTicker()
                    }
                    return false
                }
            }
        )
    }

    /**
     * Expanding search hides the status group. Collapsing restores it according to showMenu and
     * then refreshes the data.
     */
    private val menuExpandListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
            showMenuItems(menu, R.id.groupStatus, false)
            return true
        }

        override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
            if (showMenu) {
                showMenuItems(menu, R.id.groupStatus, true)
            } else {
                showMenuItems(menu, R.id.groupStatus, false)
            }
            viewModel.refreshData()
            return true
        }
    }

    private fun updateMarketStatus(marketStatus: Boolean) {
        // Posting to the main looper sets the flags and invalidates the menu on the UI thread
        // whatever thread the call comes from. If the activity is gone, the flags are still set
        // but the menu is not redrawn.
        Handler(Looper.getMainLooper()).post {
            showMenu = true
            isMarketOpen = marketStatus

            if (activity != null) {

                // Redraws the menu so the market status is shown
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
