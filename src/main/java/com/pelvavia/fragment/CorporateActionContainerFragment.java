/*
 * Hosts two swipeable tabs, announcements then events, each a nested fragment given an empty
 * "code" argument. initViews builds both pages once the view exists and links the tab strip to the
 * pager. Each time the screen resumes it reports a screen view to the analytics tracker, named by
 * the activity's toolbar title.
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
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class CorporateActionContainerFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    private static final int ANNOUNCEMENT = 1;
    private static final int EVENTS = 2;

    public static CorporateActionContainerFragment newInstance() {
        return new CorporateActionContainerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a BaseActivity, and the screen name follows its current toolbar title.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);

        // The list order sets the page order and must match the order of the titles passed to the
        // adapter.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {{
            add(getFragment(ANNOUNCEMENT));
            add(getFragment(EVENTS));
        }};

        // The pages go to this fragment's child manager, since they are nested inside it.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList,
                new String[]{getString(R.string.text_announcements), getString(R.string.events)}));
        // Fixed mode gives each of the two tabs an equal share of the strip's width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab labels are taken from the pager adapter, so they follow the title array.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Maps a page constant to a new fragment whose "code" argument is an empty string; a type
     * other than the two constants returns null.
     */
    private Fragment getFragment(int type) {
        switch (type) {
            case ANNOUNCEMENT:
                CompanyAnnouncementFragment fragmentAnnouncement = new CompanyAnnouncementFragment();
                Bundle newDataBundle = new Bundle();
                newDataBundle.putString("code", "");
                fragmentAnnouncement.setArguments(newDataBundle);
                return fragmentAnnouncement;
            case EVENTS:
                CompanyEventFragment fragmentEvent = new CompanyEventFragment();
                Bundle newData = new Bundle();
                newData.putString("code", "");
                fragmentEvent.setArguments(newData);
                return fragmentEvent;
            default:
                return null;

        }
    }

}
