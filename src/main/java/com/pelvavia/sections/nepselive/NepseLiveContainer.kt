/*
 * Hosts four market tabs in a ViewPager and mirrors the view model's market summary in the host's
 * status label and toolbar subtitle. onCreate starts the fetch, onViewCreated builds the tabs and
 * subscribes to viewState, and the reload control fetches again. A state carrying an item sets the
 * open or closed label and the as-of subtitle, while an error swaps in the error view. Page and
 * tab selection ask the view model for a date at that position and replace the subtitle only when
 * it is non-empty.
 */
package com.pelvavia.sections.nepselive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.ViewPagerAdapter
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.common.utils.parseAsOfDate
import com.pelvavia.common.utils.parseAsOfDateTime
import com.pelvavia.sections.index_subindex.presentation.IndexInfoFragment
import com.pelvavia.sections.investmentopportunities.domain.TabCategory
import com.pelvavia.sections.liveTrading.presentation.LiveTradingFragment
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceFragment
import com.pelvavia.sections.topperformers.presentation.TopPerformersContainerFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NepseLiveContainer : Hilt_NepseLiveContainer() {
    /**
     * Scoped to this fragment, so the same view model and its state outlive view recreation.
     */
    private val viewModel by viewModels<NepseLiveViewModel>()
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Fetching here rather than in onViewCreated means a recreated view does not fetch again;
        // the new view receives state through the observer registered in initViews.
        viewModel.fetchData()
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

        // mReloadData comes from the base class and may be null, in which case no reload handler
        // is attached.
        mReloadData?.setOnClickListener { viewModel.fetchData() }

    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Nepse Live",
            javaClass.simpleName
        )
        // The screen name is read from the host toolbar title, which initViews set before the
        // first resume.
        tracker.setScreenName((activity!! as BaseActivity).geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    fun initViews(view: View) {
        setToolbarTitle(getString(R.string.title_nepse_live))
        super.initView(view)
        tabLayout = view.findViewById(R.id.tab)
        viewPager = view.findViewById(R.id.viewPager)
       // Insertion order does not decide the display order, because setViewPager sorts this list
       // first.
       setViewPager(object : ArrayList<TabCategory>() {
            init {
                add(TabCategory(NepseLiveType.LIVE_MARKET, "Live Market"))
                add(TabCategory(NepseLiveType.SUMMARY, "Summary"))
                add(TabCategory(NepseLiveType.MARKER_MOVERS, "Market Movers"))
                add(TabCategory(NepseLiveType.TODAYSHAREPRICE, "Today's Share Price"))
            }
        })

        // Bound to viewLifecycleOwner so the observer is dropped with the view and not stacked
        // when the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner, ::observer)

    }

    private fun observer(state: NepseLiveViewState) {
        // A null item leaves the label and subtitle untouched.
        state.item?.let { marketSummary ->
            // Update market status TextView
            val activity = activity as? AppCompatActivity
            // The status label is looked up in the host activity's layout, not this fragment's
            // view; if it is absent, nothing changes.
            val txtStatus = activity?.findViewById<TextView>(R.id.txtStatus)

            txtStatus?.apply {
                text = if (marketSummary.status) "(Market Open)" else "(Market Closed)"

                if (marketSummary.status) {
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.profit_green))
                } else {
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.loss_red))
                }
            }

            // The summary subtitle uses the date-only parser, while the page listeners below use
            // the date-time parser.
            setToolbarSubTitle(
                resources.getString(R.string.text_as_of) + ": " + parseAsOfDate(marketSummary.asOfDate))

            showDataView()
        }

        // Item and error are handled independently, so a state carrying both shows the data view
        // and then the error view.
        state.error?.let { error ->
            val errorInfo = mapErrorToResolveAbleString(error)
            showErrorLoading(
                errorInfo.resolve(requireContext()),
                getString(R.string.try_again),
                R.drawable.ic_network_error
            )
        }

    }

    private fun setViewPager(data: ArrayList<TabCategory>) {
        // Sorts in place, so tab positions are indexes into the sorted list, and getAsOfDate
        // receives those indexes.
        data.sort() // TabCategory must implement Comparable

        val adapter: ViewPagerAdapter
        val fragmentList: ArrayList<Fragment> = ArrayList()
        val fragmentTitleList: ArrayList<String> = ArrayList()

        // fragmentList and fragmentTitleList grow together, so index i of each describes the same
        // page.
        for (i in data) {
            when (i.categoryID) {
                NepseLiveType.SUMMARY -> fragmentList.add((IndexInfoFragment.newInstance()))
                NepseLiveType.LIVE_MARKET -> fragmentList.add((LiveTradingFragment.newInstance()))
                NepseLiveType.MARKER_MOVERS -> fragmentList.add((TopPerformersContainerFragment.newInstance()))
                NepseLiveType.TODAYSHAREPRICE -> fragmentList.add((TodaysSharePriceFragment()))
            }
            fragmentTitleList.add(i.categoryName)
        }

        adapter = ViewPagerAdapter(childFragmentManager, fragmentList, fragmentTitleList.toTypedArray<String>())
        viewPager.adapter = adapter
        // With four pages, a limit of 3 keeps every page alive from any position, for example
        // position 0 retains pages 1 to 3.
        viewPager.offscreenPageLimit = 3
        // The tabs take their labels from the adapter's title array.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
        showDataView()

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // An empty date keeps whatever subtitle was shown before.
            override fun onPageSelected(position: Int) {
                viewModel.getAsOfDate(position).let { asOfDate ->
                    if (asOfDate.isNotEmpty()) {
                        setToolbarSubTitle(resources.getString(R.string.text_as_of) + ": " +
                                parseAsOfDateTime(asOfDate))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tapping a tab also selects the page, so the subtitle can be set twice with the same
            // value.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab ->
                    val position = selectedTab.position
                    viewModel.getAsOfDate(position).let { asOfDate ->
                        if (asOfDate.isNotEmpty()) {
                            setToolbarSubTitle(resources.getString(R.string.text_as_of) + ": " +
                                    parseAsOfDateTime(asOfDate))
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): NepseLiveContainer {
            return NepseLiveContainer()
        }
    }
}
