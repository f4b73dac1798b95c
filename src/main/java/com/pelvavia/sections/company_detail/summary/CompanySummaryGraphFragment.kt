/*
 * Shows a company's price summary and price line graph, and lets the user start a buy or sell
 * transaction for that company. After the layout is inflated, onViewCreated binds the views,
 * configures the LineGraph inside the graph container, and then observes two LiveData streams of
 * an activity-scoped CompanySummaryViewModel. viewState feeds the price and ratio fields, and
 * detailViewState feeds the graph points. Because the view model is scoped to the activity, other
 * fragments of the same activity see the same state and company code. Both streams call the same
 * loading, error and data display methods, so whichever emission arrives last decides which of
 * them is shown.
 */
package com.pelvavia.sections.company_detail.summary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.pelvavia.R
import com.cysaza.mpchartmodule.graph.LineGraph
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel
import com.cysaza.mpchartmodule.helper.GraphDataStatus
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.view.VerticalKeyValueItem
import com.pelvavia.helper.TransactionType
import com.pelvavia.model.CompanyFinancialSummary
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary
import com.pelvavia.utility.Utility
import com.pelvavia.view.graph_views.CustomMarkerViewGraph

class CompanySummaryGraphFragment : BaseFragment() {
    private lateinit var vkTradeDayOpen: VerticalKeyValueItem
    private lateinit var vkOsShares: VerticalKeyValueItem
    private lateinit var vkDaysVwap: VerticalKeyValueItem

    private lateinit var vkBeta: VerticalKeyValueItem
    private lateinit var vkEps: VerticalKeyValueItem
    private lateinit var vkPreviousClose: VerticalKeyValueItem
    private lateinit var vk180DaysVWAP: VerticalKeyValueItem
    private lateinit var vkMarketCap: VerticalKeyValueItem
    private lateinit var vkVar3Moth: VerticalKeyValueItem // VaR
    private lateinit var vkPeRatioLatest: VerticalKeyValueItem
    private lateinit var vkBVps: VerticalKeyValueItem
    private lateinit var vkPbRatio: VerticalKeyValueItem
    private var txtTotalSharesTradedLabel: VerticalKeyValueItem? = null
    private var rlTopRowLayout: ViewGroup? = null
    private lateinit var rlGraphView: ViewGroup
    private lateinit var lineGraph: LineGraph
    private var companyFinancialSummary: CompanyFinancialSummary? = null
    private var timePeriod = 0
    private lateinit var btnBuy: Button
    private lateinit var btnSell: Button

    private lateinit var tvDayLow: TextView
    private lateinit var tvDayHigh: TextView
    private lateinit var tvYearLow: TextView
    private lateinit var tvYearHigh: TextView


    /**
     * Obtained with activityViewModels, so it lives as long as the host activity and outlasts this
     * fragment's view being recreated. It supplies the company code and login flag as well as both
     * observed states.
     */
    val viewModel: CompanySummaryViewModel by activityViewModels()

