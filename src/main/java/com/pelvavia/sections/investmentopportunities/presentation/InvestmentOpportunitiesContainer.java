/*
 * Fragment that shows investment opportunities as swipeable tabs, with one child fragment page per
 * category. initViews builds the pages from a fixed list of five categories, then opens the tab
 * that the menuType argument asks for. getInvestmentCategories can rebuild the tabs instead: it
 * draws them first from a shared-preference cache and then from a server response, and it writes
 * the server list back to the cache. onResume reports the screen to Firebase Analytics and to the
 * tracker.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.pelvavia.common.BaseFragment;
import com.pelvavia.sections.investmentopportunities.domain.TabCategory;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceInvestmentOpportunitiesCategories;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentOpportunitiesContainer extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the menu type that initViews reads to pick the
     * first tab.
     */
    private static final String TYPE = "MENU_TYPE_SELECTED";

    ViewPager viewPager;
    TabLayout tabLayout;

    public static InvestmentOpportunitiesContainer newInstance(int menuType) {
        InvestmentOpportunitiesContainer fragment = new InvestmentOpportunitiesContainer();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, menuType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Assigned here, before onResume, which uses it for the screen-view report.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from analytics or from the BaseActivity cast is caught and ignored, so
        // tracking can never stop the fragment from resuming.
        try {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Investment Opportunities", this.getClass().getSimpleName());
            tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
    }

    public void initViews(View view) {
        super.initView(view);
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);

        // The insertion order, not the ids, fixes each page index: IPO 0, FPO 1, Auction 2,
        // Right/Dividend 3, Bond/Debentures 4. The selection below relies on this order.
        this.setViewPager(new ArrayList<TabCategory>() {{
            add(new TabCategory(2, "IPO"));
            add(new TabCategory(3, "FPO"));
            add(new TabCategory(1, "Auction"));
            add(new TabCategory(5, "Right/Dividend"));
            add(new TabCategory(4, "Bond/Debentures"));
        }});

        // The menu type is mapped from a category id to a page index. For example, 2 gives page 0,
        // 1 gives page 2 and 5 gives page 3. Any other value, including 3 and 4, leaves the pager
        // on its default page.
        if (getArguments() != null) {
            int menuType = getArguments().getInt(TYPE);
            if (menuType == 2) {
                viewPager.setCurrentItem(0, true);
            } else if (menuType == 1) {
                viewPager.setCurrentItem(2, true);
            } else if (menuType == 5) {
                viewPager.setCurrentItem(3, true);
            }
        }
    }

    /**
     * Builds one page and one tab label per category, in list order. Id 5 gets the Right/Dividend
     * fragment, and every other id gets the generic opportunity fragment created with that id.
     */
    private void setViewPager(ArrayList<TabCategory> investmentOpportunitiesCategories) {
        ArrayList<Fragment> list = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();
        for (TabCategory investmentOpportunitiesCategory : investmentOpportunitiesCategories) {
            if (investmentOpportunitiesCategory.getCategoryID() == 5) {
                list.add(InvestmentOppotunityRightDividendFragment.newInstance(investmentOpportunitiesCategory.getCategoryID()));
            } else {
                list.add(InvestmentOpportunityFragment.newInstance(investmentOpportunitiesCategory.getCategoryID()));
            }
            tabNames.add(investmentOpportunitiesCategory.getCategoryName());
        }
        // The adapter, offscreen limit and tab wiring are applied inside runInUiThread, because
        // this method is also called from the network callback. The fragment list and label array
        // are captured as built above.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), list, tabNames.toArray(new String[tabNames.size()])));
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(TabLayout.MODE_AUTO);
            }
        });
        viewPager.setOffscreenPageLimit(4);
        // Switches the base fragment from its loading state to its data view once the pages are
        // set.
        showDataView();
    }


    /**
     * Shows loading, then fills the tabs from the cached category JSON if that holds at least one
     * entry, so pages appear before the request finishes. It then posts an empty JSON body to the
     * categories endpoint. A successful reply rebuilds the tabs and refreshes the cache.
     */
    public void getInvestmentCategories() {
        showLoading();
        try {
            final SharedPreferenceInvestmentOpportunitiesCategories sharedPref = new SharedPreferenceInvestmentOpportunitiesCategories(getContext());
            String existingCategories = sharedPref.getCategories();
            // A null or empty cache skips the early render, and the screen stays in its loading
            // state until the callback runs.
            if (existingCategories != null && (!existingCategories.isEmpty())) {
                JSONArray jsonArray = new JSONArray(existingCategories);
                List<TabCategory> investmentOpportunitiesCategories = GsonUtils.getListFromJsonArray(jsonArray, TabCategory.class);
                if (investmentOpportunitiesCategories.size() > 0) {
                    setViewPager((ArrayList<TabCategory>) investmentOpportunitiesCategories);
                }
            }
            JSONObject jsonObject = new JSONObject();
            api.post(Urls.GET_INVESTMENT_OPPORTUNITIES_CATEGORIES, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A reply that is null or lacks the "investmentCategories" key is sent to
                    // onError with the text "Server Error".
                    if (mResult != null && mResult.has("investmentCategories")) {
                        JSONArray jsonArray = mResult.getJSONArray("investmentCategories");
                        ArrayList<TabCategory> investmentOpportunitiesCategories = (ArrayList<TabCategory>) GsonUtils.getListFromJsonArray(jsonArray, TabCategory.class);
                        setViewPager(investmentOpportunitiesCategories);
                        // The cache is written only after the tabs are rebuilt from the same
                        // array, so the next visit starts from the latest server list.
                        sharedPref.setCategories(jsonArray.toString());
                    } else {
                        onError("Server Error");
                    }
                }

                @Override
                public void onError(final String mErrorMessage) {
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error screen appears only when no pages exist. When cached tabs
                            // were already shown, a failed refresh leaves them in place.
                            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                                showErrorLoading(mErrorMessage, getString(R.string.text_retry), R.drawable.ic_network_error);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception raised while reading the cache or starting the request shows the
            // generic server error with a retry action.
            e.printStackTrace();
            showErrorLoading(getString(R.string.error_server), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
