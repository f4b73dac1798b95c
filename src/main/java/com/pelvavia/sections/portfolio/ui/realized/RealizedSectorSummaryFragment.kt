/*
 * Shows realized gains grouped by sector as a pie chart, a clickable sector list and summary
 * totals, all fed by the view state LiveData of RealizedPortfolioViewModel. The observer in
 * onViewCreated sends each state to one branch only: full-screen loading, full-screen error,
 * snackbar error, empty state or data rendering. initUI must assign the lateinit views and adapter
 * before that observer runs. Tapping a row opens SectorWiseMyPositionActivity with that sector's
 * positions as JSON. Swipe-to-refresh calls refreshData, and the retry button calls fetchData.
 */
package com.pelvavia.sections.portfolio.ui.realized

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
import com.pelvavia.adapter.RealizedSectorWiseAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.SectorWiseColorInfo
import com.pelvavia.model.RealizedGainSummary
import com.pelvavia.model.SectorWiseInfoRealized
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.portfolio.data.SectorwiseMyPositionRealizedWrapper
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.ColouredTextView
import com.pelvavia.view.DividerItemDecoration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic

class RealizedSectorSummaryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var rvSectorWise: RecyclerView
    private val key_realized_sectorwise_date = "last_updated_realized_sectorwise_date"

    private lateinit var gv_pie_chart: RelativeLayout
    private lateinit var pieChart: PieChart
    private lateinit var llViewContainer: LinearLayout

    private lateinit var btnAddSalesRecord: TextView
    private lateinit var sectorWiseAdapter: RealizedSectorWiseAdapter
    /**
     * The viewModels delegate creates the view model lazily on first access and scopes it to this
     * fragment, so it outlives view recreation.
     */
    private val viewModel by viewModels<RealizedPortfolioViewModel>()

    private lateinit var txtShareQtyValue: TextView
    private lateinit var txtGainLossValue: ColouredTextView
    private lateinit var txtInvestmentValue: TextView
    private lateinit var txtRevenueValue: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSharedPreferenceForLocalStorage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_realized_sectorwise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observing, because the observer reads pieChart, sectorWiseAdapter and
        // the summary TextViews, which are lateinit.
        initUI(view)

        // viewLifecycleOwner detaches the observer when the view is destroyed, so it never touches
        // views from an earlier inflation.
        viewModel.getViewState().observe(viewLifecycleOwner) {viewState ->

            if (viewState.isLoading && (viewState.realizedPortfolioWrapper?.sectorwiseInfoRealized == null ||
                        viewState.realizedPortfolioWrapper.sectorwiseInfoRealized.isEmpty())) {
                // The full-screen loader appears only while no sector rows exist. During a refresh
                // with, say, 5 sectors already loaded, isLoading is true but the list is
                // non-empty, so this branch is skipped and the state is rendered normally.
                showLoading()

                pieChart.setMessageInGraph("Loading data")
                return@observe
            }

            if (viewState.realizedPortfolioWrapper?.sectorwiseInfoRealized.isNullOrEmpty() && viewState.error != null) {

                // Reached only when there are no rows to show, so the error replaces the whole
                // screen; the retry view wired in initUI calls fetchData.
                val errorText = viewState.error.mapErrorToResolveAbleString()

                showErrorLoading(
                    errorText.resolve(requireContext()),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )

                return@observe

            }

            // SnackBar error handling

            if (viewState.realizedPortfolioWrapper?.sectorwiseInfoRealized?.isNotEmpty() == true && viewState.error != null) {
                // An error that arrives alongside rows keeps the screen as it is and only shows a
                // snackbar; the return also skips re-rendering the rows carried in this state.
                val errorText = viewState.error.mapErrorToResolveAbleString()
                showSnackBarOnError(errorText.resolve(requireContext()))
                return@observe
            }

            if (viewState.realizedPortfolioWrapper?.sectorwiseInfoRealized?.isEmpty() == true) {

                // An empty list shows the empty state only if the adapter holds nothing; rows from
                // an earlier state stay on screen otherwise.
                if (sectorWiseAdapter.itemCount == 0) {
                    showErrorLoading("No Data Available", R.drawable.ic_empty_state)
                }
                return@observe
            }


            // This point is also reached when the wrapper or its list is null, because the
            // isEmpty() == true check above fails for null; such a state becomes an empty list and
            // takes the resetGraph branch.
            val sectorWiseList = viewState.realizedPortfolioWrapper?.sectorwiseInfoRealized
                ?: emptyList()

            sectorWiseAdapter.setList(sectorWiseList)
            // Called before setOverlayVisibility below. With a null summary or zero investment
            // this call shows the overlay, but a non-empty list then calls
            // setOverlayVisibility(false) afterwards and hides it again.
            setTotalShareValues(viewState.realizedPortfolioWrapper?.realizedGainSummary)

            if (sectorWiseList.isNotEmpty()) {
                updateGraph(sectorWiseList)
                setOverlayVisibility(false)
            } else {
                resetGraph()
                setOverlayVisibility(true)
            }

            showDataView()
        }
    }

    private fun initUI(view: View) {
        super.initView(view)

        llViewContainer = view.findViewById(R.id.llViewContainer)

        llViewContainer.visibility = View.GONE
        btnAddSalesRecord = view.findViewById(R.id.btnAddSalesRecord)
        btnAddSalesRecord.setOnClickListener {

            val mainActivity = (activity as MainActivity)
            // The cast requires the fragment to be hosted by MainActivity.
            mainActivity.menuOptionSelection(3)
        }

        gv_pie_chart = view.findViewById(R.id.gv_pie_chart)
        // mContext comes from BaseFragment; the chart draws into the gv_pie_chart container.
        pieChart = PieChart(mContext, gv_pie_chart)
        pieChart.setHoleInPieChart(true, 50f)
        pieChart.setMessageInGraph("Loading data")


        rvSectorWise = view.findViewById(R.id.rv_sector_wise)

        rvSectorWise.layoutManager = LinearLayoutManager(context)
        rvSectorWise.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        // The adapter starts empty, so itemCount stays 0 until the first setList call; the
        // empty-state check in the observer depends on this.
        sectorWiseAdapter = RealizedSectorWiseAdapter(mutableListOf())
        sectorWiseAdapter.setOnRecyclerViewItemClickListener { obj, _ ->
            val intent = Intent(context, SectorWiseMyPositionActivity::class.java)
            intent.putExtra("extra_sector_type", obj.companyGroup)
            // Reads the current LiveData value at click time, so the positions match the latest
            // state. A sector missing from the map is sent as a wrapper around an empty list.
            val sectorWiseMyPosition = viewModel.getViewState().value?.realizedPortfolioWrapper?.sectorwiseMyPosition
            val targetList = sectorWiseMyPosition?.get(obj.companyGroup) ?: emptyList()
            intent.putExtra("EXTRA_MY_HOLDING", GsonUtils.toJson(SectorwiseMyPositionRealizedWrapper(targetList)))

            intent.putExtra("extra_is_from_realized", true)
            startActivity(intent)
        }

        rvSectorWise.adapter = sectorWiseAdapter

        txtShareQtyValue = view.findViewById(R.id.txt_share_qty_value)
        txtGainLossValue = view.findViewById(R.id.txt_gain_loss_value)
        txtInvestmentValue = view.findViewById(R.id.txt_investment_value)
        txtRevenueValue = view.findViewById(R.id.txt_revenue_value)

        // mReloadData and mSwipeRefreshLayout are nullable fields from BaseFragment set by
        // initView; the safe calls skip wiring when a layout lacks them.
        mReloadData?.setOnClickListener { viewModel.fetchData() }
        mSwipeRefreshLayout?.setOnRefreshListener(this)
    }

    fun setTotalShareValues(realizedGainSummary: RealizedGainSummary?) {
        // The null check comes second, but a null summary makes the first comparison null == 0.0,
        // which is false, so evaluation reaches it. A summary with investment 0.0 shows the
        // overlay and leaves the summary texts unchanged, even if its profit is non-zero.
        if (realizedGainSummary?.investment == 0.0 || realizedGainSummary == null) {
            setOverlayVisibility(true)
        } else if (isAdded){
            setDataInSummaryView(realizedGainSummary)
        }
    }

    private fun setDataInSummaryView(realizedGainSummary: RealizedGainSummary) {
        runInUiThread {
            // Concatenation with an empty string turns shareQty into its string form.
            txtShareQtyValue.text = "" + realizedGainSummary.shareQty
            txtGainLossValue.setAmount(realizedGainSummary.profitAmount)
            txtGainLossValue.setPercentageValue(realizedGainSummary.profitPercent)
            txtGainLossValue.setFontIconStatus(true)
            // Investment and revenue are formatted without rounding, then passed through
            // Utility.addRsString.
            txtInvestmentValue.text =
                Utility.addRsString(
                    Utility.getFormattedDoubleWithoutRoundOff(
                        realizedGainSummary.investment
                    )
                )
            txtRevenueValue.text =
                Utility.addRsString(
                    Utility.getFormattedDoubleWithoutRoundOff(
                        realizedGainSummary.revenue
                    )
                )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Reads the array under json_response_key_list, parses it into SectorWiseInfoRealized objects
     * and stores the raw array text. Any exception, including a missing key, is printed and
     * swallowed.
     */
    private fun updateViewsAndStorage(responseSectorWise: JSONObject) {
        try {

            val sectorWiseJsonArray = responseSectorWise.getJSONArray(json_response_key_list)

            val sectorWiseList = GsonUtils.getListFromJsonArray(
                sectorWiseJsonArray,
                SectorWiseInfoRealized::class.java
            )

            storeInSharedPreferenceSectorWiseData(sectorWiseJsonArray.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setSharedPreferenceForLocalStorage() {
    }

    private fun storeInSharedPreferenceSectorWiseData(sectorWiseJsonObject: String) {
    }

    private fun storeRealizedSummaryInSharedPreference(summaryJsonString: String) {
    }

    private fun fetchSectorWiseListFromSharedPreference(): String {
        return ""
    }

    private fun fetchSummaryValueFromSharedPreference(): RealizedGainSummary? {
       return null
    }

    private fun removeFromStorageSummary() {
    }

    private fun removedFromSharedPreferenceList() {
    }

    private fun resetGraph() {
        // An empty value list removes all slices, leaving only the message in the chart.
        runInUiThread {
                pieChart.setMessageInGraph("No data to display in chart")
                pieChart.setValueInPieChart(ArrayList<Any>())
        }
    }

    private fun updateGraph(sectorwiseInfoRealized: List<SectorWiseInfoRealized>) {
        // Sector names with an empty companyGroup are skipped, so the color list is built only
        // from named sectors.
        val nameSectorList = ArrayList<String>()
        for (sectorSummaryRealized in sectorwiseInfoRealized) {
            if (sectorSummaryRealized != null && sectorSummaryRealized.companyGroup.isNotEmpty())
                nameSectorList.add(sectorSummaryRealized.companyGroup)
        }

        val sectorWiseColorInfo = SectorWiseColorInfo()
        val sectorwiseColor = sectorWiseColorInfo.getColorList(nameSectorList)

        runInUiThread {
                pieChart.setCustomColor(sectorwiseColor)
                // The cast succeeds only when the list passed in is an ArrayList at runtime.
                pieChart.setValueInPieChart(sectorwiseInfoRealized as ArrayList<SectorWiseInfoRealized>)
        }

    }

    fun setOverlayVisibility(visible: Boolean) {
        // When visible, the container is shown along with the "No Data" empty state; when hidden,
        // the container is removed and the data view returns.
        runInUiThread {
            if (visible) {
                llViewContainer.visibility = View.VISIBLE
                showErrorLoading("No Data", R.drawable.ic_empty_state)

            } else {
                llViewContainer.visibility = View.GONE
                showDataView()
            }
        }
    }

    override fun onRefresh() {
        // Swipe-to-refresh calls refreshData, while the retry button in initUI calls fetchData.
        viewModel.refreshData()
    }

    private fun updateViewFromSharedPreferenceInListGraph() {
        try {
            // The stored string is parsed as a JSON array into SectorWiseInfoRealized objects;
            // malformed text raises JSONException, which is printed and swallowed.
            val sectorWiseStringFromSharePreferenceList = fetchSectorWiseListFromSharedPreference()

            sectorWiseStringFromSharePreferenceList?.let {
                showLog("Sectowise Summary from Local server", sectorWiseStringFromSharePreferenceList)
                val sectorWiseJsonArray = JSONArray(sectorWiseStringFromSharePreferenceList)
                val sectorWiseList = GsonUtils.getListFromJsonArray(sectorWiseJsonArray, SectorWiseInfoRealized::class.java)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * key_realized_sectorwise and key_realized_sectorwise_summary are public, while the JSON key
     * names stay private to this class.
     */
    companion object {
        private const val json_date_key = "Date"
        private const val json_response_key_list = "realizedGainSectorwise"
        private const val json_response_key_summary = "realizedGainSummary"
        const val key_realized_sectorwise = "realized_sector_wise"
        const val key_realized_sectorwise_summary = "realized_sector_wise_summary"

        @JvmStatic
        fun newInstance(): RealizedSectorSummaryFragment {

            return RealizedSectorSummaryFragment()
        }
    }


}
