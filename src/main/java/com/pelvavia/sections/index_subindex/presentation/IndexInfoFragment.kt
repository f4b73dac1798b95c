/*
 * Shows the market index list, the sub-index list and a market summary card, all driven by three
 * LiveData streams from IndexSubIndexViewModel. initView binds the views and registers each
 * observer on viewLifecycleOwner, so updates stop when the view is destroyed. Both lists are drawn
 * by addDataInViews, which clears a container and inflates one row per IndexInfo. The reload
 * button and swipe-to-refresh both call viewModel.refreshData, and the screen changes only through
 * these observers. The main index stream alone decides whether the base fragment shows loading,
 * error, empty or data views.
 */
package com.pelvavia.sections.index_subindex.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.common.utils.parseAsOfDate
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.sections.nepse_summary.presentation.SummaryViewState
import com.pelvavia.sections.nepse_summary.presentation.view.NepseMarketSummaryView
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.Utility
import com.pelvavia.view.ColouredTextView

class IndexInfoFragment : BaseFragment(R.layout.fragment_market_index), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Nullable and assigned only inside initiateToolbar's runnable, just before it is read there
     * with !!.
     */
    var sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate? = null

    private lateinit var scrollView: ScrollView
    private lateinit var marketSummary: NepseMarketSummaryView
    private lateinit var indexInfoHolder: LinearLayout
    private lateinit var subIndexInfoHolder: LinearLayout
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes of
     * the view.
     */
    private val viewModel: IndexSubIndexViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onResume dereferences firebaseAnalytics with !!, and onCreate always
        // runs before onResume.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setHasOptionsMenu(false)
    }

    override fun initView(view: View) {
        super.initView(view)

        scrollView = view.findViewById(R.id.scrollView)
        marketSummary = view.findViewById(R.id.marketSummary)
        indexInfoHolder = view.findViewById(R.id.indexInfoHolder)
        subIndexInfoHolder = view.findViewById(R.id.subIndexInfoHolder)

        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Branch order matters: loading with no rows shows the spinner, no rows with an error
        // shows the full error screen, rows with an error keep the old rows and add a snackbar.
        // Anything else renders or shows the empty state. For example, isLoading true with 5 rows
        // and no error reaches the last branch and redraws the 5 rows.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading && state.data.isEmpty()) {
                showLoading()
            } else if (state.data.isEmpty() && state.error != null) {
                showErrorLoading(state.error.mapErrorToResolveAbleString().resolve(requireContext()), getString(R.string.text_try_again), R.drawable.ic_network_error)
            } else if (state.data.isNotEmpty() && state.error != null) {
                showSnackBarOnError(state.error.mapErrorToResolveAbleString().resolve(requireContext()))
            } else {
                if (state.data.isEmpty() && state.error == null) {
                    showErrorLoading("No Data Available", R.drawable.ic_empty_state)
                } else {
                    addDataInViews(state.data, indexInfoHolder)
                    showDataView()
                }
            }
        }

        // Unlike the main stream, loading is not checked here. An empty list with an error reaches
        // addDataInViews, which clears the sub-index rows and shows no message.
        viewModel.viewStateSubIndex.observe(viewLifecycleOwner) { state ->
            if (state.data.isNotEmpty() && state.error != null) {
                showSnackBarOnError(state.error.message)
            } else {
                addDataInViews(state.data, subIndexInfoHolder)
            }
        }

        viewModel.viewStateSummary.observe(viewLifecycleOwner) { state ->
            observer(state)
        }
    }

    /**
     * Loading takes precedence: the card is hidden while isLoading is true, even if a summary is
     * already present.
     */
    internal fun observer(state: SummaryViewState) {
        val summaryItem = state.marketSummary
        if (summaryItem != null) {
            marketSummary.setMarketSummary(summaryItem)
            marketSummary.visibility = View.VISIBLE
        } else {
            marketSummary.visibility = View.GONE
        }

        if (state.isLoading) {
            marketSummary.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        firebaseAnalytics!!.setCurrentScreen(requireActivity(), "Info Index Fragment", this.javaClass.simpleName)

        val mTracker = tracker
        // Assumes the host activity is a BaseActivity; any other host makes this cast throw.
        mTracker.setScreenName((activity as BaseActivity).geToolbarTitle())
        mTracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Does nothing unless the fragment is visible. The view model's as-of date only gates the
     * subtitle, while the shown text comes from the value stored in
     * SharedPreferenceManagerAsOfDate.
     */
    private fun initiateToolbar() {
        val isVisible = this.isVisible
        if (isVisible) {
            runInUiThread(Runnable {
                sharedPreferenceManagerAsOfDate = SharedPreferenceManagerAsOfDate(activity)
                if (viewModel.getAsOfDate().isNotEmpty()) {
                    setToolbarSubTitle(requireContext().getString(R.string.text_as_of) + parseAsOfDate(this@IndexInfoFragment.sharedPreferenceManagerAsOfDate!!.asOfDateDateIndexInfo))
                }
            })
        }
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }

    private fun addDataInViews(indexInfoList: List<IndexInfo>, layout: ViewGroup) {
        // Clearing first means each emission replaces the rows rather than appending to them.
        layout.removeAllViews()
        for (indexInfo in indexInfoList) {
            val li = requireActivity().layoutInflater
            // Inflated without attaching to a parent, so each row is added exactly once by the
            // addView call below.
            val v = li.inflate(R.layout.index_item, indexInfoHolder, false)
            val viewHolder = ItemViewHolder(v)
            viewHolder.txtIndexName.text = indexInfo.indexName
            viewHolder.txtIndexValue.text = Utility.getFormatedNumberWithoutRoundOff(indexInfo.indexValue.toDouble())
            viewHolder.ctxtIndexChange.setIndexValue(indexInfo.absoluteChange.toDouble())
            viewHolder.ctxtIndexChangeInPercentage.setPercentageValue(indexInfo.percentageChange.toDouble())
            layout.addView(v)
        }
        layout.invalidate()
        layout.requestLayout()
    }

    private fun setViews(listResult: java.util.ArrayList<IndexInfo>) {
        runInUiThread(Runnable {
            initiateToolbar()
        })
    }

    /**
     * Caches the four view lookups of a single inflated row; a new holder is made for every row.
     */
    private inner class ItemViewHolder internal constructor(view: View) {
        var txtIndexName: TextView = view.findViewById(R.id.txtIndexName)
        var txtIndexValue: TextView = view.findViewById(R.id.txtIndexValue)
        var ctxtIndexChange: ColouredTextView = view.findViewById(R.id.ctxtIndexChange)
        var ctxtIndexChangeInPercentage: ColouredTextView = view.findViewById(R.id.ctxtIndexChangeInPercentage)

        init {
            // Only the percentage cell has its font icon turned off; the absolute-change cell
            // keeps ColouredTextView's default.
            ctxtIndexChangeInPercentage.setFontIconStatus(false)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): IndexInfoFragment {
            return IndexInfoFragment()
        }
    }

}