    /**
     * One listener serves both buttons and branches on the clicked view's id; any other id does
     * nothing. The host activity must be a BaseActivity, otherwise the cast throws
     * ClassCastException on click.
     */
    private val clickListener =
        View.OnClickListener { view ->
            when (view.id) {
                R.id.btnBuy -> {
                    (requireActivity() as BaseActivity).navigateToTransactionPage(
                        TransactionType.BUY,
                        viewModel.getCompanyCode(),
                        viewModel.isLoggedIn
                    )
                }
                R.id.btnSell -> {
                    (requireActivity() as BaseActivity).navigateToTransactionPage(
                        TransactionType.SELL,
                        viewModel.getCompanyCode(),
                        viewModel.isLoggedIn
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initUI must run before initGraphView, which reads rlGraphView; reading that lateinit
        // field unassigned would throw UninitializedPropertyAccessException. Both run before the
        // observers are registered, since the observers write to these views.
        initUI(view)
        initGraphView()

        // Loading wins over everything. An error is shown only when there is no data, so a state
        // carrying both data and an error still shows the data. A state that is not loading and
        // has neither data nor error changes nothing on screen.
        viewModel.viewState.observe(
            viewLifecycleOwner,
            { state ->
                if (state.isLoading) {
                    showLoading()
                } else if (state.data == null && state.error != null) {
                    showErrorLoading(
                        getString(R.string.error_server),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                } else if (state.data != null) {
                    setCompanyFinancialSummaryUI(state.data)
                    showDataView()
                }
            }
        )

        // Unlike the summary stream, the final else also catches an empty list without an error
        // and a non-empty list with an error, so both reach setValueInGraph. For example, an empty
        // list with a null error clears the graph and shows the no-data message.
        viewModel.detailViewState.observe(
            viewLifecycleOwner,
            { state ->
                if (state.isLoading) {
                    showLoading()
                } else if (state.data.isEmpty() && state.error != null) {
                    showErrorLoading(
                        getString(R.string.error_server),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                } else {
                    setValueInGraph(state.data)
                    showDataView()
                }
            }
        )
    }


    /**
     * Copies the points into a new ArrayList for the graph. An empty list still passes an empty
     * set before the no-data text is set, so points from an earlier emission are replaced rather
     * than kept.
     */
    private fun setValueInGraph(list: List<GraphDataModel?>) {
        if (list.isNotEmpty()) {
            lineGraph.setSingleGraphValuesInLineGraph(ArrayList(list))
        } else {
            lineGraph.setSingleGraphValuesInLineGraph(arrayListOf<Any>())
            lineGraph.setGraphText(
                GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.NO_DATA_CODE)
            )
        }
    }

    // ui initialization
    private fun initUI(view: View) {
        rlGraphView = view.findViewById(R.id.gv_company_summary)
        vkTradeDayOpen = view.findViewById(R.id.vkTradeDayOpen)
        vkDaysVwap = view.findViewById(R.id.vkDaysVwap)
        vkOsShares = view.findViewById(R.id.vkOsShares)
        vkBeta = view.findViewById(R.id.vkBeta)
        vkEps = view.findViewById(R.id.vkEps)
        vkBVps = view.findViewById(R.id.vkBVps)

        vkPreviousClose = view.findViewById(R.id.vkPreviousClose)
        vk180DaysVWAP = view.findViewById(R.id.vk180DaysVWAP)
        vkMarketCap = view.findViewById(R.id.vkMarketCap)
        vkVar3Moth = view.findViewById(R.id.vkVar3Moth)
        vkPeRatioLatest = view.findViewById(R.id.vkPeRatioLatest)
        vkPbRatio = view.findViewById(R.id.vkPbRatio)
        tvDayLow = view.findViewById(R.id.tvDayLow)
        tvDayHigh = view.findViewById(R.id.tvDayHigh)
        tvYearLow = view.findViewById(R.id.tvYearLow)
        tvYearHigh = view.findViewById(R.id.tvYearHigh)

        btnBuy = view.findViewById(R.id.btnBuy)
        btnSell = view.findViewById(R.id.btnSell)
        btnBuy.setOnClickListener(clickListener)
        btnSell.setOnClickListener(clickListener)
    }


    /**
     * A null summary leaves every field as it was. Each number goes through
     * Utility.getFormatedNumber, and the labels are set again on every emission as hard-coded
     * English strings rather than string resources.
     */
    private fun setCompanyFinancialSummaryUI(companyFinancialSummary: CompanySummary?) {
        if (companyFinancialSummary != null) {
            tvDayLow.text = Utility.getFormatedNumber(companyFinancialSummary.dayLow)
            tvDayHigh.text = (Utility.getFormatedNumber(companyFinancialSummary.dayHigh))
            tvYearHigh.text = Utility.getFormatedNumber(companyFinancialSummary.yearHigh)
            tvYearLow.text = Utility.getFormatedNumber(companyFinancialSummary.yearLow)
            vkTradeDayOpen.setKey("Trade Day Open")
            vkTradeDayOpen.setValueText(Utility.getFormatedNumber(companyFinancialSummary.openingPrice))
            vkPreviousClose.setKey("Previous Close")
            vkPreviousClose.setValueText(Utility.getFormatedNumber(companyFinancialSummary.previousClosing))
            vkDaysVwap.setKey("120 Days VWAP")
            vkDaysVwap.setValueText(Utility.getFormatedNumber(companyFinancialSummary.vwaP120Days))
            vk180DaysVWAP.setKey("180 Days VWAP")
            vk180DaysVWAP.setValueText(Utility.getFormatedNumber(companyFinancialSummary.vwaP180Days))
            vkOsShares.setKey("O/S Share")
            vkOsShares.setValueText(Utility.getFormatedNumber(companyFinancialSummary.noOfListedShares))
            vkMarketCap.setKey("Market Cap")
            vkMarketCap.setValueText(Utility.getFormatedNumber(companyFinancialSummary.marketCap))
            vkBeta.setKey("Beta(3Y Weekly)")
            vkBeta.setValueText(Utility.getFormatedNumber(companyFinancialSummary.beta))
            vkVar3Moth.setKey("VAR @ 5%(3Y Monthly)")
            vkVar3Moth.setValueText(Utility.getFormatedNumber(companyFinancialSummary.vaR5Percent30Days))
            vkEps.setKey("EPS (Annualized)")
            vkEps.setValueText(Utility.getFormatedNumber(companyFinancialSummary.eps))
            vkPeRatioLatest.setKey("P/E Ratio (Latest)")
            vkPeRatioLatest.setValueText(Utility.getFormatedNumber(companyFinancialSummary.pe))
            vkBVps.setKey("BVPS")
            vkBVps.setValueText(Utility.getFormatedNumber(companyFinancialSummary.bvps))
            vkPbRatio.setKey("P/B Ratio")
            vkPbRatio.setValueText(Utility.getFormatedNumber(companyFinancialSummary.pbv))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_company_summary_graph, container, false)
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Needs rlGraphView to be bound first, because the LineGraph is built into that container.
     */
    fun initGraphView() {
        lineGraph = LineGraph(activity, rlGraphView)
        lineGraph.setGraphText(getString(R.string.loading))
        lineGraph.setDrawCircles(false, -1)
        lineGraph.setIsFilled(true)
        // Three gradient stops for the filled area, resolved to color ints through ContextCompat,
        // while the border, axis, grid and line setters below receive color resource ids directly.
        val colors = intArrayOf(
            ContextCompat.getColor(requireActivity(), R.color.gradient_green),
            ContextCompat.getColor(requireActivity(), R.color.company_summary_graph_color_transparent),
            ContextCompat.getColor(requireActivity(), R.color.transparent)
        )
        lineGraph.setGradient(colors)
        lineGraph.setLineWidth(2.0f)
        lineGraph.setIsCubicLineChart(false)
        lineGraph.enableGridBackground(true)
        lineGraph.setBorderColor(R.color.colorDivider)
        lineGraph.setYAxisColor(R.color.colorDivider)
        lineGraph.setXAxisColor(R.color.colorDivider)
        lineGraph.setXAxisTextColor(R.color.light_grey)
        lineGraph.setYAxisTextColor(R.color.light_grey)
        lineGraph.setCustomColor(R.color.company_summary_graph_color)
        lineGraph.setXAxisTextSize(9f)
        lineGraph.setMaxLabelsDisplayedXaxis(5)
        lineGraph.yAxisStartsAtZero(false)
        lineGraph.setGridColor(R.color.colorDivider)
        lineGraph.avoidFirstLastClippingXaxis(true)
        lineGraph.setGridSize(0.8f)
        lineGraph.setCustomMarkerViewGraph(
            CustomMarkerViewGraph(
                activity,
                R.layout.marker_view_graph
            )
        )
        lineGraph.setGraphText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.LOADING_CODE))
    }

    // --------------------------------------------------------------------
    // SETTER
    // --------------------------------------------------------------------
    fun setTimePeriod(timePeriod: Int) {
        // Only stores the value; it is not written into the arguments bundle here.
        this.timePeriod = timePeriod
    }

    companion object {
        private const val key_time_period = "timePeriod"
        /**
         * Packs both parameters into the arguments Bundle, which the fragment manager keeps when
         * it recreates the fragment. The summary is stored under a literal key while the period
         * uses key_time_period, and a null summary is stored as null.
         */
        fun newInstance(
            companyFinancialSummary: CompanyFinancialSummary?,
            timePeriod: Int
        ): CompanySummaryGraphFragment {
            val fragment = CompanySummaryGraphFragment()
            val bundle = Bundle()
            bundle.putParcelable("companyFinancialSummary", companyFinancialSummary)
            bundle.putInt(CompanySummaryGraphFragment.key_time_period, timePeriod)
            fragment.arguments = bundle
            return fragment
        }
    }
}
