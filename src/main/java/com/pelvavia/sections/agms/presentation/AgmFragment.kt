/*
 * Shows AGM items from AgmsViewModel in a paged RecyclerView and opens an item's file when it is
 * tapped. The fragment observes viewModel.viewState and switches between a full-screen loading
 * view, an error or empty view, a snackbar and the list itself. Reaching the end of the list asks
 * the view model for more items through fetchData. Pull-to-refresh and the reload button both call
 * refreshData. The reload button, swipe layout and analytics instance are inherited from
 * BaseFragment.
 */
package com.pelvavia.sections.agms.presentation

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
import com.pelvavia.sections.agms.presentation.adapter.AgmListRecycleAdapter
import com.pelvavia.utility.navigate
import com.pelvavia.view.DividerItemDecoration

class AgmFragment : BaseFragment(), RecyclerViewScrollEndListener.ScrollEndReachListener,
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var listView: RecyclerView
    private val viewModel: AgmsViewModel by viewModels()
    var imageBaseUrl: String? = null
    var isLoading = false
    var totalRemaingCount: Int = 0
    private var lastID = 0
    var listRecyclerAdapter: AgmListRecycleAdapter =
        AgmListRecycleAdapter { agm ->
            // Only items with an attached file can be opened
            if (agm.fileName.isNotEmpty())
                // Opens the item's fileName under the AGM detail title, with the lowercase type
                // tag "agm".
                navigate(
                    requireActivity(),
                    agm.fileName,
                    getString(R.string.text_agm_detail),
                    "AGM".lowercase()
                )
        }
    var companyCode: String? = ""

    private val limit = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides any options-menu items this fragment contributes.
        setMenuVisibility(false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, containers: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list, containers, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        super.initView(view)

        listView = view.findViewById(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)
        listView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // The scroll listener calls back into scrollEndReached, which is how further pages get
        // requested.
        listView.addOnScrollListener(RecyclerViewScrollEndListener(this))


        listView.adapter = listRecyclerAdapter
        mReloadData?.setOnClickListener(View.OnClickListener {
            viewModel.refreshData()
        })
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // If loading is true and the list is empty, a full-screen spinner shows. If loading is
        // true with items present, no branch runs, so the current rows stay visible while the next
        // page loads. Otherwise an error over an empty list gives the retry screen, and an error
        // over existing items gives only a snackbar.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading && state.listItems.isEmpty()) {
                showLoading()
            } else if (!state.isLoading || state.listItems.isEmpty()) {
                if (state.listItems.isEmpty() && state.error != null) {
                    showErrorLoading(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                } else if (state.listItems.isNotEmpty() && state.error != null) {
                    showSnackBarOnError(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext()),

                        )
                } else if (state.listItems.isEmpty()) {
                    // The empty state is shown only when nothing is already displayed. For
                    // example, if a refresh returns zero items while the adapter still holds 10,
                    // those 10 rows remain.
                    if (listRecyclerAdapter.itemCount == 0) {
                        showErrorLoading(
                            "No Data Available",
                            "Try again",
                            R.drawable.ic_empty_state
                        )
                    }
                } else {
                    listRecyclerAdapter.submitList(state.listItems)
                    showDataView()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics?.let {
            // Logs the screen as "Agms" with class name "AgmsFragment" on every resume, not just
            // the first display.
            it.setCurrentScreen(requireActivity(), "Agms", "AgmsFragment")
        }
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }


}
