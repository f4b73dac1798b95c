/*
 * Shows a paged, pull-to-refresh list of AGM items and renders whatever state AgmsViewModel
 * publishes through its viewState LiveData. Scroll-end, swipe and reload-button events go to the
 * ViewModel as fetchData or refreshData calls. Each emitted state comes back to the observer,
 * which picks a loading screen, a full-screen error, a snackbar, an empty message or the updated
 * list. The ViewModel is created in onCreateView, so it already exists when onViewCreated wires
 * listeners and the observer to it.
 */
package com.pelvavia.sections.company_detail.agms.presentation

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
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.company_detail.agms.presentation.adapter.AgmListRecycleAdapter
import com.pelvavia.utility.navigate
import com.pelvavia.view.DividerItemDecoration
import java.util.Locale

class AgmFragment : BaseFragment(), RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    lateinit var listView:RecyclerView
    private lateinit var viewModel: AgmsViewModel
    private val limit = 10
    private var lastID = 0

    var companyCode: String? = ""
    var isLoading = false
    var totalRemaingCount:Int = 0

    var imageBaseUrl:String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
        firebaseAnalytics  = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the ViewModel survives configuration changes but is not
        // shared with the host activity.
        viewModel = ViewModelProvider(this)[AgmsViewModel::class.java]
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        super.initView(view)

        listView = view.findViewById<RecyclerView>(R.id.rvList)

        listView.layoutManager = LinearLayoutManager(activity)
        listView.setHasFixedSize(true)
        listView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // The listener is given this fragment as its ScrollEndReachListener, so reaching the list
        // end calls scrollEndReached and asks for the next page.
        val scrollListener = RecyclerViewScrollEndListener(this)
        listView.addOnScrollListener(scrollListener)
        // The adapter is a property built with the fragment instance, so it already exists here
        // even though its declaration appears further down.
        listView.adapter = listRecyclerAdapter

        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Branches are checked in order and the first match wins. For example, a loading state
        // with 3 items hits the second branch and leaves those rows on screen, while an error with
        // 3 items only shows a snackbar.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->

            when{
                state.isLoading && state.listItems.isEmpty() -> {
                    showLoading()
                }
                state.isLoading && state.listItems.isNotEmpty() -> {
                    // keep the current items visible while more are loading
                }
                state.error != null && state.listItems.isEmpty()->{
                    val errorText = mapErrorToResolveAbleString(state.error)
                    showErrorLoading(errorText.resolve(requireContext()), getString(R.string.text_try_again),R.drawable.ic_network_error)
                }
                state.error != null && state.listItems.isNotEmpty() -> {
                    val errorText = mapErrorToResolveAbleString(state.error)
                    showSnackBarOnError(errorText.resolve(requireContext()))
                }
                // Reached only when the state is neither loading nor in error. The empty message
                // appears only if the adapter holds no rows, so rows submitted earlier stay
                // visible.
                state.listItems.isEmpty() ->{
                    if(listRecyclerAdapter.itemCount == 0){
                        showErrorLoading("No Data Available", "Try again",R.drawable.ic_empty_state)
                    }
                }
                else -> {
                    listRecyclerAdapter.submitList(state.listItems)
                    showDataView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Agms", "AgmsFragment")
    }

    var listRecyclerAdapter = AgmListRecycleAdapter(
        itemClickListener = { item ->
            if (item.fileName.isNotEmpty()){
                // Locale.ROOT keeps the lowercased type key as "agm" whatever the device locale
                // is.
                navigate(requireActivity(), item.fileName, getString(R.string.text_agm_detail), "AGM".lowercase(Locale.ROOT))
            }
        }
    )

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    companion object {

        /**
         * Bundle key under which newInstance stores the company code.
         */
        const val COMPANY_CODE = "COMPANY_CODE"

        @JvmStatic
        fun newInstance(companyCode: String) =
            AgmFragment().apply {
                arguments = Bundle().apply {
                    putString(COMPANY_CODE, companyCode)
                }
            }
    }

    /**
     * A swipe-to-refresh gesture takes the same path as the reload button.
     */
    override fun onRefresh() {
        viewModel.refreshData()
    }
}
