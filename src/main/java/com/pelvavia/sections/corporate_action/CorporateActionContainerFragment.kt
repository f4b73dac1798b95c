/*
 * Shows four corporate-action screens (announcements, financial reports, AGM/SGM and mergers) as
 * tabs over a ViewPager. initViews builds the child fragments in a fixed order and labels the tabs
 * in that same order. An optional integer argument stored by newInstance picks the starting tab. A
 * page listener keeps showMenu in step with whether the financial report page is on screen.
 * onResume sends an analytics screen view named after the host activity's toolbar title.
 */
package com.pelvavia.sections.corporate_action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.tabs.TabLayout
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.ViewPagerAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.sections.agms.presentation.AgmFragment
import com.pelvavia.sections.announcement.presentation.AnnouncementFragment
import com.pelvavia.sections.finanacialreport.presentation.FinancialReportFragment
import com.pelvavia.sections.merger.presentation.MergerContainerFragment

class CorporateActionContainerFragment : BaseFragment() {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onResume() {
        super.onResume()
        // The host activity is cast to BaseActivity and force-unwrapped, so a detached fragment
        // throws here instead of sending the hit.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Written only by the page listener in initViews; true while page index 1 (financial report)
     * is current.
     */
    var showMenu: Boolean = false

    private fun initViews(v: View) {
        tabLayout = v.findViewById<View>(R.id.tab) as TabLayout
        viewPager = v.findViewById<View>(R.id.viewPager) as ViewPager
        // List order sets the page indices 0 to 3; the title array below and the hard-coded
        // indices 1 and 2 further down depend on it.
        val fragments = object : ArrayList<Fragment>() {
            init {
                add(getFragment(CorporateActionType.ANNOUNCEMENT))
                add(getFragment(CorporateActionType.FINANCIAL_REPORT))
                add(getFragment(CorporateActionType.AGM))
                add(getFragment(CorporateActionType.MERGER_ACQUISITION))
            }
        }
        // Titles must stay in the same order as the fragments; the AGM/SGM label is a literal, not
        // a string resource.
        viewPager.adapter = ViewPagerAdapter(childFragmentManager, fragments,
                arrayOf(getString(R.string.text_announcements),
                        getString(R.string.text_financial_report),
                        "AGM/SGM",
                        getString(R.string.text_merger_acquisition)))
        tabLayout.tabMode = TabLayout.MODE_AUTO
        // Called after the adapter is set so the tabs are built from its pages and titles.
        tabLayout.setupWithViewPager(viewPager)
        if (arguments != null) {
            val bundle = requireArguments()
            val MENU_TYPE_SELECTED = bundle.getInt(TYPE)
            // Only the financial report and AGM types move the pager; any other value leaves the
            // first page showing.
            when (MENU_TYPE_SELECTED) {
                CorporateActionType.FINANCIAL_REPORT -> viewPager.setCurrentItem(1, true)
                CorporateActionType.AGM -> viewPager.setCurrentItem(2, true)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val current: Int
                // While dragging, any positive offset counts the next page as current, e.g.
                // position 0 with offset 0.3 gives 1, so showMenu turns true before the page
                // settles.
                current = if (positionOffset > 0) {
                    position + 1
                } else {
                    position
                }
                // The menu is shown only on the financial report tab
                if (current == 1) {
                    showMenu = true
                } else {
                    showMenu = false
                }
            }

            override fun onPageSelected(position: Int) {
                // Confirms the flag once a page is actually selected, covering jumps that skip
                // intermediate scroll states.
                showMenu = position == 1
            }
        })
    }

    // 1: announcements, 2: financial reports, 3: AGM/SGM, 4: mergers
    private fun getFragment(type: Int): Fragment {
        // Only the announcement fragment receives this bundle; the other types are built without
        // it.
        val bundle = Bundle()
        bundle.putString("code", "")

        // Unknown types fall back to a new AnnouncementFragment without the bundle.
        when (type) {
            CorporateActionType.ANNOUNCEMENT -> {
                val announcementFragment = AnnouncementFragment()
                announcementFragment.arguments = bundle
                return announcementFragment
            }


            CorporateActionType.FINANCIAL_REPORT -> return FinancialReportFragment.FinancialReportFragmentInstance()
            CorporateActionType.AGM -> return AgmFragment()
            CorporateActionType.MERGER_ACQUISITION -> return MergerContainerFragment.newInstance()
            else -> return AnnouncementFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val TYPE = "MENU_TYPE_SELECTED"

        /**
         * Stores the type under TYPE so initViews can pick the starting tab from the arguments.
         */
        fun newInstance(corporateType: Int): CorporateActionContainerFragment {

            val fragment = CorporateActionContainerFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, corporateType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
