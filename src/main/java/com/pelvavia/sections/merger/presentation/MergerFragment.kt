/*
 * Shows a paged list in a RecyclerView, driven by the viewState LiveData of MergerViewModel. Three
 * user actions call into the view model: reaching the end of the list calls fetchData, while
 * pull-to-refresh and the reload button call refreshData. The observer turns each emitted state
 * into exactly one screen: the spinner, a full-screen error, a snackbar, the empty view or the
 * list itself. Analytics are set up in onCreate and used in onResume to record the screen view.
 */
package com.pelvavia.sections.merger.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.merger.presentation.adapter.MergerListRecycleAdapter
import com.pelvavia.view.DividerItemDecoration
import kotlin.jvm.JvmStatic

class MergerFragment : BaseFragment(), RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The viewModels delegate scopes the view model to this fragment, so its state outlives view
     * recreation and configuration changes.
     */
    private val viewModel by viewModels<MergerViewModel>()

    lateinit var listView: RecyclerView

    /**
     * The adapter is created once with the fragment and attached to each new RecyclerView in
     * onViewCreated, so the rows it already holds carry over when the view is rebuilt.
     */
    var listRecyclerAdapter = MergerListRecycleAdapter()
    var companyCode: String? = ""

    private val limit = 10
    private  var lastID = 0
    var isLoading = false
    var totalRemaingCount = 0
    var imageBaseUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState);

        // This is assigned here because onResume reads firebaseAnalytics, and onCreate always runs
        // first.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())


    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
                R.layout.fragment_list,
                container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.initView(view)
        listView = view.findViewById(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration =
                DividerItemDecoration(
                        view.context, RecyclerView
                        .VERTICAL
                )
        listView.addItemDecoration(dividerItemDecoration)

        // When the scroll reaches the end, the listener calls scrollEndReached, which asks the
        // view model for the next page.
        listView.addOnScrollListener(
                RecyclerViewScrollEndListener(
                        this
                )
        )
        // With ALLOW, the saved scroll position is restored as soon as the adapter is attached.
        listRecyclerAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
        listView.adapter = listRecyclerAdapter
         mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        viewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            when {
                // On a first load with no rows, submitting the empty list clears any old rows
                // before the spinner shows.
                viewState.isLoading && viewState.listItems.isEmpty() -> {
                    listRecyclerAdapter.submitList(viewState.listItems)
                    showLoading()
                }
                // While loading with items already shown, the state is ignored
                !viewState.isLoading || viewState.listItems.isEmpty() -> {
                    // Error cases are checked first. For example, if isLoading is false, there are
                    // 5 items and error is set, a snackbar shows and the 5 items are not
                    // resubmitted.
                    when {
                        viewState.listItems.isEmpty() && viewState.error != null -> {
                            showErrorLoading(
                                viewState.error.mapErrorToResolveAbleString()
                                    .resolve(requireContext()),
                                getString(R.string.text_try_again),
                                R.drawable.ic_network_error
                            )
                        }
                        viewState.listItems.isNotEmpty() && viewState.error != null -> {
                            showSnackBarOnError(viewState.error.mapErrorToResolveAbleString().resolve(requireContext()))
                        }
                        // With no items and no error, the empty view shows only if the adapter
                        // holds nothing, so rows already on screen stay visible.
                        viewState.listItems.isEmpty() -> {
                            if (listRecyclerAdapter.itemCount == 0) {
                                showErrorLoading(
                                    "No Data Available",
                                    "Try again",
                                    R.drawable.ic_empty_state
                                )
                            }
                        }
                        else -> {
                            // This branch is reached only when loading has finished, items are
                            // present and there is no error.
                            listRecyclerAdapter.submitList(viewState.listItems)
                            showDataView()
                        }
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Merger", "MergerFragment");
        // The screen name sent to the tracker comes from the host activity's toolbar title.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build());
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }


    companion object {

        const val FRAGMENT_TYPE: String = "fragmentType"

        @JvmStatic
        fun newInstance(type: Int) =
                MergerFragment().apply {

                    // The type passed in is stored in the arguments Bundle under FRAGMENT_TYPE.
                    arguments = Bundle().apply {
                        putInt(FRAGMENT_TYPE, type)
                    }

                }

    }
}
