/*
 * Hosts a two-page pager of MergerFragment lists, one page for completed entries and one for
 * in-process entries, with a chip group that switches between the pages. onCreate fetches the
 * analytics instance, onCreateView inflates the layout, and onViewCreated wires the chips and the
 * pager. onResume then reports a screen view to both analytics services using base-class fields
 * and the toolbar title.
 */
package com.pelvavia.sections.merger.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MergerContainerFragment extends BaseFragment {
    private ViewPager viewPager;
    private Chip chipCompleted, chipOnProcess;
    private ChipGroup chipGroupStatus;

    /**
     * Only the ordinals are used, passed to MergerFragment as the page type; reordering these
     * constants changes the number each page receives.
     */
    private enum MergerAcquisition {
        ON_PROCESS,
        COMPLETED
    }

    public MergerContainerFragment() {
    }

    public static MergerContainerFragment newInstance() {
        return new MergerContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firebaseAnalytics is declared in a base class and must be set here because onResume uses
        // it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merger_acquisitions_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View view) {
        super.initView(view);

        viewPager = view.findViewById(R.id.viewPager);
        chipCompleted = view.findViewById(R.id.chipCompleted);
        chipOnProcess = view.findViewById(R.id.chipOnProcess);
        chipGroupStatus = view.findViewById(R.id.chipGrpStatus);
        // The listener reads only chipCompleted: when it is checked page 0 is shown, otherwise
        // page 1, so having no chip checked also lands on page 1.
        chipGroupStatus.setOnCheckedStateChangeListener(new ChipGroup.OnCheckedStateChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group,
                                         List<Integer> checkedIds) {
                boolean isCompleted = chipCompleted.isChecked();
                int item = 0;
                if (!isCompleted) item = 1;
                viewPager.setCurrentItem(item, true);
            }
        });

        // Page order must match the listener: index 0 holds the COMPLETED list (ordinal 1) and
        // index 1 holds the ON_PROCESS list (ordinal 0).
        List<Fragment> fragmentList = new ArrayList<Fragment>() {{
            add(MergerFragment.newInstance(MergerAcquisition.COMPLETED.ordinal()));
            add(MergerFragment.newInstance(MergerAcquisition.ON_PROCESS.ordinal()));
        }};

        // Both page titles are empty, and the chips act as the page switch.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList, new String[]{"", ""}));
        viewPager.setOffscreenPageLimit(1);//Keeps 1 page before or after current page ready in the background
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Top Performers", this.getClass().getSimpleName());
        // Casts the host activity to BaseActivity, so a different host throws ClassCastException
        // here; tracker is a base-class field.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
