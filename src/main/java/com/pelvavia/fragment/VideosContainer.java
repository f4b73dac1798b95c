/*
 * Shows video categories as tabs, one page per category. It fetches the category list from the
 * server, sorts it, and builds one VideosFragment per category, each keyed by its category ID. The
 * pager and tabs are attached on the UI thread once that list arrives. A reload button re-runs the
 * same request, and each resume reports the screen to both analytics services.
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
import com.pelvavia.model.VideoCategory;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class VideosContainer extends BaseFragment {

    public VideosContainer() {
        // Required empty public constructor
    }

    public static VideosContainer newInstance() {
        VideosContainer fragment = new VideosContainer();
        return fragment;
    }

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance is created here because onResume uses it on every return to the
        // screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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
        // Reports the screen to Firebase under a fixed name, then to the tracker under the host
        // activity's toolbar title. The cast means the host must be a BaseActivity.
        firebaseAnalytics.setCurrentScreen(getActivity(), "Videos", getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initViews(View view) {
        super.initView(view);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVideosCategories();
            }
        });
        // Starts the category request. The pager and tabs are only touched later, inside the
        // success callback, through setViewPager.
        getVideosCategories();
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void setViewPager(ArrayList<VideoCategory> list) {
        // Tab order follows VideoCategory's own ordering, not the server's order.
        Collections.sort(list);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();
        // The fragment list and tab-name list are filled in step, so page i always carries the
        // title of category i.
        for (VideoCategory category : list) {
            fragments.add(VideosFragment.newInstance(category.getVideoCategoryID()));
            tabNames.add(category.getCategoryName());
        }
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));
                // Keeps up to two pages on each side of the current one alive, so nearby category
                // lists are not rebuilt on every swipe.
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(viewPager);
                // More than four tabs makes the strip scroll, so five categories scroll and four
                // share the width.
                if (tabNames.size() > 4)
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                else
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);

            }
        });
    }


    public void getVideosCategories() {

        showLoading();

        try {
            // The body is an empty JSON object, so the request carries no filters.
            api.post(Urls.GET_VIDEOS_CATEGORIES, null, new JSONObject(), new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    // A response can arrive after the fragment is detached. getString and the view
                    // updates need it attached, so the response is dropped then.
                    if (!isAdded())
                        return;
                    // A null response or one without a videoCategories array counts as a server
                    // error and shows the retry state.
                    if (jsonObject != null && jsonObject.has("videoCategories")) {
                        ArrayList<VideoCategory> categories = (ArrayList<VideoCategory>) GsonUtils.getListFromJsonArray(jsonObject.getJSONArray("videoCategories"), VideoCategory.class);
                        setViewPager(categories);
                        showDataView();
                    } else
                        showErrorLoading("Server Error", getString(R.string.text_retry), R.drawable.ic_network_error);
                }

                @Override
                public void onError(String s) {
                    if (isAdded())
                        showErrorLoading(s, getString(R.string.text_retry), R.drawable.ic_network_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Handles exceptions thrown while the request is being sent, as opposed to failures
            // reported later through onError.
            showErrorLoading(e.getMessage(), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }

}
