/*
 * Shows training events grouped by category as swipeable tabs. getTrainingEventCategories posts an
 * empty request for the category list. On success, setViewPager turns each category into one
 * TrainingEventFragment page, titled with the category name. Failures fall back to the shared
 * error view, whose reload button repeats the request. onResume reports the screen to Firebase
 * Analytics and to the tracker each time the fragment comes back to the foreground.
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
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.TrainingEventCategories;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainingEventContainerFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    public static TrainingEventContainerFragment newInstance() {
        return new TrainingEventContainerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Firebase instance is taken in onCreate so it is ready before onResume reports the
        // screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Training Event", getClass().getSimpleName());

        // The cast requires the host activity to be a BaseActivity; its toolbar title becomes the
        // tracker's screen name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initViews(View view) {
        super.initView(view);
        // After an error, the reload button asks for the category list again.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrainingEventCategories();
            }
        });
        getTrainingEventCategories();
        // The tab and pager views are looked up here and used only in setViewPager, once the
        // categories have arrived.
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void setViewPager(final List<TrainingEventCategories> eventCategories) {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();

        // Pages and titles are added in the same order, so tab i names page i; an empty category
        // list gives a pager with no pages.
        for (TrainingEventCategories categories : eventCategories) {
            fragments.add(TrainingEventFragment.newInstance(categories.getId()));
            tabNames.add(categories.getCategoryName());
        }

        // Only the adapter and tab setup go through runInUiThread; the two lists are filled
        // beforehand and captured as finals.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));

                // Keeps up to three pages on each side of the current one alive, so swiping
                // between nearby categories does not rebuild their lists.
                viewPager.setOffscreenPageLimit(3);
                tabLayout.setupWithViewPager(viewPager);
                // Fixed mode gives every tab an equal share of the width instead of a scrollable
                // strip.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        });
    }

    public void getTrainingEventCategories() {
        showLoading();

        try {
            final JSONObject object = new JSONObject();
            api.post(Urls.GET_TRAINING_EVENT_CATEGORIES, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A response without a data array counts as a server error and shows the retry
                    // view.
                    if (mResult != null && mResult.has("data")) {
                        List<TrainingEventCategories> data = GsonUtils.getListFromJsonArray(mResult.getJSONArray("data"), TrainingEventCategories.class);

                        setViewPager(data);
                        showDataView();
                    } else {
                        showErrorLoading("Server Error", getString(R.string.text_retry), R.drawable.ic_network_error);
                    }
                }

                @Override
                public void onError(String error) {
                    showErrorLoading(error, getString(R.string.text_retry), R.drawable.ic_network_error);
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request land here and show the exception
            // message with the same retry option.
            e.printStackTrace();
            showErrorLoading(e.getMessage(), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }
}
