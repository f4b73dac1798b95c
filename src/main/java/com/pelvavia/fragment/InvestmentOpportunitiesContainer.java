/*
 * Shows investment opportunity categories as tabs, one InvestmentOpportunityFragment per category,
 * in a ViewPager linked to a TabLayout. getInvestmentCategories first builds the tabs from a
 * category list cached in shared preferences. It then requests the list from the server, rebuilds
 * the tabs from the reply and caches that reply. setViewPager sorts the categories, creates the
 * pages and tab titles, and installs them on the UI thread. The network error path shows the
 * full-screen error view only while no tabs exist, so cached tabs stay usable.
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
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.InvestmentOpportunitiesCategory;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceInvestmentOpportunitiesCategories;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentOpportunitiesContainer extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    public static InvestmentOpportunitiesContainer newInstance() {
        return new InvestmentOpportunitiesContainer();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the inflated layout, so it runs here; it also starts the first load.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Investment Opportunities", InvestmentOpportunitiesContainer.this.getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initViews(View rootView) {
        super.initView(rootView);

        // The error view's reload button reruns the whole load, cache first.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvestmentCategories();
            }
        });

        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.viewPager);
        getInvestmentCategories();
    }

    private void setViewPager(ArrayList<InvestmentOpportunitiesCategory> investmentOpportunitiesCategories) {
        // Sorts the caller's list in place by the category's own natural ordering.
        Collections.sort(investmentOpportunitiesCategories);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();

        for (InvestmentOpportunitiesCategory investmentCategory : investmentOpportunitiesCategories) {
            // Each page receives only the category ID; tab titles come from the matching names,
            // index for index.
            fragments.add(InvestmentOpportunityFragment.newInstance(investmentCategory.getCategoryID()));
            tabNames.add(investmentCategory.getCategoryName());
        }

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));
                // Keeps two pages on each side of the current one alive, so nearby tabs are not
                // recreated on each swipe.
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(viewPager);
                // More than four tabs scroll, while four or fewer share the width: 5 categories
                // give a scrollable bar, 4 give a fixed one.
                if (tabNames.size() > 4) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }


            }
        });

        // Ends the loading view started by getInvestmentCategories.
        showDataView();
    }

    public void getInvestmentCategories() {

        // Shown on every call, even when cached tabs replace it right away.
        showLoading();

        try {
            final SharedPreferenceInvestmentOpportunitiesCategories sharedPref = new SharedPreferenceInvestmentOpportunitiesCategories(getContext());
            String investmentOpportunitiesCategories = sharedPref.getCategories();
            // A missing or empty cache string skips straight to the request; a cached list with no
            // entries builds no tabs.
            if (investmentOpportunitiesCategories != null && !investmentOpportunitiesCategories.isEmpty()) {
                ArrayList<InvestmentOpportunitiesCategory> categories = (ArrayList<InvestmentOpportunitiesCategory>) GsonUtils.getListFromJsonArray(new JSONArray(investmentOpportunitiesCategories), InvestmentOpportunitiesCategory.class);
                if (categories.size() > 0) {
                    setViewPager(categories);
                }
            }
            // The request is sent even when cached tabs were shown, so a valid server reply
            // replaces the cached tabs when it arrives.
            JSONObject jsonObject = new JSONObject();
            api.post(Urls.GET_INVESTMENT_OPPORTUNITIES_CATEGORIES, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    if (jsonObject != null && jsonObject.has("investmentCategories")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("investmentCategories");
                        ArrayList<InvestmentOpportunitiesCategory> categories = (ArrayList<InvestmentOpportunitiesCategory>) GsonUtils.getListFromJsonArray(jsonArray, InvestmentOpportunitiesCategory.class);
                        setViewPager(categories);
                        // Saved after the tabs are set, as the JSON text of the array, which is
                        // the same format read back above.
                        sharedPref.setCategories(jsonArray.toString());
                    } else {
                        // A reply without the investmentCategories array is handled as an error.
                        this.onError("Server Error");
                    }
                }

                @Override
                public void onError(final String message) {
                    // Posted to the UI thread because it reads the pager adapter and may switch
                    // the screen.
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // show the error screen only while no tabs are shown yet
                            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                                showErrorLoading(message, getString(R.string.text_retry), R.drawable.ic_network_error);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when parsing the cached JSON or sending the request throws; unlike onError,
            // this shows the error view without checking for existing tabs.
            e.printStackTrace();
            showErrorLoading(getString(R.string.error_server), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }

}
