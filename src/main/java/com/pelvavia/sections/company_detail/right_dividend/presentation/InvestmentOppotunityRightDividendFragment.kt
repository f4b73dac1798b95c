/*
 * Shows a list of DividentRights rows in a RecyclerView, driven by the view state that
 * InvestmentOpportunityRDViewModel publishes. Reaching the end of the list asks the view model for
 * more rows, while swipe-to-refresh and the reload button ask it to refresh. Each emitted state is
 * mapped to one screen mode: a loading spinner, a full-screen error, an empty placeholder, a
 * snackbar error over the rows already shown, or the list itself.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.view.DividerItemDecoration

class InvestmentOppotunityRightDividendFragment : BaseFragment(),
    RecyclerViewScrollEndListener.ScrollEndReachListener,
    SwipeRefreshLayout.OnRefreshListener {
    lateinit var listView: RecyclerView
    var listRecyclerAdapter = InvestmentOppoortunityRDRecycleAdapter()
    /**
     * The view model is scoped to this fragment, so its state survives view recreation but not
     * removal of the fragment.
     */
    private val viewModel: InvestmentOpportunityRDViewModel by viewModels()
    var imageBaseUrl: String? = null
    var isLoading = false
    private val limit = 10
    private var lastID = 0
    var totalRemaingCount = 0
    var companyCode:String?=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class sets up its shared views before the reload button and swipe layout below
        // are used.
        super.initView(view)
        listView = view.findViewById(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)
        listView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // The listener calls scrollEndReached when the user scrolls to the bottom, which drives
        // paging.
        listView.addOnScrollListener(RecyclerViewScrollEndListener(this))
        listView.adapter = listRecyclerAdapter
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Observing with the view's lifecycle stops updates once the view is destroyed, so no
        // callbacks reach a dead RecyclerView.
        viewModel.viewState.observe(viewLifecycleOwner){state ->
            if (state.isLoading && state.listItems.isEmpty()) {
                // The spinner only replaces the screen on a first load; a load with rows already
                // present leaves the list visible.
                showLoading()
            } else if (!state.isLoading || !state.listItems.isNotEmpty()) {
                if (state.listItems.isEmpty() && state.error != null) {
                    showErrorLoading(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                } else if (state.listItems.isNotEmpty() && state.error != null) {
                    // Rows are kept and not resubmitted, so a failed page fetch only shows a
                    // snackbar over the existing list.
                    showSnackBarOnError(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext())
                    )
                } else if (state.listItems.isEmpty()) {
                    // The adapter is cleared so no stale rows remain once the data is empty.
                    listRecyclerAdapter.submitList(state.listItems)
                    showErrorLoading(
                        "No Data Available", "Try again", R.drawable.ic_empty_state
                    )
                } else {
                    listRecyclerAdapter.submitList(state.listItems)
                    showDataView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), "RightDividend", javaClass.simpleName)
    }

    /**
     * Paging state such as the next page lives in the view model; the fragment only signals that
     * the end was reached.
     */
    override fun scrollEndReached() {
       viewModel.fetchData()
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }
    companion object {
        const val COMPANY_CODE = "CompanyCode"
        @JvmStatic
        fun newInstance(stockSymbol: String) =
            InvestmentOppotunityRightDividendFragment().apply {
                // The stock symbol is passed through the arguments bundle under COMPANY_CODE, so
                // it survives fragment recreation.
                arguments = Bundle().apply {
                    putString(COMPANY_CODE, stockSymbol)
                }
            }
    }

}
