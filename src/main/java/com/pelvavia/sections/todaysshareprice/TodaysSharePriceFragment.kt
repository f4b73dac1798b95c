/*
 * Shows today's share price list under a coloured index header, with the list and header both
 * driven by the fragment-scoped TodaysSharePriceViewModel. initView binds the views, builds the
 * adapter whose row clicks open CompanyDetailActivity, and observes viewState for the list and
 * nepseData for the header. The search box sends each query to viewModel.filterData, and the date
 * menu opens a DatePickerFragment whose listener hands a zero-padded year-month-day string to
 * viewModel.setDateSelected. Swipe refresh and the reload button only reach the ViewModel when
 * isNetworkAvailable is true, and the results come back through the same viewState observer.
 */
package com.pelvavia.sections.todaysshareprice

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.common.utils.parseAsOfDateTime
import com.pelvavia.dialogs.DatePickerFragment
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel
import com.pelvavia.sections.todaysshareprice.presentation.adapter.ClickListener
import com.pelvavia.sections.todaysshareprice.presentation.adapter.TodaysSharePriceAdapter
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.Utility
import org.json.JSONException
import org.json.JSONObject

class TodaysSharePriceFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: TodaysSharePriceViewModel by viewModels()
    /**
     * Filled with empty companyCode and date keys in initView.
     */
    var requestParams: JSONObject = JSONObject()


    lateinit var stockHeader: LinearLayout
    /**
     * Created once in onAttach; the null check keeps the same instance across later attachments.
     */
    var sharedPreferenceManager: SharedPreferenceManagerAsOfDate? = null
    private lateinit var txtNepseAvg: TextView
    private lateinit var txtNepsePercentageChange: TextView
    private lateinit var txtCurrentNepseIndexChange: TextView
    /**
     * Assigned in initView; the search and menu callbacks use these views, so initView must have
     * run before they fire.
     */
    lateinit var mNepseListAdapter: TodaysSharePriceAdapter
    lateinit var stockListview: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Stored in the inherited field that onResume uses for setCurrentScreen.
        this.firebaseAnalytics = firebaseAnalytics
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (sharedPreferenceManager == null)
            sharedPreferenceManager = SharedPreferenceManagerAsOfDate(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_todays_share_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Todays Share Price",
            this.javaClass.simpleName
        )
        // If the activity is not a BaseActivity, the safe cast gives null and the screen name is
        // set to null.
        tracker.setScreenName((activity as BaseActivity?)?.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())

    }


    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again on the next initView.
     */
    override fun initView(v: View) {
        super.initView(v)
        try {
            requestParams.put("companyCode", "")
            requestParams.put("date", "")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)
        stockListview = v.findViewById(R.id.stockListview)
        txtNepseAvg = v.findViewById(R.id.txtNepseAvg)
        txtNepsePercentageChange = v.findViewById(R.id.txtNepseIndex2)
        txtCurrentNepseIndexChange = v.findViewById(R.id.txtNepseIndex)
        stockHeader = v.findViewById(R.id.stockHeader)


        // A row click passes the company's stockSymbol and stockName as the "code" and "name"
        // extras.
        mNepseListAdapter = TodaysSharePriceAdapter(object : ClickListener {
            override fun onCLick(companyIndex: CompanyIndex) {
                val intent = Intent(mContext, CompanyDetailActivity::class.java)
                intent.putExtra("code", companyIndex.stockSymbol)
                intent.putExtra("name", companyIndex.stockName)
                startActivity(intent)
            }
        })
        stockListview.adapter = mNepseListAdapter
        // Offline taps do nothing and leave the error view showing.
        mReloadData?.setOnClickListener {
            if (isNetworkAvailable) {
                viewModel.refreshData()
            }
        }
        // Branches are checked in order, so loading wins over error: isLoading true, data empty
        // and error set shows the full-screen loader, not the error view. An error with data
        // already shown only raises a snackbar and keeps the current list.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                // 1. Initial Loading (Show full screen loader)
                state.isLoading && state.data.isEmpty() -> showLoading()

                // 2. Loading while data is already shown: keep the list as it is
                state.isLoading && state.data.isNotEmpty() -> {
                }

                // 3. Error with no data
                state.data.isEmpty() && state.error != null -> {
                    val msg = mapErrorToResolveAbleString(state.error).resolve(requireContext())
                    showErrorLoading(msg, getString(R.string.text_try_again), R.drawable.ic_network_error)
                }

                // 4. Error while data is shown
                state.data.isNotEmpty() && state.error != null -> {
                    val msg = mapErrorToResolveAbleString(state.error).resolve(requireContext())
                    showSnackBarOnError(msg)
                }

                // 5. No error: show the data or the empty state
                else -> {
                    // Reached only when neither loading-with-data nor an error applies, so an
                    // empty list here means a successful load with no rows.
                    if (state.data.isEmpty()) {
                        showErrorLoading("No Data Available", "Try Again", R.drawable.ic_empty_state)
                    } else {
                        mNepseListAdapter.submitList(state.data)

                        // The as-of subtitle is taken from the first item's date; this branch
                        // guarantees the list is non-empty, so first() cannot throw.
                        val asOfTime = state.data.first().date
                        setToolbarSubTitle(
                            "${resources.getString(R.string.text_as_of)}: ${parseAsOfDateTime(asOfTime)}"
                        )
                        showDataView()
                    }
                }
            }
        }
        // The header is updated on its own stream, independent of the list's loading or error
        // state.
        viewModel.nepseData.observe(viewLifecycleOwner) { nepseAverage ->
            setHeaderData(nepseAverage)
        }
    }

    /**
     * The colour follows the sign of absoluteChange: 12.5 shows "+12.5" on green, 0.0 shows "0.0"
     * on white, and -3.2 shows "-3.2" on red, with the minus coming from the number itself.
     */
    private fun setHeaderData(nepseAverage: NepseIndex) = runInUiThread {
        // Percentage change is formatted without rounding and suffixed with " %".
        txtNepsePercentageChange.setText(Utility.getFormatedNumberWithoutRoundOff(nepseAverage.percentageChange) + " %")
        txtNepseAvg.setText("" + nepseAverage.indexValue)

        if (nepseAverage.absoluteChange > 0) {
            txtCurrentNepseIndexChange.setText("+" + nepseAverage.absoluteChange)
            stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.profit_green))
        } else if (nepseAverage.absoluteChange == 0.0) {
            txtCurrentNepseIndexChange.setText("" + nepseAverage.absoluteChange)
            stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            txtCurrentNepseIndexChange.setText("" + nepseAverage.absoluteChange)
            stockHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.loss_red))
        }
        stockHeader.visibility = View.VISIBLE
    }

    private fun setAsOfDate() {
        val asOfTime = viewModel.getAsOfDate()
        // An empty stored date leaves the subtitle unchanged.
        if (asOfTime.isNotEmpty()) {
            setToolbarSubTitle(resources.getString(R.string.text_as_of) + ": " + parseAsOfDateTime(asOfTime))
        }
    }


    override fun onRefresh() {
        // Online, asks the ViewModel to fetch again; offline, it only switches back to the data
        // view.
        if (isNetworkAvailable) {
            viewModel.fetchData("")
        } else
            showDataView()

    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_todays_price, menu)
        // actionView may be null, so the query listener is attached only when the search view
        // exists.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView?

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(arg0: String): Boolean {
                // Returning false lets SearchView run its default submit handling after the list
                // jumps to the top.
                stockListview.scrollToPosition(0)
                return false
            }

            override fun onQueryTextChange(arg0: String): Boolean {
                // Filtering runs on every keystroke, and the filtered list arrives through the
                // viewState observer.
                viewModel.filterData(arg0)
                return true
            }

        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuDate) {
            // A new picker is created on each tap and reports back through dateSetListener.
            val newFragment: DatePickerFragment = DatePickerFragment()
            newFragment.setCallback(dateSetListener)
            newFragment.show(childFragmentManager, "DatePickerFragment")

        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    private val dateSetListener: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->

            val m: String = String.format("%02d", (monthOfYear + 1))
            val d: String = String.format("%02d", dayOfMonth)


            // The result has the form year-MM-dd, which the ViewModel receives as the selected
            // date.
            val dateSelected = "" + year + "-" + m + "-" + d
            Log.v("date", dateSelected)
            viewModel.setDateSelected(dateSelected)
        }

}
