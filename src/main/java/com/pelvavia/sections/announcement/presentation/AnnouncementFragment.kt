/*
 * Shows the announcements as one feed that grows a page at a time and redraws from each view state
 * the view model emits. Three inputs drive that view model: reaching the end of the list asks
 * fetchData for the next page, while the swipe gesture and the retry button both call refreshData.
 * Each state is matched against loading, error, empty and data. Whether items are already shown
 * decides between the full-screen loader or error, a snackbar, and the list itself. A tapped row
 * is handed to the detail screen through shared preferences, not through the intent.
 */
package com.pelvavia.sections.announcement.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.AnnouncementDetailActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.sections.announcement.domain.Announcement
import com.pelvavia.sections.announcement.presentation.adapter.AnnouncementListRecyclerAdapter
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail
import com.pelvavia.view.DividerItemDecoration

/**
 * All companies' announcements (the corporate-action tab): pages through AnnouncementViewModel,
 * whose state holds every page loaded so far, and opens the detail screen for a row.
 */
class AnnouncementFragment : BaseFragment(), OnRecyclerViewItemClickListner<Announcement>,
    RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var viewModel: AnnouncementViewModel
    lateinit var listView: RecyclerView
    private val announcementListRecyclerAdapter = AnnouncementListRecyclerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setMenuVisibility(false)
        // Scoped to this fragment, so the same view model, with the pages it has loaded, comes
        // back when the view is recreated, as on rotation.
        viewModel = ViewModelProvider(this)[AnnouncementViewModel::class.java]
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.initView(view)
        listView = view.findViewById(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)
        listView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // Reports back through scrollEndReached, which is what asks for the next page.
        listView.addOnScrollListener(RecyclerViewScrollEndListener(this))
        listView.adapter = announcementListRecyclerAdapter
        announcementListRecyclerAdapter.setOnRecyclerViewItemClickListener(this)
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        // The branches are tried from top to bottom. An error while items are on screen never
        // reaches the full-screen error, and a load that finishes with no items and no error falls
        // through to the empty state.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when {
                it.isLoading && it.listItems.isEmpty() -> showLoading()
                // While a later page loads, the current rows stay on screen with no full-screen
                // loader.
                it.isLoading && it.listItems.isNotEmpty() -> Unit
                it.listItems.isEmpty() && it.error != null -> {
                    showErrorLoading(
                        it.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }
                it.listItems.isNotEmpty() && it.error != null -> {
                    showSnackBarOnError(it.error.mapErrorToResolveAbleString().resolve(requireContext()))
                }
                // Reached only when nothing is loading and there is no error. The adapter check
                // keeps rows that are already bound from being covered by the empty view.
                it.listItems.isEmpty() -> {
                    if (announcementListRecyclerAdapter.itemCount == 0)
                        showErrorLoading("No Data Available", "Try again", R.drawable.ic_empty_state)
                }
                else -> {
                    // The state already holds every page loaded, so the list is replaced whole.
                    announcementListRecyclerAdapter.updateData(ArrayList(it.listItems))
                    showDataView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Announcement", "AnnouncementFragment")
    }

    override fun onRecyclerViewItemClick(selectedItem: Announcement, position: Int) {
        val intent = Intent(activity, AnnouncementDetailActivity::class.java)
        // The announcement goes through shared preferences rather than the intent. It is written
        // before startActivity, so it is in place when the detail screen opens.
        SharedPreferenceHelperNewsAnnouncementDetail(activity).setAnnouncementDetail(selectedItem)
        intent.putExtra("IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT", true)
        startActivity(intent)
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }
}
