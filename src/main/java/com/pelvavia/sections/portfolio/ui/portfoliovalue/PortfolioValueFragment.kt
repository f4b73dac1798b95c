/*
 * Shows a user's portfolio split by sector, as a pie chart and a list of sectors, along with
 * totals for quantity, gain or loss, investment, market value and net worth. The fragment observes
 * the view state of PortfolioValueViewModel and picks one of several displays: loading, a
 * full-screen error, a snackbar error, an empty state or the data itself. Tapping a sector row
 * opens SectorWiseMyPositionActivity with the positions the view model returns for that group.
 * initUI must run before the observer is registered, because the observer uses the chart and
 * adapter fields that initUI assigns. Swipe-to-refresh and the reload control both call
 * refreshData on the view model.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cysaza.mpchartmodule.graph.PieChart
import com.pelvavia.R
import com.pelvavia.adapter.UnrealizedSectorWiseAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.SectorWiseColorInfo
import com.pelvavia.model.PortfolioSummary
import com.pelvavia.model.SectorWiseInfo
import com.pelvavia.model.UserShare
import com.pelvavia.model.UserShareSectorWise
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.sections.portfolio.data.SectorwiseMyPositionWrapper
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.ColouredTextView
import com.pelvavia.view.DividerItemDecoration

import org.json.JSONObject

/**
 * Implements OnRefreshListener itself so that initUI can register the fragment directly with the
 * swipe-refresh layout.
 */
class PortfolioValueFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private val viewModel by viewModels<PortfolioValueViewModel>()

    private lateinit var pieChart: PieChart
    private lateinit var rvSectorWise: RecyclerView
    private lateinit var sectorWiseAdapter: UnrealizedSectorWiseAdapter
    private lateinit var gv_pie_chart: RelativeLayout
    private lateinit var llViewContainer: LinearLayout
    private lateinit var btnAddPurchaseRecord: TextView

    // For total portfolio value of user
    private lateinit var txtShareQtyValue: TextView
    private lateinit var txtGainLossValue: ColouredTextView
    private lateinit var txtInvestmentValue: TextView
    private lateinit var txtMarketValue: TextView
    private lateinit var txt_portfolio_value: TextView

    private val key_sectorwise_date = "last_updated_sectorwise_date"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    companion object {
        /**
         * Key of the array that updateViews reads out of a sector-wise JSON response.
         */
        private const val json_response_key = "objPortSectorWiseInfo"
        private const val json_date_key = "Date"
        const val key_sectorwise = "sector_wise"

        /**
         * Attaches an empty arguments bundle, so the fragment is always created with non-null
         * arguments.
         */
        fun newInstance(): PortfolioValueFragment {
            val args = Bundle()
            val fragment = PortfolioValueFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sectorwise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState.isLoading && viewState.sectorwiseInfo.isEmpty()) {
                pieChart.setMessageInGraph("Loading data")
                showLoading()
            } else if (!viewState.isLoading || viewState.sectorwiseInfo.isEmpty()) {
                // No sectors plus an error replaces the content with a full-screen error and a
                // try-again label.
                if (viewState.sectorwiseInfo.isEmpty() && viewState.error != null) {
                    showErrorLoading(viewState.error.mapErrorToResolveAbleString().resolve(requireContext()), getString(R.string.text_try_again), R.drawable.ic_network_error)
                } else if (viewState.sectorwiseInfo.isNotEmpty() && viewState.error != null) {
                    showSnackBarOnError(viewState.error.mapErrorToResolveAbleString().resolve(requireContext()))
                } else if (viewState.sectorwiseInfo.isEmpty()) {
                    // An empty result shows the empty state only when the adapter holds no rows,
                    // so rows that are already displayed are kept.
                    if (sectorWiseAdapter.itemCount == 0) {
                        showErrorLoading("No Data Available", R.drawable.ic_empty_state)
                    }
                } else {
                    // This branch is reached only with a non-empty list and no error.
                    sectorWiseAdapter.setList(viewState.sectorwiseInfo)
                    if (viewState.sectorwiseInfo.isNotEmpty()) {
                        updateGraph(viewState.sectorwiseInfo)
                    } else {
                        resetGraph()
                    }
                    showDataView()
                }
            }

            // The summary is rendered separately from the sector branches above, so it updates
            // even while sector data is loading or failing.
            if (viewState.data != null) {
                setDataInView(viewState.data)
            }
        }
    }

    private fun initUI(view: View) {
        super.initView(view)

        llViewContainer = view.findViewById(R.id.llViewContainer)
        llViewContainer.visibility = View.GONE

        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord)
        (parentFragment as NetworthContainerFragment).let {
            btnAddPurchaseRecord.setOnClickListener(it.onBtnClickListener)
        }

        gv_pie_chart = view.findViewById(R.id.gv_pie_chart)
        // The chart draws into the gv_pie_chart container, with a hole of 50f, and shows a loading
        // message until the first data arrives.
        pieChart = PieChart(mContext, gv_pie_chart)
        pieChart.setHoleInPieChart(true, 50f)
        pieChart.setMessageInGraph("Loading data")

        rvSectorWise = view.findViewById(R.id.rv_sector_wise)
        rvSectorWise.layoutManager = LinearLayoutManager(context)
        rvSectorWise.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        sectorWiseAdapter = UnrealizedSectorWiseAdapter(arrayListOf())
        // For the tapped sector, the company group is passed as the sector type, and the view
        // model's positions for that group are wrapped and serialised to JSON under
        // EXTRA_MY_HOLDING.
        sectorWiseAdapter.setOnRecyclerViewItemClickListener { sectorWiseInfo, position ->
            val intent = Intent(context, SectorWiseMyPositionActivity::class.java)
            intent.putExtra("extra_sector_type", sectorWiseInfo.companyGroup)
            val myPosition = viewModel.getMyPosition(sectorWiseInfo.companyGroup)
            intent.putExtra("EXTRA_MY_HOLDING",
                    GsonUtils.toJson(SectorwiseMyPositionWrapper(myPosition)))
            startActivity(intent)
        }
        rvSectorWise.adapter = sectorWiseAdapter

        // Total share portfolio belonging to the user
        txtShareQtyValue = view.findViewById(R.id.txt_share_qty_value)
        txtGainLossValue = view.findViewById(R.id.txt_gain_loss_value)
        txtInvestmentValue = view.findViewById(R.id.txt_investment_value)
        txtMarketValue = view.findViewById(R.id.txt_market_value)
        txt_portfolio_value = view.findViewById(R.id.txt_portfolio_value)

        // mReloadData and mSwipeRefreshLayout are nullable, so each listener is attached only when
        // that view exists.
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Money amounts are formatted without rounding and then given a rupee prefix. The gain/loss
     * view receives the amount, the percentage and the investment, with the font icon status
     * switched on.
     */
    private fun setDataInView(portfolioSummary: PortfolioSummary) {
        txtShareQtyValue.text = "${portfolioSummary.shareQty}"
        txtGainLossValue.setAmount(portfolioSummary.profitAmount)
        txtGainLossValue.setPercentageValue(portfolioSummary.profitPercent)
        txtGainLossValue.setFontIconStatus(true)
        txtGainLossValue.setInvestmentAmt(portfolioSummary.investment)
        txtInvestmentValue.text = Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(portfolioSummary.investment))
        txt_portfolio_value.text = Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(portfolioSummary.netWorth))
        txtMarketValue.text = Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(portfolioSummary.currentValue))
    }

    // Fixed sample totals
    private fun getTotalShare(): UserShare {
        // Builds a UserShareSectorWise and returns it through its UserShare type.
        return UserShareSectorWise().apply {
            overAllGainLossAmount = 1067.00f
            shareQty = 7.00f
            totalSharePrice = 13333786.00f
            overAllGainLossPercentage = 13.00f
            investment = 23455934.00f
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Switches on the UI thread between an overlay state and the data view. When visible is true,
     * the container is shown with a "No Data" empty state and the lambda returns early; when
     * false, the container is hidden and the data view is shown.
     */
    fun setOverlayVisibility(visible: Boolean) {
        runInUiThread {
            if (visible) {
                llViewContainer.visibility = View.VISIBLE
                this@PortfolioValueFragment.showErrorLoading("No Data", R.drawable.ic_empty_state)
                return@runInUiThread
            }

            llViewContainer.visibility = View.GONE
            showDataView()
        }
    }

    /**
     * Parses a raw response on the UI thread: the array under json_response_key becomes a list of
     * SectorWiseInfo that fills both the adapter and the chart. A null response skips parsing and
     * only shows the data view. Any exception, such as a missing key, sets an "Unable to load
     * data" message on the chart but still shows the data view.
     */
    private fun updateViews(responseSectorWise: JSONObject?) {
        runInUiThread {
            try {
                if (responseSectorWise != null) {
                    val jsonArraySectorWise = responseSectorWise.getJSONArray(json_response_key)
                    val data = getListFromJsonArray(jsonArraySectorWise, SectorWiseInfo::class.java)
                    sectorWiseAdapter.setList(data)
                    this@PortfolioValueFragment.showLog("sectorwiseAdapterCount", "" + data.size)
                    if (data.size > 0) {
                        updateGraph(data)
                    } else {
                        resetGraph()
                    }
                }
                this@PortfolioValueFragment.showDataView()
            } catch (e: Exception) {
                e.printStackTrace()
                this@PortfolioValueFragment.pieChart.setMessageInGraph("Unable to load data")
                this@PortfolioValueFragment.showDataView()
            }
        }
    }

    /**
     * Empties the chart by giving it a list with no values and shows a message in place of the
     * slices.
     */
    private fun resetGraph() {
        runInUiThread {
            pieChart.setMessageInGraph("No data to display in chart")
            pieChart.setValueInPieChart(arrayListOf<Any>())
        }

    }

    /**
     * Colours are computed from the company groups in list order, so each colour matches the slice
     * built from the same entry.
     */
    private fun updateGraph(data: List<SectorWiseInfo>) {
        runInUiThread {
            val listOfCompanyGroup = data.mapTo(ArrayList<String>()) { it.companyGroup }
            val colorInfos = SectorWiseColorInfo().getColorList(listOfCompanyGroup)
            pieChart.setCustomColor(colorInfos)
            // The cast requires the list passed in to be an ArrayList at runtime; any other List
            // type throws a ClassCastException here.
            pieChart.setValueInPieChart(data as ArrayList<SectorWiseInfo>)
        }

    }

    /**
     * Pull-to-refresh takes the same path as the reload control: it asks the view model for fresh
     * data, and the results arrive through the observer.
     */
    override fun onRefresh() {
        viewModel.refreshData()
    }
}
