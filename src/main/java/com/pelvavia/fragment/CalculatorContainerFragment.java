/*
 * Holds two calculator pages, IPO and Secondary, in a ViewPager with fixed tabs, and reports a
 * screen view to Firebase and the analytics tracker each time it resumes.
 */
package com.pelvavia.fragment;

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
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.sections.calculator.secondary.SecondaryCalculatorFragment;

import java.util.ArrayList;

public class CalculatorContainerFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    public static CalculatorContainerFragment newInstance(){
        return new CalculatorContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_viewpager,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after the layout has been inflated and returned by onCreateView.
        initViews(view);
    }

    private void initViews(View view){
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
        // The page order must match the titles array below: index 0 is IPO and index 1 is
        // Secondary.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(){{
            add(new IPOCalculator());
            add(new SecondaryCalculatorFragment());
        }};
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),
                fragmentList, new String[]{"IPO","Secondary"}));
        // Fixed mode shows both tabs at once instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are created from the pager's adapter and stay in sync with swipes and tab taps.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Calculator", getClass().getSimpleName());
        // The cast requires the host activity to extend BaseActivity.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
