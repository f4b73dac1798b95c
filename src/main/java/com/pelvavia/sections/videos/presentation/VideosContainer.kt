/*
 * Shows video categories as tabs over a pager with one page per category, driven by the state
 * published by VideosCategoryViewModel. onViewCreated calls initViews, which binds the tab and
 * pager views and observes viewState. Each emission is sorted into loading, error, empty or data
 * handling, and only the data case builds the pager through setViewPager. The reload view asks the
 * view model to refresh, and onResume reports the screen to both analytics clients.
 */
package com.pelvavia.sections.videos.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.ViewPagerAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.sections.videos.domain.VideoCategory

class VideosContainer : BaseFragment() {

    private val viewModel: VideosCategoryViewModel by viewModels()

    companion object {
        const val KEY_IS_PAISA_POD_CAST = "KEY_IS_PAISA_POD_CAST"

        @JvmStatic
        fun newInstance(selectPaisaPodcast: Boolean = false): VideosContainer {
            val args = Bundle()
            args.putBoolean(KEY_IS_PAISA_POD_CAST, selectPaisaPodcast)
            val fragment = VideosContainer()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here because onResume, which always runs after onCreate, reads it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Videos",
            javaClass.simpleName
        )

        // The non-null assertion throws if the hosting activity is not a BaseActivity.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    fun initViews(view: View) {
        super.initView(view)
        // super.initView must run first; the click listener is attached only when mReloadData is
        // non-null after that call.
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        tabLayout = view.findViewById(R.id.tab)
        viewPager = view.findViewById(R.id.viewPager)

        // Branches are tested in order and the first match wins. For example, loading with three
        // categories already shown does nothing, and an error with data shows only a snackbar and
        // keeps the current pages. The else branch is reached only when not loading, data is
        // non-empty and error is null.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading && state.data.isEmpty() -> showLoading()
                state.isLoading && state.data.isNotEmpty() -> {
                    // Existing data stays visible while it is being refreshed
                }
                state.data.isEmpty() && state.error != null -> {
                    showErrorLoading(
                        mapErrorToResolveAbleString(state.error).resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }
                state.data.isNotEmpty() && state.error != null -> {
                    showSnackBarOnError(
                        mapErrorToResolveAbleString(state.error).resolve(requireContext())
                    )
                }
                state.data.isEmpty() && state.error == null -> {
                    showErrorLoading(
                        getString(R.string.text_no_data),
                        "Try Again",
                        R.drawable.ic_empty_state
                    )
                }
                else -> {
                    setViewPager(
                        state.data
                    )
                    showDataView()
                }
            }
        }
    }

    /**
     * Fragments and titles are added in the same order, so tab i is labelled with the name of the
     * category shown on page i.
     */
    private fun setViewPager(categories: List<VideoCategory>) {
        val fragmentList: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()
        for (category in categories) {
            fragmentList.add(
                VideosFragment.newInstance(category.videoCategoryID)
            )
            titles.add(category.categoryName)
        }
        runInUiThread {
            viewPager.adapter = ViewPagerAdapter(
                childFragmentManager, fragmentList,
                titles.toTypedArray<String>()
            )
            // Keeps two pages on each side of the current one alive, so nearby categories are not
            // recreated when swiping.
            viewPager.offscreenPageLimit = 2
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.tabMode = TabLayout.MODE_AUTO
            // This runs on every rebuild of the pager while the flag is set, so a successful
            // refresh moves the selection back to the same category.
            arguments?.let{
                if(it.getBoolean(KEY_IS_PAISA_POD_CAST)){
                    // Looks up the category with id 9 and selects the page at its index in the
                    // category list.
                    val paisaPodcast = categories.firstOrNull { it.videoCategoryID == 9 }
                    val podCastIndex = categories.indexOf(paisaPodcast)
                    viewPager.currentItem = podCastIndex
                }
            }
        }
    }
}
