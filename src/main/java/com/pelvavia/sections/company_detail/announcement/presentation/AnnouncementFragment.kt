/*
 * Shows a company's announcements as a paged list that can be refreshed, driven by
 * AnnouncementViewModel. onCreateView creates the view model. onViewCreated then wires the
 * RecyclerView, adapter, scroll-end listener and refresh controls, and observes viewState. Each
 * state emitted picks one screen: the full loading view, an error or empty screen, a snackbar over
 * the list, or the list itself. Reaching the end of the list asks the view model for more, and a
 * swipe or the reload button refreshes. Tapping an item stores it in a shared-preference helper
 * before opening the detail activity.
 */
package com.pelvavia.sections.company_detail.announcement.presentation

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
import com.pelvavia.adapter.AnnouncementListRecyclerAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.sections.announcement.domain.Announcement
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail
import com.pelvavia.view.DividerItemDecoration

class AnnouncementFragment : BaseFragment(), OnRecyclerViewItemClickListner<Announcement>,
    RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var viewModel: AnnouncementViewModel
    lateinit var listView: RecyclerView
    var totalRemaingCount: Int = 0
    private var lastID: Int = 0
    var imageBaseUrl: String? = null
    var isLoading: Boolean = false
    /**
     * Built with the fragment rather than the view, so its items outlive a recreated view, which
     * the empty-state check below relies on.
     */
    var announcementListRecyclerAdapter = AnnouncementListRecyclerAdapter(ArrayList())
    var companyCode: String? = ""
    private val limit: Int = 10

    companion object {
        const val COMPANY_CODE: String = "COMPANY_CODE"

        @JvmStatic
        fun newInstance(companyCode: String) = AnnouncementFragment().apply {
            arguments = Bundle().apply {
                putString(COMPANY_CODE, companyCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setMenuVisibility(false)
        // Scoped to the fragment, so the same view model and its loaded pages survive view
        // recreation. It is created here so it exists before onViewCreated observes it.
        viewModel = ViewModelProvider(this)[AnnouncementViewModel::class.java]
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.initView(view)
        listView = view.findViewById<RecyclerView>(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)

        listView.addItemDecoration(
            DividerItemDecoration(
                view.context,
                LinearLayoutManager.VERTICAL
            )
        )
        // When the user scrolls to the end, this listener calls scrollEndReached, which requests
        // the next page.
        listView.addOnScrollListener(RecyclerViewScrollEndListener(this))
        listView.adapter = announcementListRecyclerAdapter
        announcementListRecyclerAdapter.setOnRecyclerViewItemClickListener(this)
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        // viewLifecycleOwner removes the observer when the view is destroyed, so a recreated view
        // does not add a second one.
        viewModel.viewState.observe(viewLifecycleOwner) {
            // Branch order matters because the first match wins. Both loading cases come before
            // the error checks, so a state with isLoading true and an error set still shows only
            // loading.
            when{
                it.isLoading && it.listItems.isEmpty() -> showLoading()
                // Loading more while items are already shown: keep the current view
                it.isLoading && it.listItems.isNotEmpty()-> Unit
                it.listItems.isEmpty() && it.error != null ->{
                    showErrorLoading(it.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error)
                }
                // An error after items have loaded keeps the list on screen and reports the error
                // in a snackbar.
                it.listItems.isNotEmpty() && it.error != null ->{
                    showSnackBarOnError(it.error.mapErrorToResolveAbleString().resolve(requireContext()))
                }
                it.listItems.isEmpty() ->{
                    // Example: an empty, error-free state arriving while the adapter still holds
                    // 10 items leaves those items shown instead of the empty screen.
                    if(announcementListRecyclerAdapter.itemCount==0)
                        showErrorLoading("No Data Available", "Try again", R.drawable.ic_empty_state)
                }
                else ->{
                    // listItems already holds every page loaded, so it replaces the whole list.
                    announcementListRecyclerAdapter.updateData(it.listItems)
                    showDataView()

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Announcement", "AnnouncementFragment"
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onRecyclerViewItemClick(selectedItem: Announcement, position: Int) {
        val intent = Intent(activity, AnnouncementDetailActivity::class.java)
        // The selected announcement is passed through shared preferences rather than intent
        // extras, and it is stored before startActivity runs.
        val sharedPreferenceHelper = SharedPreferenceHelperNewsAnnouncementDetail(activity)
        sharedPreferenceHelper.setAnnouncementDetail(selectedItem)
        intent.putExtra("IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT", true)
        startActivity(intent)
    }



    /**
     * Each call asks the view model for the next page, whose items arrive through viewState as the
     * full accumulated list.
     */
    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    private fun shouldLoadMore(): Boolean {
        return !isLoading && totalRemaingCount > 0
    }


    /**
     * A swipe refresh takes the same path as the reload button.
     */
    override fun onRefresh() {
        viewModel.refreshData()
    }
}
