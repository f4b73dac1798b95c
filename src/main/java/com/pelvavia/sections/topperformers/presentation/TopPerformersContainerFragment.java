/*
 * Screen that hosts five TopPerformersFragment pages (gainers, losers, turnovers, shares traded
 * and transaction count) in a ViewPager with scrollable tabs. onCreateView inflates the layout,
 * then onViewCreated runs initViews, which builds the pages and their adapter. On each resume it
 * logs a screen view to Firebase Analytics and the inherited tracker, then sets the toolbar
 * subtitle from the top-performers as-of date stored in shared preferences.
 */
package com.pelvavia.sections.topperformers.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.TopPerformersAdapter;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;

import java.util.ArrayList;

public class TopPerformersContainerFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<Fragment> fragments;

    public static TopPerformersContainerFragment newInstance() {
        return new TopPerformersContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this container's options menu hidden.
        setMenuVisibility(false);
        // Sets the inherited analytics field here so onResume can use it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_top_performers_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View view) {
        // Runs the base fragment's view setup before this screen wires its own views.
        super.initView(view);

        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);

        // The order here must match the title array below, since page i gets title i.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {{
            add(TopPerformersFragment.newInstance(TopPerformersAdapter.GAINERS));
            add(TopPerformersFragment.newInstance(TopPerformersAdapter.LOSERS));
            add(TopPerformersFragment.newInstance(TopPerformersAdapter.TURNOVERS));
            add(TopPerformersFragment.newInstance(TopPerformersAdapter.SHARES_TRADED));
            add(TopPerformersFragment.newInstance(TopPerformersAdapter.NO_TRANSACTIONS));
        }};

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, new String[]{"Gainers", "Losers", "Turnovers", "Volume", "Transactions"});

        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all five pages alive, the shown one plus four others, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs take their labels from the adapter's titles and stay in step with page swipes.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Top Performers", getClass().getSimpleName());
        // Casts the host to BaseActivity, so this fragment only works inside one; the toolbar
        // title becomes the tracked screen name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Called on every resume so the subtitle picks up an as-of date stored while the screen
        // was away.
        initiateToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initiateToolbar() {
        try {
            // Skipped when the fragment is not visible, leaving the subtitle unchanged.
            if (isVisible()) {
                SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate = new SharedPreferenceManagerAsOfDate(getActivity());

                // The stored date string is parsed and reformatted before it is appended to the
                // "as of" text; an empty value leaves the subtitle as it was.
                if (!sharedPreferenceManagerAsOfDate.getAsOfDateDateTopPerformers().isEmpty())
                    setToolbarSubTitle(getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromSimpleDateFormatString(sharedPreferenceManagerAsOfDate.getAsOfDateDateTopPerformers())));

            }
        } catch (Exception e) {
            // A failure while parsing or while setting the toolbar is only printed, and the
            // subtitle stays as it was.
            e.printStackTrace();
        }
    }
}
