/*
 * Shows a scrollable list of news items, either for one company (when a non-empty code is passed
 * in) or the general latest-news feed (empty code, category 0). Cached items from mDatabaseManager
 * are shown at once, then a first page is requested from the server. Further pages are requested
 * when the list is scrolled to the end, using the last item's newsId as a cursor in lastID. Each
 * server response is written back to the database and either replaces the list (first page) or is
 * appended (later pages). Swipe-to-refresh and the reload button restart from the first page.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.NewsDetailActivity;
import com.pelvavia.adapter.NewsListRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.NewsDateComparator;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.News;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;
import com.pelvavia.sharedPreferenceManager.SharedPreferencesNewsImageLink;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.NewsResponseWrapper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Acts as its own item-click, scroll-end and swipe-refresh listener, so all three user actions
 * lead back into fetchNews.
 */
public class CompanyNewsFragment extends BaseFragment implements OnRecyclerViewItemClickListner<News>, RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mNewsListView;
    NewsListRecyclerAdapter mNewsListRecyclerAdapter;
    private static final String CODE = "code";
    /**
     * Stays empty when the fragment has no arguments; an empty code selects the latest-news feed
     * in loading, storing, analytics and the detail intent.
     */
    String companyCode = "";
    /**
     * Paging cursor sent as the request's ID; 0 means "first page", which makes a response replace
     * the list instead of being appended.
     */
    private int lastID = 0;
    /**
     * Set from the response's totalCount; loading more is allowed only while it is above zero.
     */
    int totalRemaingCount;
    /**
     * Set before each request and cleared in both callbacks, so scroll-end events don't start
     * overlapping requests.
     */
    boolean isLoading = false;
    String imageBaseUrl;
    /**
     * Page size sent with every request.
     */
    private int limit=10;

    /**
     * The code travels in the arguments Bundle, so it survives the fragment being recreated by the
     * system.
     */
    public static CompanyNewsFragment newInstance(String code) {
        CompanyNewsFragment fragment = new CompanyNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_event, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing CODE key falls back to "", so that case is reported as the latest-news screen.
        if(getArguments() != null && !getArguments().getString(CODE, "").isEmpty()) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Company News", null);
        } else {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Latest News", getClass().getSimpleName());

            // Casts the host to BaseActivity, so this branch needs to run inside one.
            tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initView(view);
        // mSwipeRefreshLayout and mReloadData come from the base class, so initView has to run
        // before they are used.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mNewsListView = (RecyclerView) view.findViewById(R.id.list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsListView.setHasFixedSize(true);
        mNewsListView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL_LIST));
        // Starts with an empty list; onActivityCreated fills it from the cache before any network
        // result arrives.
        mNewsListRecyclerAdapter = new NewsListRecyclerAdapter(mContext, new ArrayList<News>());
        mNewsListView.addOnScrollListener(new RecyclerViewScrollEndListener( this));
        mNewsListRecyclerAdapter.setOnRecyclerViewItemClickListener(this);
        mNewsListView.setAdapter(mNewsListRecyclerAdapter);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    fetchNews(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Images are turned on only when arguments exist, which newInstance always provides.
        if(getArguments() != null) {
            companyCode = getArguments().getString(CODE);
            mNewsListRecyclerAdapter.setShowImage(true);
        }
        ArrayList<News> newses;
        if(companyCode.isEmpty()) {
            newses = mDatabaseManager.getCategorywiseNews(0);
        } else {
            newses = mDatabaseManager.getNewsData(companyCode);
        }
        // Cached rows are sorted with NewsDateComparator before display, so the cache is shown in
        // that comparator's order.
        Collections.sort(newses, new NewsDateComparator());
        setData(newses);
        // setData has just set lastID from the cached list; it is reset so the first request asks
        // for the first page and its result replaces the cache view. The loading indicator is
        // shown only when the cache was empty.
        lastID = 0;
        fetchNews(newses.size() != 0 ? false : true);
    }

    /**
     * When shouldShowLoadingInfo is false, failures keep the current list on screen instead of
     * showing a full-page error.
     */
    protected void fetchNews(final boolean shouldShowLoadingInfo) {
        try {
            this.isLoading = true;
            JSONObject mainJson = new JSONObject();
            mainJson.put("ID", lastID);
            mainJson.put("limit", limit);
            mainJson.put("companyCode", companyCode);
            mainJson.put("categoryID", 0);
            // The last item's uploadedDate is sent only for follow-up pages; a first-page request
            // (lastID 0) sends an empty Date.
            if (mNewsListRecyclerAdapter.getItemCount() > 0 && lastID > 0) {
                mainJson.put("Date", mNewsListRecyclerAdapter.getDataList().get(mNewsListRecyclerAdapter.getDataList().size() - 1).uploadedDate);
            } else {
                mainJson.put("Date", "");
            }
            showLog("Request params", mainJson.toString());
            if(shouldShowLoadingInfo) {
                showLoading();
            }
            api.post(Urls.FETCH_COMPANY_NEWS, null, mainJson, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // The callback may arrive after the fragment is detached; isAdded guards every
                    // use of resources and views.
                    if(isAdded()) {
                        isLoading = false;
                        showLog("News ", response.toString());

                        final NewsResponseWrapper mNewsResponseWrapper = GsonUtils.fromJson(response.toString(), NewsResponseWrapper.class);
                        showLog("News ", mNewsResponseWrapper.mNewsList.size() + "ss");
                        imageBaseUrl = mNewsResponseWrapper.imageBaseURL;
                        // Each page is stored under the same key it is later read back with in
                        // onActivityCreated: category 0 for latest news, the company code
                        // otherwise.
                        if(companyCode.isEmpty()) {
                            mDatabaseManager.storeNewsCategoryWise(mNewsResponseWrapper.mNewsList, 0);
                        }else {
                            mDatabaseManager.storeNewsData(mNewsResponseWrapper.mNewsList, companyCode);
                        }
                        // The ID that was actually sent decides replace versus append, not the
                        // current lastID, which may have changed meanwhile.
                        if (mainJson.getInt("ID") == 0) {
                            if (mNewsResponseWrapper.mNewsList.size() > 0) {
                                totalRemaingCount = mNewsResponseWrapper.totalCount;
                                setData(mNewsResponseWrapper.mNewsList);
                            } else {
                                // An empty first page shows the empty state even if cached items
                                // were displayed.
                                showErrorLoading("No News Available", R.drawable.ic_empty_state);
                            }
                        } else {
                            if (mNewsResponseWrapper.mNewsList.size() > 0) {
                                totalRemaingCount = mNewsResponseWrapper.totalCount;
                                runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNewsListRecyclerAdapter.addData(mNewsResponseWrapper.mNewsList);
                                    }
                                });
                                // Example: page items ending with newsId 57 make the next
                                // scroll-end request send ID 57 and that item's uploadedDate. An
                                // empty later page leaves lastID unchanged.
                                lastID = mNewsResponseWrapper.mNewsList.get(mNewsResponseWrapper.mNewsList.size() - 1).newsId;
                            }
                        }
                        SharedPreferencesNewsImageLink sharedPreferences = new SharedPreferencesNewsImageLink(getActivity());

                        // The image base URL is stored only the first time; later values from the
                        // server don't overwrite it.
                        if(sharedPreferences.getNewsImageUrl().isEmpty()) {
                            sharedPreferences.setNewsImageUrl(imageBaseUrl);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if(isAdded()){
                        isLoading= false;
                        try {
                            // A full-screen error is shown only for a first-page request that
                            // showed the loader and has nothing to display; otherwise the existing
                            // list stays visible.
                            if(mainJson.getInt("ID")==0 && shouldShowLoadingInfo && mNewsListRecyclerAdapter.getItemCount()==0){
                                // Network failures are recognised by the message containing the
                                // localized "network not available" text.
                                if(isAdded() && message.contains(getResources().getString(R.string.text_network_not_avaliable))){
                                    onNetworkError(message);
                                }
                                else{
                                    showMessage(mNewsListRecyclerAdapter.getItemCount(), message, R.drawable.ic_network_error);
                                }

                            }else{
                                showDataView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(isAdded()&& shouldShowLoadingInfo){
                                showMessage(mNewsListRecyclerAdapter.getItemCount(), getString(R.string.text_internal_error), R.drawable.ic_internal_error);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            if(isAdded() && shouldShowLoadingInfo) {
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(mNewsListRecyclerAdapter.getItemCount(), getString(R.string.text_internal_error), R.drawable.ic_internal_error);
                    }
                });
            }
        }
    }

    /**
     * A non-empty list replaces the adapter contents and moves lastID to its last item; an empty
     * one shows the empty state instead.
     */
    private void setData(final ArrayList<News> newsArrayList) {
        if (newsArrayList.size() > 0) {
            showDataView();
            lastID = newsArrayList.get(newsArrayList.size() - 1).newsId;
            runInUiThread(new Runnable() {
                @Override
                public void run() {
                    mNewsListRecyclerAdapter.updateData(newsArrayList);
                }
            });

        } else {
            showErrorLoading("No News Available");
        }
    }

    /**
     * With an empty list the error fills the screen with a retry option; with items already shown
     * only a snackbar appears.
     */
    @Override
    protected void onNetworkError(String message) {
        super.onNetworkError(message);
        if(mNewsListRecyclerAdapter.getDataList().size() < 1) {
            showErrorLoading(message, getString(R.string.text_try_again), R.drawable.ic_network_error);
        } else {
            showSnackBarOnError(message);
        }
    }

    @Override
    public void onRecyclerViewItemClick(News data, int position) {
        try {
            Log.d("News", data.categoryName+ "POsition "+ position
            );
            Intent mIntent = new Intent(getActivity(), NewsDetailActivity.class);
            if(companyCode.isEmpty()) {
                // The latest-news feed passes newsType 0; company news leaves that extra unset.
                mIntent.putExtra("newsType", 0);
            }
            mIntent.putExtra("id", data.newsId);
            mIntent.putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true);
            // The clicked News is saved to preferences before the activity starts, so
            // NewsDetailActivity can read it without another request.
            new SharedPreferenceHelperNewsAnnouncementDetail(getActivity()).setNewsDetail(data);
            startActivity(mIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scrollEndReached() {
        // Ignored while a request is running or when the last response reported totalCount 0.
        if(shouldLoadMore()) {
            fetchNews(false);
        }
    }

    private boolean shouldLoadMore() {
        return (!isLoading && totalRemaingCount > 0);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the response replace the list, as on first load; no
        // full-screen loader is shown because items may already be visible.
        lastID = 0;
        fetchNews(false);
    }
}
