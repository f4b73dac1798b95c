/*
 * Shows training categories as tabs over a ViewPager. It requests the categories from the server
 * with an empty body and sorts them. It then builds one TrainingFragment per category, keyed by
 * the category id, with the category name as the tab title. Loading, error and retry states come
 * from the base fragment, and both the initial load and the retry control call
 * getTrainingCategories.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.pelvavia.model.TrainingCategory;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class TrainingContainer extends BaseFragment {

    ViewPager viewPager;
    TabLayout tabLayout;


    public static TrainingContainer newInstance() {
        TrainingContainer trainingContainer = new TrainingContainer();
        return trainingContainer;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Training", this.getClass().getSimpleName());
        // Assumes the host activity is a BaseActivity; its toolbar title becomes the tracked
        // screen name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initViews(View view) {
        super.initView(view);
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrainingCategories();
            }
        });
        // The request starts before the tab and pager fields are assigned; setViewPager reads
        // those fields only when it handles the response.
        getTrainingCategories();
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
    }

    private void setViewPager(ArrayList<TrainingCategory> trainingCategories) {

        // Sorts the received list in place by TrainingCategory's natural ordering, so tab order
        // follows that ordering rather than the order the server sent.
        Collections.sort(trainingCategories);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();

        // fragments and tabNames are filled in step, so page i carries tab title i.
        for (TrainingCategory trainingCategory : trainingCategories) {
            fragments.add(TrainingFragment.newInstance(trainingCategory.getTrainingCatId()));
            tabNames.add(trainingCategory.getTrainingCatName());
        }

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the child fragment manager because the pages are nested inside this
                // fragment.
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));
                // Keeps up to two pages on each side of the current one alive.
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(viewPager);
                // More than four tabs switch to scrolling, e.g. five categories scroll while four
                // share the width in fixed mode.
                if(tabNames.size()>4){
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }else{
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
            }
        });
    }

    public void getTrainingCategories() {
        showLoading();
        try {
            api.post(Urls.GET_TRAINING_CATEGORIES, null, new JSONObject(), new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A null result, or one without a data key, is shown as a server error with a
                    // retry option.
                    if (mResult != null && mResult.has("data")) {
                        ArrayList<TrainingCategory> trainingCategories = (ArrayList<TrainingCategory>) GsonUtils.getListFromJsonArray(mResult.getJSONArray("data"), TrainingCategory.class);
                        setViewPager(trainingCategories);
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
            e.printStackTrace();
            showErrorLoading(e.getMessage(), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }

}
