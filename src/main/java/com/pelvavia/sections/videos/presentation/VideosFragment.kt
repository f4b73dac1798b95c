/*
 * Shows a paged, pull-to-refresh list of videos and opens a tapped video in WebVideoActivity. The
 * category id comes in through the arguments bundle built by newInstance and is read into
 * categoryTypeId in onCreate. initView links the list, reload button, swipe gesture and scroll-end
 * listener to the view model through refreshData and fetchData. The view model's viewState drives
 * the screen: each emission picks exactly one of full-screen loading, a full-screen error, a
 * snackbar over existing items, an empty placeholder or the submitted list.
 */
package com.pelvavia.sections.videos.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvavia.R
import com.pelvavia.activity.WebVideoActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.videos.presentation.adapter.VideoRecycleAdapter

class VideosFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val ARG_PARAM1 = "categoryType"

        @JvmStatic
        fun newInstance(type: Int): VideosFragment {
            // Passing the type through arguments rather than a constructor lets the system rebuild
            // the fragment with the same value.
            return VideosFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, type)
                }
            }
        }
    }

    private var categoryTypeId: Int = 0
    private val viewModel: VideosViewModel by viewModels()
    private val limit = 10

    private lateinit var rvVideos: RecyclerView
    private lateinit var adapter : VideoRecycleAdapter
    private var inProgress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
        arguments?.let {
            // getInt returns 0 when the key is absent, which matches the field's default.
            categoryTypeId = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun initView(view: View) {
        super.initView(view)

        rvVideos = view.findViewById(R.id.rvList)
        adapter = VideoRecycleAdapter {
            val intent = Intent(activity, WebVideoActivity::class.java)
            // For example, a videoURL ending in /123 is sent as /123?playsinline=1&autoplay=1
            // under the WEB_STRING extra.
            intent.putExtra("WEB_STRING","${it.videoURL}?playsinline=1&autoplay=1")
            startActivity(intent)
        }

        rvVideos.adapter = adapter
        rvVideos.layoutManager = LinearLayoutManager(context)
        rvVideos.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        rvVideos.addOnScrollListener(
            RecyclerViewScrollEndListener{
                // Called when the list is scrolled to its end, so the view model can load the next
                // page.
                viewModel.fetchData()
            }
        )

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                // The when branches are tested top to bottom, so loading takes priority over an
                // error.
                state.isLoading && state.data.isEmpty() -> showLoading()
                // Loading more while items are already shown: keep the current list
                state.isLoading && state.data.isNotEmpty() -> {
                }

                // A failure with nothing loaded yet replaces the list with a retry screen.
                state.data.isEmpty() && state.error != null -> showErrorLoading(
                    state.error?.mapErrorToResolveAbleString()
                        ?.resolve(requireContext())
                        .orEmpty(),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )

                // A failure while items are shown keeps them visible and only shows a snackbar.
                state.data.isNotEmpty() && state.error != null -> showSnackBarOnError(
                    state.error?.mapErrorToResolveAbleString()
                        ?.resolve(requireContext())
                        .orEmpty()
                )

                state.data.isEmpty() -> {
                    // The placeholder is shown only if the adapter is also empty, so a list
                    // already on screen is not hidden.
                    if (adapter.itemCount == 0) {
                        showErrorLoading(
                            "No Data Available",
                            "Try again",
                            R.drawable.ic_empty_state
                        )
                    }
                }

                else -> {
                    adapter.submitList(state.data)
                    showDataView()
                }
            }
        }
    }

    /**
     * A swipe gesture reloads the data through the same refreshData path as the reload button.
     */
    override fun onRefresh() {
        this.viewModel.refreshData()
    }


}
