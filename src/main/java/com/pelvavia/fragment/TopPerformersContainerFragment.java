/*
 * Hosts five TopPerformersFragment pages in a ViewPager with scrollable tabs and sets the toolbar
 * subtitle from the stored listed-company as-of date. onViewCreated drives the setup: it sets the
 * subtitle, then initViews builds the pages, titles and adapter on the child fragment manager and
 * links the tabs to the pager. onResume reports the screen to Firebase Analytics and the tracker.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;

import java.util.ArrayList;

public class TopPerformersContainerFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<Fragment> fragments;

    public static TopPerformersContainerFragment newInstance() {
        TopPerformersContainerFragment topPerformersContainerFragment = new TopPerformersContainerFragment();
        return topPerformersContainerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_performers_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateToolbar();
        initViews(view);
    }

    public void initViews(View view) {
        super.initView(view);
        initiateToolbar();
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);

        // Pages pair with pageTitles by position, so the argument order 0, 4, 1, 2, 3 gives
        // Gainers 0, Losers 4, Turnovers 1, Shares Traded 2 and No. of Transactions 3. Reordering
        // only one of the two lists mislabels the tabs.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>() {{
            add(TopPerformersFragment.newInstance(0));
            add(TopPerformersFragment.newInstance(4));
            add(TopPerformersFragment.newInstance(1));
            add(TopPerformersFragment.newInstance(2));
            add(TopPerformersFragment.newInstance(3));
        }};
        String[] pageTitles = new String[]{"Gainers", "Losers", "Turnovers", "Shares Traded", "No. of Transactions"};

        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, pageTitles));
        // A limit of 4 keeps the other four pages alive beside the current one, so all five stay
        // created while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Top Performers", this.getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void initiateToolbar() {
        // Exceptions thrown while posting are caught and printed, for example when getActivity()
        // returns null after detach, so setup continues.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceManagerAsOfDate sharedPreferenceManager = new SharedPreferenceManagerAsOfDate(getActivity());
                    // An empty stored date leaves the subtitle unchanged. Otherwise, the stored
                    // string is parsed and reformatted before it is shown.
                    if (!sharedPreferenceManager.getAsOfDateDateListedCompany().isEmpty())
                        setToolbarSubTitle(getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromCompanyListAsOfDate(sharedPreferenceManager.getAsOfDateDateListedCompany())));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
