/*
 * Shows a paged list of news for one category, first from the rows cached by DatabaseManager and
 * then from pages requested at the GET_NEWS_BY_CATEGORY endpoint. onActivityCreated reads the
 * category from the arguments, loads the cached rows through asynCommunicator, and requests the
 * first page. A first-page response is stored and the list is rebuilt from the database, while
 * later pages are stored and appended. Scroll end, swipe refresh and the reload button all go
 * through fetchNews, where the inProgress flag blocks a new request while one is running. Tapping
 * an item saves it to shared preferences and opens NewsDetailActivity.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.asynctask.AsynCommunicator;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.helper.NewsDateComparator;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.sections.news.domain.NewsOld;
import com.pelvavia.sections.news.presentation.NewsListRecyclerAdapter;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//media fragment implements the onScrollEndReachListener
public class MediaNewsFragment extends BaseFragment implements OnRecyclerViewItemClickListner<NewsOld>, RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    //bundle key
    public static final String NEWS_TYPE = "news_type";
    /**
     * newInstance stores the title under the same literal string, so onResume can read it through
     * this key for the analytics screen name.
     */
    public static final String TITLE = "title";
    RecyclerView mNewsListView;
    NewsListRecyclerAdapter mNewsListRecyclerAdapter;

    //true while a news request is running
    private boolean inProgress = false;

    //news category requested from the api and database
    int newsType = 0;

    /**
     * Stays null until onActivityCreated assigns it, so the database load and the response handler
     * must not run before that.
     */
    DatabaseManager databaseManager = null;

    //page size
    private final int limit = 10;

    /**
     * Built in the constructor so the database read and its result handling share the fragment's
     * newsType and adapter.
     */
    private AsynCommunicator asynCommunicator;

    public MediaNewsFragment() {


        // fetchFromDatabase calls doInbackground directly, so the read, the sort and
        // notifyComplete all run on the calling thread.
        asynCommunicator = new AsynCommunicator<ArrayList<NewsOld>>() {

            @Override
            public void doInbackground() {
                ArrayList<NewsOld> listNews = databaseManager.getCategorywiseNews(newsType);
                Collections.sort(listNews, new NewsDateComparator());
                notifyComplete(listNews);
            }

            @Override
            public void notifyComplete(ArrayList<NewsOld> result) {
                // Passing true replaces the whole adapter list instead of appending, because the
                // database holds every stored page of this category.
                setListItems(result, true);
            }
        };

    }

    /**
     * Puts the category and title in the arguments so onActivityCreated and onResume can read them
     * back when the fragment is recreated.
     */
    public static MediaNewsFragment newInstance(int newsType, String title) {

        MediaNewsFragment mediaNewsFragment = new MediaNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NEWS_TYPE, newsType);
        bundle.putString("title", title);
        mediaNewsFragment.setArguments(bundle);
        return mediaNewsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onResume can report the screen to Firebase Analytics.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_company_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        super.initView(view);
        // A swipe gesture calls onRefresh, which reloads from offset 1.
        getMSwipeRefreshLayout().setOnRefreshListener(MediaNewsFragment.this);
        mNewsListView = view.findViewById(R.id.list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsListView.setHasFixedSize(true);
        mNewsListView.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL));
        // Starts empty; setListItems fills it once the database or network results arrive.
        mNewsListRecyclerAdapter = new NewsListRecyclerAdapter(requireContext(), new ArrayList<NewsOld>(), null);
        mNewsListRecyclerAdapter.setShowImage(true);
        // The listener calls scrollEndReached when the list is scrolled to the bottom, which
        // drives paging.
        mNewsListView.addOnScrollListener(new RecyclerViewScrollEndListener(MediaNewsFragment.this));
        mNewsListRecyclerAdapter.setOnRecyclerViewItemClickListener(MediaNewsFragment.this);
        mNewsListView.setAdapter(mNewsListRecyclerAdapter);

        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error or empty state reloads from the first page.
                fetchNews(1);
            }
        });

    }

    //shows the news on the main thread, replacing or appending to the list
    public void setListItems(final List<NewsOld> arrayList, final boolean updateData) {
        // Stops here if the fragment is detached, since the adapter and getString need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        // Adapter changes are posted to the main looper because callers may run off the main
        // thread. The casts rely on each caller passing an ArrayList, which both callers do. An
        // adapter left empty afterwards shows the no-data state instead of a blank list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateData) {
                    mNewsListRecyclerAdapter.updateData((ArrayList<NewsOld>) arrayList);
                    showDataView();
                } else {
                    mNewsListRecyclerAdapter.addData((ArrayList<NewsOld>) arrayList);
                    showDataView();
                }
                //show message
                if (mNewsListRecyclerAdapter.getItemCount() == 0)
                    showErrorLoading(getString(R.string.no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            firebaseAnalytics.setCurrentScreen(getActivity(), getArguments().getString(TITLE), getClass().getSimpleName());
        }
        // Assumes the host activity is a BaseActivity and uses its toolbar title as the tracker
        // screen name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears leftover items so a recreated view does not show duplicates once the database
        // rows are loaded again.
        mNewsListRecyclerAdapter.getDataList().clear();
        databaseManager = DatabaseManager.getInstance(getContext());
        if (getArguments() != null) {
            newsType = getArguments().getInt(NEWS_TYPE);
        }

        // Cached rows are requested before the network page, so stored news can appear before the
        // response arrives.
        try {
            fetchFromDatabase();
            fetchNews(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void fetchFromDatabase() {
        asynCommunicator.doInbackground();
    }

    //fetch from api
    private void fetchNews(final int offset) {
        // Drops the call while another request is running, so scroll, refresh and reload cannot
        // start overlapping pages.
        if (inProgress) {
            return;
        }

        inProgress = true;

        try {


            // The full-screen loader only shows for an empty list; otherwise the existing items
            // stay visible while the next page loads.
            if (mNewsListRecyclerAdapter.getItemCount() == 0) {
                showLoading();
            }

            // The offset is a 1-based item position: scrollEndReached with 10 items sends 11,
            // asking for items 11 to 20.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("categoryID", newsType);

            showLog("media_news_request", jsonObject.toString());

            api.post(Urls.GET_NEWS_BY_CATEGORY, null, jsonObject, new Callback<JSONArray>() {
                @Override
                public void onSuccess(final JSONArray mResult) throws Exception {
                    if (isAdded()) {
                        showLog("media_news_response", mResult.toString());

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The response is parsed into NewsOld objects on the main thread,
                                // just before the adapter update that uses them.
                                ArrayList<NewsOld> results = (ArrayList<NewsOld>) getListFromJsonArray(mResult, NewsOld.class);
                                try {
                                    databaseManager.storeNewsCategoryWise(results, newsType);
                                    // Offset 1 means a fresh load, so the list is cleared and
                                    // rebuilt from the database, which now holds the new page
                                    // merged with older stored items, sorted by date.
                                    if (jsonObject.getInt("offset") == 1) {
                                        mNewsListRecyclerAdapter.clearList();
                                        fetchFromDatabase();
                                    } else {
                                        // Later pages are appended to the visible list as they
                                        // came back, without a database reload.
                                        setListItems(results, false);
                                    }
                                } catch (Exception e) {
                                    if (isAdded()) {
                                        showMessage(mNewsListRecyclerAdapter.getItemCount(), getString(R.string.text_internal_error), R.drawable.ic_network_error);
                                    }
                                }
                            }
                        });

                        // The flag is cleared right after posting, before the posted work runs.
                        inProgress = false;
                    }
                }

                @Override
                public void onError(String mError) {
                    if (isAdded()) {
                        // The current item count is passed so showMessage can choose how to show
                        // the error for an empty or a filled list.
                        showMessage(mNewsListRecyclerAdapter.getItemCount(), mError, R.drawable.ic_network_error);
                    }
                    inProgress = false;

                }
            });

        } catch (Exception e) {
            // Catches failures while building the JSON body or starting the request, and clears
            // the flag so later requests are not blocked.
            e.printStackTrace();
            if (isAdded()) {
                showMessage(mNewsListRecyclerAdapter.getItemCount(), getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            }
            inProgress = false;

        }

    }

    //news detail
    @Override
    public void onRecyclerViewItemClick(NewsOld news, int position) {

        try {
            Utility.showLog("News", news.getCategoryName() + "Position " + position);
            // The detail screen receives the category, the item id and a flag that it was opened
            // from this list.
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("newsType", newsType);
            intent.putExtra("id", news.getNewsId());
            intent.putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true);
            // The full item is saved to shared preferences before the activity starts.
            new SharedPreferenceHelperNewsAnnouncementDetail(getActivity()).setNewsDetail(news);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void scrollEndReached() {
        // A count that is a multiple of the page size means the last page may have been full: 20
        // items fetches from 21, but 15 items means the end was reached and nothing is sent. With
        // 0 items it asks for offset 1.
        if ((mNewsListRecyclerAdapter.getItemCount() % limit) == 0 && !inProgress) {
            fetchNews(mNewsListRecyclerAdapter.getItemCount() + 1);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from the first page, which clears the list and rebuilds it
        // from the database.
        fetchNews(1);
    }


}
