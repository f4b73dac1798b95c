/*
 * Shows a company's trading summary: a header with price, volume, turnover and change, and a
 * period graph or list beneath it. Two view-model streams drive it. viewState carries the summary,
 * which fills the header and then rebuilds the graph panel and the period tabs. detailViewState
 * carries period data and, once its initial graph data has loaded, asks the view model to filter
 * by the selected tab and the summary's trade date. Tab taps and the graph/list toggles send
 * control back through the view model or through the fragment-building methods, and those methods
 * reset the tab strip each time they run.
 */
package com.pelvavia.sections.company_detail.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.adapter.TabAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.view.HorizontalKeyValueItem
import com.pelvavia.model.CompanyFinancialSummary
import com.pelvavia.model.CompanyInfo
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Utility
import com.pelvavia.view.ColouredTextView

import java.util.ArrayList

/**
 * Handles taps on its own graph toggle, list toggle and reload view through onClick.
 */
class CompanySummaryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the hosting activity, so the view model and its state outlive this fragment's
     * view.
     */
    val viewModel: CompanySummaryViewModel by activityViewModels()

    private lateinit var hkVolume: HorizontalKeyValueItem
    private lateinit var tvLTP: TextView
    private lateinit var ctvIndex: ColouredTextView
    private lateinit var hkTurnover: HorizontalKeyValueItem
    private lateinit var ctvIncDecPercentage: ColouredTextView
    private lateinit var fiGraph: TextView
    private lateinit var fiList: TextView
    private lateinit var llListHeader: LinearLayout

    private var tvAsOF: TextView? = null
    private var closingPrice = 0.0
    private var previousClosingPrice = 0.0
    private var differenceRupees = 0.0
    private var differencePercentage = 0.0
    private var high = 0.0
    private var low = 0.0
    private lateinit var tvAsOfDate : TextView

    private var companyFinancialSummary: CompanyFinancialSummary? = null
    private lateinit var vpCompanySummary: ViewPager
    private var companyFragments = ArrayList<androidx.fragment.app.Fragment>()

    private lateinit var tlPeriod: TabLayout

    var tabAdapter: TabAdapter? = null

    // Period and data type codes handed to the child fragments
    val DAY = 0
    val WEEK = 1
    val MONTH = 2
    val MONTH_3 = 3
    val YEAR = 4
    val DATA_TYPE_GRAPH = 1
    var DATA_TYPE_LIST = 0
        private set

    /**
     * Builds a CompanyFinancialSummary with fixed sample figures, the same ones as in the JSON
     * comment below.
     */
    private fun getDummyFinancialSummary(): CompanyFinancialSummary {
        /*{"marketCapitalization":1513222844,"totalTurnover":152844,
                    "totalTradedShares":600,"paidUpValue":100,"totalPaidUpValue":343152854,
                    "totalListedShares":152854,"totalBonusShares":4689541,
                    "average180Days":541}*/
        val dummyCompanySummary = CompanyFinancialSummary()
        dummyCompanySummary.setAverage180Days(541.0)
        dummyCompanySummary.setTotalBonusShares(4689541.0)
        dummyCompanySummary.setTotalListedShares(152854.0)
        dummyCompanySummary.setTotalPaidUpValue(343152854.0)
        dummyCompanySummary.setPaidUpValue(100.0)
        dummyCompanySummary.setTotalTradedShares(600.0)
        dummyCompanySummary.setTotalTurnover(152844.0)
        dummyCompanySummary.setMarketCapitalization(1513222844.0)

        return dummyCompanySummary
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_company_summary, container, false)
    }

    /**
     * initUI binds the views before the observers are registered, because every branch of both
     * observers touches lateinit views or tlPeriod.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initUI(view)

        // Branch order matters. Loading wins over everything else, and an error shows the error
        // screen only when there is no data, so data already present stays on screen after a
        // failed refresh.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> showLoading()
                state.data == null && state.error != null -> showErrorLoading(
                    getString(R.string.error_server),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )
                state.data != null -> {
                    state.data?.let {
                        setSummaryData(it)
                        // Each new summary rebuilds the graph panel and resets the tabs. The user
                        // is taken back to the graph view even if the list was showing.
                        setGraphListFragments(DATA_TYPE_GRAPH)
                    }
                    showDataView()
                }
            }
        }

        // Filtered data is requested only after graphInitDataLoaded is set. The request uses the
        // selected tab position as the period and the trade date from the summary state, which
        // stays null until that state has data.
        viewModel.detailViewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> showLoading()
                state.data.isEmpty() && state.error != null -> showErrorLoading(
                    getString(R.string.error_server),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )
                state.data != null -> {
                    if (state.graphInitDataLoaded) {
                        viewModel.getFilteredData(tlPeriod.selectedTabPosition,
                            viewModel.viewState.value?.data?.tradeDate)
                    }
                    showDataView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // firebaseAnalytics is assigned in onCreate, which runs before onResume, so it is set by
        // the time the screen is logged.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Company Summary Fragment", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Puts closingPrice in the last-traded-price view, amount in turnover, and differenceRs and
     * percentChange in the coloured change views. The work goes through runInUiThread, because
     * Android views must only be touched on the main thread.
     */
    private fun setSummaryData(companyFinancialSummary: CompanySummary) {
        runInUiThread {
            val volume = companyFinancialSummary.volume

            hkVolume.setValueText(Utility.getFormatedNumber(volume))
            hkVolume.setKey("Volume: ")

            tvLTP.text = Utility.getFormatedNumber(companyFinancialSummary.closingPrice)

            val amount = companyFinancialSummary.amount
            hkTurnover.setValueText(Utility.getFormatedNumber(amount))
            hkTurnover.setKey("Turnover: ")

            ctvIndex.setIndexValue(companyFinancialSummary.differenceRs)
            ctvIncDecPercentage.setPercentageValue(companyFinancialSummary.percentChange)
            tvAsOfDate.text = "As of " + DateUtility.getAsOfDateTimeNew(companyFinancialSummary.tradeDate)
        }

    }

    /**
     * Any value other than DATA_TYPE_LIST falls through to the graph, so passing 7 also shows the
     * graph.
     */
    private fun setGraphListFragments(dataTypeGraphList: Int) {
        runInUiThread {
            if (dataTypeGraphList == DATA_TYPE_LIST) {
                setListFragments()
            } else if (dataTypeGraphList == DATA_TYPE_GRAPH) {
                setGraphFragments()
            } else {
                setGraphFragments()
            }
        }

    }

    /**
     * Marking the list toggle selected also makes onClick ignore further taps on it. The list
     * column header becomes visible.
     */
    private fun setListFragments() {
        fiList.isSelected = true
        fiGraph.isSelected = false
        llListHeader.visibility = View.VISIBLE
        createGraphListFragments(DATA_TYPE_LIST)
    }

    private fun setGraphFragments() {
        fiList.isSelected = false
        fiGraph.isSelected = true
        llListHeader.visibility = View.GONE

        // Replaces whatever is in frameLayoutGraphSummary with a day graph and pushes the swap
        // onto the back stack. commitAllowingStateLoss lets this run even after state has been
        // saved, at the cost of losing the change if the fragment is restored.
        childFragmentManager.beginTransaction().
        replace(R.id.frameLayoutGraphSummary,
            CompanySummaryGraphFragment.newInstance(companyFinancialSummary, DAY),
                CompanySummaryGraphFragment.javaClass.name).
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commitAllowingStateLoss()
        // Applies the transaction now rather than later, so the graph fragment is attached before
        // the tabs are rebuilt.
        childFragmentManager.executePendingTransactions()
        createGraphListFragments(DATA_TYPE_GRAPH)
    }

    /**
     * Builds either one graph fragment or five list fragments, one per period, and then rebuilds
     * the tab strip.
     */
    private fun createGraphListFragments(dataType: Int) {
        val mCurrentPage: Int = tlPeriod.selectedTabPosition
        companyFragments = if (dataType == DATA_TYPE_LIST) addListFragments() else addGraphFragments()
        setFragmentsToViewPager(companyFragments)
    }

    private fun setFragmentsToViewPager(fragments: ArrayList<Fragment>) {
        // Tabs are rebuilt from tabsTitle, so a tab's position equals its period code. For
        // example, '1D' is 0 (DAY), '3M' is 3 (MONTH_3) and '1Y' is 4 (YEAR).
        tlPeriod.removeAllTabs()
        for (tab in tabsTitle) {
            tlPeriod.addTab(tlPeriod.newTab().setText(tab))
        }
        // Clearing first keeps a single listener. Otherwise every graph/list switch would add
        // another one, and a single tab tap would request filtered data several times.
        tlPeriod.clearOnTabSelectedListeners()
        tlPeriod.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null){
                    viewModel.getFilteredData(tab.position, viewModel.viewState.value?.data?.tradeDate)
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {}

            override fun onTabReselected(p0: TabLayout.Tab?) {}

        })
        // Returns the strip to the first period, 1D, after every rebuild.
        tlPeriod.getTabAt(0)?.select()
    }

    private fun addGraphFragments(): ArrayList<androidx.fragment.app.Fragment> {
        val graphFragment = ArrayList<androidx.fragment.app.Fragment>()
        graphFragment.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, DAY))
        return graphFragment
    }

    /**
     * Follows the period-code order, so index i here lines up with tab i.
     */
    private fun addListFragments(): ArrayList<Fragment> {
        val listFragment = ArrayList<Fragment>()
        listFragment.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, DAY))
        listFragment.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, WEEK))
        listFragment.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, MONTH))
        listFragment.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, MONTH_3))
        listFragment.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, YEAR))
        return listFragment
    }

    /**
     * Finds the header, toggle and tab views. Registers this fragment as the click listener on the
     * graph and list toggles, and on mReloadData when that is non-null.
     */
    private fun initUI(v: View) {
        tvAsOfDate = v.findViewById(R.id.txt_as_of_date)
        ctvIndex = v.findViewById(R.id.ctv_index)
        tvLTP = v.findViewById(R.id.txt_ltp)
        hkVolume = v.findViewById(R.id.hkVolume)
        hkTurnover = v.findViewById(R.id.hkTurnover)
        ctvIncDecPercentage = v.findViewById(R.id.ctv_inc_dec_percentage)
        ctvIncDecPercentage.setFontIconStatus(false)
        fiGraph = v.findViewById(R.id.fi_graph)
        fiGraph.setOnClickListener(this)
        fiList = v.findViewById(R.id.fi_list)
        fiList.setOnClickListener(this)
        vpCompanySummary = v.findViewById(R.id.vp_company_summary)
        tlPeriod = v.findViewById(R.id.tl_period)
        llListHeader = v.findViewById(R.id.ll_list_header)
        mReloadData?.setOnClickListener(this)
    }

    /**
     * The graph and list branches return early when their toggle is already selected, so tapping
     * the active mode neither replaces fragments nor resets tabs. The reload view asks the view
     * model to fetch again.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fi_graph -> {
                if (fiGraph.isSelected) return
                setGraphFragments()
            }
            R.id.fi_list -> {
                if (fiList.isSelected) return
                setListFragments()
            }
            R.id.txtReloadData -> viewModel.refreshData()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter reference when the fragment is destroyed.
        tabAdapter = null
    }

    private fun setCompanyInfo(companyInfo: CompanyInfo) {
    }

    companion object {
        const val DAY = 0
        const val WEEK = 1
        const val MONTH = 2
        const val MONTH_3 = 3
        const val YEAR = 4
        const val key_company_code = "companyCode"
        /**
         * Tab labels in period-code order, from 0 to 4.
         */
        private val tabsTitle = arrayOf("1D", "1W", "1M", "3M", "1Y")
        const val DATA_TYPE_LIST = 0
        const val DATA_TYPE_GRAPH = 1

        @JvmStatic
        fun newInstance(stockSymbol: String): CompanySummaryFragment {
            val companyDetailFragment = CompanySummaryFragment()
            val bundle = Bundle()
            bundle.putString(key_company_code, stockSymbol)
            companyDetailFragment.arguments = bundle
            return companyDetailFragment
        }
    }

}
