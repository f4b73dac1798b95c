/*
 * Shows news categories as swipeable tabs, one page per category. The view model's view state
 * drives the screen: a loading indicator, a full-screen error or empty message, an error snackbar
 * over tabs already shown, or a pager built from the category list. A reload button asks the view
 * model to refresh, and the result comes back through the same observer. initViews must run once
 * the view exists, because it assigns the lateinit tabLayout and viewPager fields that
 * setViewPager later uses.
 */
package com.pelvavia.sections.news.presentation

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
import com.pelvavia.sections.news.domain.NewsTabCategory

class NewsCategoryContainer : BaseFragment() {

    private val viewModel: NewsCategoryViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate so it is ready before onResume reads it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onResume() {
        super.onResume()

        firebaseAnalytics.setCurrentScreen(requireActivity(), "as", javaClass.simpleName)
        // The host activity must be a BaseActivity, or this cast throws; its toolbar title is sent
        // as the screen name.
        tracker.setScreenName((activity as BaseActivity).geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    fun initViews(view: View) {
        super.initView(view)

        // mReloadData may be null, and then no reload listener is set.
        mReloadData?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.refreshData()
            }
        })

        tabLayout = view.findViewById(R.id.tab)
        viewPager = view.findViewById(R.id.viewPager)

        // The branches are tested in order. For example, loading with three categories already
        // loaded leaves the current tabs alone, and an error with data present only shows a
        // snackbar. The pager is built only when the state is not loading, has no error and has
        // categories.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->

            if (state.isLoading && state.data.isEmpty()) {
                showLoading()
            } else if (state.isLoading && state.data.isNotEmpty()) {
                // keep showing the current tabs while reloading
            } else if (state.data.isEmpty() && state.error != null) {
                showErrorLoading(
                    mapErrorToResolveAbleString(state.error).resolve(requireContext()),
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )
            } else if (state.data.isNotEmpty() && state.error != null) {
                showSnackBarOnError(
                    mapErrorToResolveAbleString(state.error).resolve(requireContext())
                )
            } else if (state.data.isEmpty() && state.error == null) {
                // Reached only when loading has finished with no categories and no error.
                showErrorLoading(
                    "No News Available",
                    "Try Again",
                    R.drawable.ic_empty_state
                )
            } else {
                // Each successful state rebuilds the whole adapter rather than updating the
                // existing pages.
                setViewPager(state.data)
                showDataView()
            }

        }

    }

    /**
     * Fragment i and title i are added together, so each tab's label matches its page, and tab
     * order follows list order.
     */
    private fun setViewPager(newsCategories: List<NewsTabCategory>) {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles = ArrayList<String>()

        for (category in newsCategories) {
            fragments.add(NewsByCategoryFragment.newInstance(category))
            titles.add(category.categoryName)
        }

        runInUiThread {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.adapter =
                ViewPagerAdapter(childFragmentManager, fragments, titles.toTypedArray())
            // Keeps up to two pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 2
            // This creates the tabs from the adapter's page titles, so it must come after the
            // adapter is assigned.
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.tabMode = TabLayout.MODE_AUTO
        }
        showDataView()
    }

    companion object {

        fun newInstance(): NewsCategoryContainer {
            return NewsCategoryContainer()
        }
    }
}
