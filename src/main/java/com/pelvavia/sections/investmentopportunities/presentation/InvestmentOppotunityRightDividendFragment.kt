/*
 * Shows a paged list of right-dividend investment opportunities, fed by an
 * InvestmentOpportunityRDViewModel. Scrolling to the end of the list asks the view model to fetch
 * more, while swipe-to-refresh and the reload button ask it to refresh. Each emitted view state
 * chooses one screen among full-screen loading, full-screen error, an error snackbar, an empty
 * state and the list itself.
 */
package com.pelvavia.sections.investmentopportunities.presentation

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
    RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and keeps its state when the
     * view is recreated.
     */
    private val viewModel: InvestmentOpportunityRDViewModel by viewModels()

    lateinit var listView: RecyclerView
    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * onViewCreated.
     */
    var listRecyclerAdapter: InvestmentOppoortunityRDRecycleAdapter =
        InvestmentOppoortunityRDRecycleAdapter()
    var totalRemaingCount = 0
    private var lastID = 0
    var companyCode: String? = ""
    var isLoading = false
    var imageBaseUrl: String? = null
    private val limit = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
        // Set here so that it already exists when onResume logs the screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.initView(view)
        listView = view.findViewById(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)
        listView.addItemDecoration(
            DividerItemDecoration(
                view.context,
                DividerItemDecoration.VERTICAL_LIST
            )
        )
        // When the user scrolls to the end of the list, this listener calls scrollEndReached,
        // which requests more data.
        listView.addOnScrollListener(RecyclerViewScrollEndListener(this))
        listView.adapter = listRecyclerAdapter

        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)



        // Branch order matters. Loading with 0 rows shows the spinner. Loading with 5 rows leaves
        // those rows on screen. An error with 0 rows takes over the screen. An error with rows
        // only shows a snackbar.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState.isLoading && viewState.listItems.isEmpty()) {
                showLoading()
            } else if (viewState.isLoading && viewState.listItems.isNotEmpty()) {
                // more items are loading; the current list stays shown
            } else if (viewState.listItems.isEmpty() && viewState.error != null) {
                showErrorLoading(
                    viewState.error.mapErrorToResolveAbleString().resolve(requireContext()),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )
            } else if (viewState.listItems.isNotEmpty() && viewState.error != null) {
                // The rows already submitted stay visible under the snackbar.
                showSnackBarOnError(viewState.error.mapErrorToResolveAbleString().resolve(requireContext()))
            } else {
                // An empty result with no error clears the adapter, so no stale rows remain, and
                // shows the empty state.
                if (viewState.listItems.isEmpty()) {
                    listRecyclerAdapter.submitList(viewState.listItems)
                    showErrorLoading(
                        "No Data Available",
                        "Try again",
                        R.drawable.ic_empty_state
                    )
                    return@observe
                }
                // Reached only when the state is not loading, has no error and has at least one
                // row.
                listRecyclerAdapter.submitList(viewState.listItems)
                showDataView()
            }
        }

    }

    companion object {
        /**
         * The key under which newInstance stores the type argument.
         */
        const val FRAGMENT_TYPE = "fragmentType"

        @JvmStatic
        fun newInstance(type: Int): InvestmentOppotunityRightDividendFragment {

            return InvestmentOppotunityRightDividendFragment().apply {
                arguments = Bundle().apply {
                    putInt(FRAGMENT_TYPE, type)
                }

            }
        }


    }

    override fun onResume() {
        super.onResume()
        // Logs this screen on every resume, including when the user returns from another screen.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "RightDividend", "InvestmentOppotunityRightDividendFragment")
    }

    override fun scrollEndReached() {
        // Called by the scroll-end listener, so each time the user reaches the bottom another
        // fetch is requested.
        viewModel.fetchData()
    }

    override fun onRefresh() {
        // Swipe-to-refresh and the reload button both go through the same refreshData call.
        viewModel.refreshData()
    }
}
