/*
 * Lists announcements for one company, or a general feed when the company code is empty, paging
 * through them with an ID and date cursor. onActivityCreated shows cached rows for the general
 * feed, resets the cursor and requests the first page; scrolling to the end requests later pages
 * through scrollEndReached. Each response is written to the local database; a first page is then
 * reread from the database to replace the list, while later pages are appended directly. lastID is
 * the shared cursor: zero means first page, and setData or a later page moves it to the ID of the
 * last row. isLoading blocks overlapping page requests until a callback clears it.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.AnnouncementDetailActivity;
import com.pelvavia.adapter.AnnouncementListRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Announcement;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.AnnouncementResponseWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAnnouncementFragment extends BaseFragment implements OnRecyclerViewItemClickListner<Announcement>, RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mNewsListView;
    /**
     * Total count from the last non-empty response; only shouldLoadMore reads it.
     */
    int totalRemaingCount;
    String companyCode = "";
    /**
     * Paging cursor sent as "ID"; 0 requests the first page and the date field is then sent empty.
     */
    private int lastID = 0;
    /**
     * Set after a page request starts and cleared in both callbacks, so scroll events cannot start
     * a second request at the same time.
     */
    boolean isLoading = false;
    private int limit = 10;
    AnnouncementListRecyclerAdapter announcementListRecyclerAdapter;
    /**
     * Image base URL taken from the first page's response.
     */
    String imageBaseUrl;

    public static CompanyAnnouncementFragment newInstance(String code) {
        CompanyAnnouncementFragment fragment = new CompanyAnnouncementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_event, container, false);
    }

    @Override
    public void onViewCreated(View inflatedView, Bundle savedInstanceState) {
        super.onViewCreated(inflatedView, savedInstanceState);
        // The base initView runs before the inherited mReloadData and mSwipeRefreshLayout are used
        // below.
        super.initView(inflatedView);
        mNewsListView = (RecyclerView) inflatedView.findViewById(R.id.list);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsListView.setHasFixedSize(true);
        mNewsListView.addItemDecoration(new DividerItemDecoration(inflatedView.getContext(), DividerItemDecoration.VERTICAL_LIST));
        announcementListRecyclerAdapter = new AnnouncementListRecyclerAdapter(mContext, new ArrayList<>());
        // The scroll listener calls scrollEndReached, which is what loads later pages.
        mNewsListView.addOnScrollListener(new RecyclerViewScrollEndListener(this));
        announcementListRecyclerAdapter.setOnRecyclerViewItemClickListener(this);
        mNewsListView.setAdapter(announcementListRecyclerAdapter);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAnnouncement(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty code marks the general feed, which is reported under a different screen name.
        if (companyCode.length() == 0) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Announcement", "AnnouncementFragment");
        } else {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Company Announcement", null);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            companyCode = getArguments().getString("code");

        }
        boolean hasCachedRows = false;
        // Cached rows are read only for the general feed; a company view always starts empty, so
        // hasCachedRows stays false and the loader is shown.
        if (companyCode.length() == 0) {
            ArrayList<Announcement> announcements = mDatabaseManager.getAnnouncementData(companyCode);
            setData(announcements);
            hasCachedRows = announcements.size() > 0;

        }
        // setData above moved lastID to the last cached row; resetting it makes the fetch a
        // first-page request that replaces the list.
        lastID = 0;
        // The full-screen loader appears only when no cached rows were shown.
        fetchAnnouncement(!hasCachedRows);
    }

    protected void fetchAnnouncement(boolean isInitialLoad) {
        try {
            JSONObject mainJson = new JSONObject();
            mainJson.put("ID", lastID);
            mainJson.put("limit", limit);
            mainJson.put("companyCode", companyCode);
            mainJson.put("categoryID", 0);
            // For later pages the last listed row's date is sent with its ID, so the server can
            // continue after it.
            if (announcementListRecyclerAdapter.getItemCount() > 0 && lastID > 0)
                mainJson.put("Date", announcementListRecyclerAdapter.getDataList().get(announcementListRecyclerAdapter.getDataList().size() - 1).date);
            else {
                mainJson.put("Date", "");
            }
            showLog("Request params", mainJson.toString());

            if (isInitialLoad) {
                showLoading();
            }
            api.post(Urls.FETCH_COMPANY_ANNOUNCEMENT, null, mainJson, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    if (isAdded()) {

                        isLoading = false;
                        showLog("News ", mResult.toString());
                        final AnnouncementResponseWrapper mAnnouncementResponseWrapper = GsonUtils.fromJson(mResult.toString(), AnnouncementResponseWrapper.class);
                        showLog("News ", mAnnouncementResponseWrapper.announcementsList.size() + "ss");
                        mDatabaseManager.storeAnnouncementData(mAnnouncementResponseWrapper.announcementsList, companyCode);
                        // The ID sent in this request, not the current lastID, decides replace or
                        // append, so a response is handled as the page it was asked for.
                        if (mainJson.getInt("ID") == 0) {
                            if (mAnnouncementResponseWrapper.announcementsList.size() > 0) {
                                totalRemaingCount = mAnnouncementResponseWrapper.totalCount;
                                imageBaseUrl = mAnnouncementResponseWrapper.imageBaseURL;
                                // The first page is reread from the database after storing, so the
                                // list shows the stored rows rather than only this response.
                                ArrayList<Announcement> announcements = mDatabaseManager.getAnnouncementData(companyCode);
                                setData(announcements);
                            } else {
                                // With no rows in the first page, the empty state replaces the
                                // list.
                                showErrorLoading("No Announcement Available", R.drawable.ic_empty_state);
                            }
                        } else {
                            // An empty later page changes nothing and leaves lastID where it was.
                            if (mAnnouncementResponseWrapper.announcementsList.size() > 0) {
                                totalRemaingCount = mAnnouncementResponseWrapper.totalCount;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        announcementListRecyclerAdapter.addNewItems(mAnnouncementResponseWrapper.announcementsList);
                                    }
                                });
                                // Example: a page whose rows end at ID 41 sets lastID to 41, so
                                // the next scroll request sends ID 41 and that row's date.
                                lastID = mAnnouncementResponseWrapper.announcementsList.get(mAnnouncementResponseWrapper.announcementsList.size() - 1).id;

                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // Errors are not reported while the fragment is not visible.
                    isLoading = false;
                    // Only a failed first page, with lastID still 0, shows anything; a failed
                    // later page just clears isLoading so scrolling can retry.
                    if (isVisible()) {
                        if (lastID == 0) {
                            // The network-unavailable text is recognised by substring match
                            // against the string resource; with an empty list it becomes the
                            // full-screen network error.
                            if (errorMessage != null && errorMessage.contains(getResources().getString(R.string.text_network_not_avaliable)) && announcementListRecyclerAdapter.getItemCount() == 0) {
                                onNetworkError(errorMessage);
                            } else {
                                if (announcementListRecyclerAdapter.getItemCount() == 0) {
                                    onNetworkError(getString(R.string.text_unknown_server_error));
                                } else {
                                    // With rows on screen, the error goes to a snackbar as either
                                    // the network or the unknown-server message.
                                    showSnackBarOnError(errorMessage != null && errorMessage.contains(getResources().getString(R.string.text_network_not_avaliable)) ? getString(R.string.text_network_not_avaliable) : getString(R.string.text_unknown_server_error));
                                }
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Raised only by the JSON puts that build the request; the internal-error screen is
            // shown if the fragment is still attached.
            e.printStackTrace();
            if (isAdded()) {
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            }
        }

    }


    private void setData(ArrayList<Announcement> newsList) {
        if (newsList.size() > 0) {
            // The cursor moves to the last row's ID, so the next scroll request continues from
            // there.
            lastID = newsList.get(newsList.size() - 1).id;
            // The adapter update is posted to the main looper while showDataView runs at once on
            // the calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    announcementListRecyclerAdapter.setItemList(newsList);
                }
            });

            showDataView();
        } else {
            showErrorLoading("No Announcement Available");
        }
    }

    @Override
    protected void onNetworkError(String errorMessage) {
        // The full-screen error is shown only when the list is empty, so rows already shown are
        // never hidden by it.
        if (announcementListRecyclerAdapter.getDataList().size() < 1) {
            showErrorLoading(errorMessage, getString(R.string.text_try_again), R.drawable.ic_network_error);
        }
    }

    @Override
    public void onRecyclerViewItemClick(Announcement data, int position) {
        Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
        // The chosen announcement is passed to the detail screen through this shared-preferences
        // helper, not the intent; the extra only marks where the screen was opened from.
        SharedPreferenceHelperNewsAnnouncementDetail sharedPreferenceHelper = new SharedPreferenceHelperNewsAnnouncementDetail(getActivity());
        sharedPreferenceHelper.setAnnouncementDetail(data);
        intent.putExtra("IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT", true);
        startActivity(intent);
    }

    @Override
    public void scrollEndReached() {
        // The flag is set right after the request starts, and onSuccess or onError clears it.
        if (!isLoading) {
            fetchAnnouncement(false);
            isLoading = true;
        }
    }

    private boolean shouldLoadMore() {
        // True only when no page request is pending and the last reported total was above zero.
        return !isLoading && totalRemaingCount > 0;
    }


    @Override
    public void onRefresh() {
        // Resetting the cursor makes the refresh a first-page request that replaces the list;
        // false keeps the full-screen loader off while the swipe indicator is showing.
        lastID = 0;
        fetchAnnouncement(false);
    }

}
