/*
 * Shows a company's price history as a list, driven by the viewState LiveData of
 * PriceHistoryViewModel. The ViewModel is taken in onCreateView, and initView then wires the list,
 * the refresh controls and the state observer to it, so it must be set before initView runs.
 * Reaching the scroll end asks for more rows, while swipe refresh and the reload button call
 * refreshData. Each state maps to one of five screens: loading, full error, snackbar, empty, or
 * list. Analytics screen views are sent on every resume.
 */
package com.pelvavia.sections.company_detail.price_history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel
import com.pelvavia.sections.company_detail.price_history.presentation.adapter.TodaysSharePriceAdapter
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import org.json.JSONObject

class PriceHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var stockListview: RecyclerView
    lateinit var mNepseListAdapter: TodaysSharePriceAdapter
    private var txtNepseAvg: TextView? = null
    private var txtCurrentNepseIndexChange: TextView? = null
    private var txtNepsePercentageChange: TextView? = null

    lateinit var stockHeader: LinearLayout

    private lateinit var viewModel: PriceHistoryViewModel

    var sharedPreferenceManager: SharedPreferenceManagerAsOfDate? = null
    var requestParams: JSONObject = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Get analytics instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The manager is built only on the first attach, so a later re-attach keeps the same
        // instance.
        if (sharedPreferenceManager == null)
            sharedPreferenceManager = SharedPreferenceManagerAsOfDate(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ViewModel is scoped to this fragment through ViewModelProvider(this), so its state
        // outlives the view and a new view observes the same data.
        viewModel = ViewModelProvider(this).get(PriceHistoryViewModel::class.java)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_price_history, container, false)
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

        //Get tracker.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        //Send a screen view.
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipeRefreshLayout?.setOnRefreshListener(this)
        stockListview = view.findViewById(R.id.stockListview)
        mNepseListAdapter = TodaysSharePriceAdapter()
        stockListview.adapter = mNepseListAdapter
        // The scroll listener's callback asks for the next rows, and while that runs the observer
        // keeps the list already shown.
        stockListview.addOnScrollListener(RecyclerViewScrollEndListener {
            viewModel.fetchData()
        })

        // Offline taps on reload do nothing; no request is made.
        mReloadData?.setOnClickListener {
            if (isNetworkAvailable) {
                viewModel.refreshData()
            }
        }

        view.findViewById<TextView>(R.id.tvSym).text = "Date"


        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // ViewModel keeps its state.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->

            when {

                // Branches are tried in order and the first match wins. For example, loading with
                // 20 rows leaves the list as it is, an error with 0 rows shows the full error
                // screen, and an error with 20 rows only shows a snackbar over the kept list.
                state.isLoading && state.data.isEmpty() -> {
                    showLoading()
                }

                state.isLoading && !state.data.isEmpty() -> {
                    // keep the current list while more data is loading
                }

                state.data.isEmpty() && state.error != null -> {
                    val resolvableText = state.error.mapErrorToResolveAbleString()

                    showErrorLoading(
                        resolvableText.resolve(requireContext()),
                        getString(R.string.text_try_again), R.drawable.ic_network_error
                    )
                }

                !state.data.isEmpty() && state.error != null -> {
                    val resolvableText = state.error.mapErrorToResolveAbleString()
                    showSnackBarOnError(resolvableText.resolve(requireContext()))
                }

                // This branch is reached only when not loading, with no error and no rows, which
                // gives the empty state.
                state.data.isEmpty() && state.error == null -> {
                    showErrorLoading("No Data Available", "Try Again", R.drawable.ic_empty_state)
                }

                else -> {
                    // This is reached only when not loading, with rows present and no error, so
                    // the list is replaced with state.data.
                    mNepseListAdapter.submitList(state.data)
                    showDataView()
                }
            }

        }
    }

    override fun onRefresh() {
        if (isNetworkAvailable) {
            viewModel.refreshData()
        } else {
            // Offline, no request is sent; the data view is shown again instead.
            showDataView()
        }
    }

    companion object {
        const val COMPANY_CODE = "CompanyCode"

        @JvmStatic
        fun newInstance(stockSymbol: String): PriceHistoryFragment {
            // The symbol travels in the arguments Bundle under COMPANY_CODE, which the fragment
            // framework keeps when it recreates the fragment.
            return PriceHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(COMPANY_CODE, stockSymbol)
                }
            }
        }
    }
}
