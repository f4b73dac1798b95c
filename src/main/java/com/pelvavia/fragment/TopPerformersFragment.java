/*
 * Shows one ranked list of stock market entries, chosen by an integer type given to newInstance,
 * in a paged RecyclerView. Rows cached in the database for that type are shown first, then a
 * network request fetches fresh data: the first page is stored in the database and read back,
 * while later pages fetched at scroll end are appended straight to the adapter. The inProgress
 * flag and the offset field are shared by the scroll listener, reload button, swipe refresh and
 * request callbacks, which lets only one request run at a time. Parsing runs on a worker thread,
 * and adapter changes are posted back to the main looper.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.TopPerformersAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.NepseStock;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopPerformersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key for the list type; setUrlType and the adapter constructor both read it.
     */
    private static final String FRAGMENT_TYPE = "framgent_type";
    private RecyclerView rvTopPerformers;
    private TopPerformersAdapter topPerformersAdapter;
    private SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate;
    /**
     * Set from the arguments in setUrlType and used as the database key for the cached rows.
     */
    private int fragmentType = 0;
    private String url;
    private TextView txtChTitle;
    private TextView txtChPercentTitle;
    private TextView txtSymTitle;
    private TextView txtLtpTitle;
    private TextView txtSnTitle;
    /**
     * Page size sent with every request; also used to decide whether another page may exist.
     */
    private int limit = 50;
    /**
     * One-based position of the first row to request; 1 means the first page, which is stored in
     * the database instead of appended.
     */
    private int offset = 1;
    /**
     * True while a request is outstanding; fetchTopPerformersData returns at once while it is set,
     * and every request path clears it.
     */
    private boolean inProgress = false;

    /**
     * The type goes into the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static TopPerformersFragment newInstance(int fragmentType) {
        TopPerformersFragment fragment = new TopPerformersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }


    public TopPerformersFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_top_performers, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setUrlType changes the header views that initViews
        // looks up.
        initViews(view);
        setUrlType();
    }

    /**
     * Picks the endpoint and header layout for the type: 0 and 4 keep the default change and
     * percent columns, 1 to 3 hide the percent column and relabel the change column, and 3 also
     * right-aligns it. Any other type leaves url unset.
     */
    private void setUrlType() {
        fragmentType = getArguments().getInt(FRAGMENT_TYPE);
        switch (fragmentType) {
            case 0:
                url = Urls.GET_TOP_GAINERS;
                break;
            case 1:
                url = Urls.GET_TURN_OVERS;
                txtChPercentTitle.setVisibility(View.GONE);
                txtChTitle.setText(getString(R.string.amount_rs));
                break;
            case 2:
                url = Urls.GET_SHARED_TRADED;
                txtChPercentTitle.setVisibility(View.GONE);
                txtChTitle.setText(getString(R.string.qty_shares));
                break;
            case 3:
                url = Urls.GET_NO_TRANSACTIONS;
                txtChPercentTitle.setVisibility(View.GONE);
                txtChTitle.setText(getString(R.string.text_txn));
                txtChTitle.setGravity(Gravity.RIGHT);
                break;
            case 4:
                url = Urls.GET_TOP_LOSERS;
                break;
        }
    }

    private void initViews(View view) {
        super.initView(view);
        sharedPreferenceManagerAsOfDate = new SharedPreferenceManagerAsOfDate(getActivity());
        txtChTitle = view.findViewById(R.id.txtChTitle);
        txtChPercentTitle = view.findViewById(R.id.txtChPercentTitle);
        rvTopPerformers = view.findViewById(R.id.rvTopPerformers);
        rvTopPerformers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTopPerformers.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter gets the same type value that setUrlType reads.
        topPerformersAdapter = new TopPerformersAdapter(new ArrayList<>(), getArguments().getInt(FRAGMENT_TYPE));
        topPerformersAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<NepseStock>() {
            @Override
            public void onRecyclerViewItemClick(NepseStock item, int position) {
                // Opens the company detail screen, passing the tapped row's company code under the
                // extra "code".
                Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("code", item.companyCode);
                startActivity(intent);
            }
        });
        rvTopPerformers.setAdapter(topPerformersAdapter);
        rvTopPerformers.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // A page shorter than limit means the list is complete, so more rows are requested
                // only when the count is an exact multiple of limit. With 100 rows, offset becomes
                // 101 and the third page is fetched without a loading view; with 73 rows nothing
                // is requested.
                if (topPerformersAdapter.getItemCount() % limit == 0 && !inProgress) {
                    offset = topPerformersAdapter.getItemCount() + 1;
                    fetchTopPerformersData(false);
                }
            }
        }, 5));
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets paging so the retry fetches the first page with the loading view shown.
                initiateValues();
                fetchTopPerformersData(true);

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initiateValues() {
        offset = 1;
        inProgress = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so fragmentType has already been set from the arguments.
        final ArrayList<NepseStock> list = mDatabaseManager.fetchTopPerformers(fragmentType);
        // After a 480 ms delay the cached rows are shown, paging is reset and the first page is
        // fetched. The loading view appears only when the cache was empty; otherwise the cached
        // rows stay visible while fresh data loads.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setDataInAdapter(list);
                initiateValues();
                fetchTopPerformersData(list.size() == 0 ? true : false);
            }
        }, 480);
    }

    /**
     * Builds the request body from the current limit and offset, e.g. {"limit":50,"offset":51} for
     * the second page.
     */
    private JSONObject getJsonRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", limit);
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
        }
        return jsonObject;
    }

    /**
     * Called from worker threads, so the adapter is touched only inside a runnable posted to the
     * main looper; nothing is posted once the fragment has no activity.
     */
    private void setDataInAdapter(final ArrayList<NepseStock> list) {
        if (getActivity() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty adapter takes the list as its whole content; otherwise the list is
                // appended as the next page.
                if (topPerformersAdapter.getItemCount() == 0) {
                    topPerformersAdapter.setItemList(list);
                    showDataView();
                } else {
                    topPerformersAdapter.addNewItems(list);
                    showDataView();
                }
                // Shows the empty state when there are still no rows after the update.
                if (topPerformersAdapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
                }
            }
        });
    }

    /**
     * Runs on the request worker thread. It stores the first page for this type, stamped with the
     * current date, and also saves that date in preferences when the formatted date is not empty.
     */
    private void storeInDataBaseAndFetchFromDatabase(final ArrayList<NepseStock> stocks) {
        String asOfDate = DateUtility.getSimpleDateFormatFromUnixDate(Calendar.getInstance().getTimeInMillis());
        mDatabaseManager.storeTopPerformersData(fragmentType, stocks, asOfDate);
        if (!asOfDate.isEmpty()) {
            sharedPreferenceManagerAsOfDate.setAsOfDateTopPerformers(asOfDate);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes the posted setDataInAdapter replace the list with the rows
                // read back from the database instead of appending them, so the view matches the
                // cache.
                topPerformersAdapter.clearList();
                setDataInAdapter(mDatabaseManager.fetchTopPerformers(fragmentType));
                ((TopPerformersContainerFragment) getParentFragment()).initiateToolbar();
            }
        });
    }

    /**
     * Sends one page request for the current offset; showLoading decides both whether the loading
     * view appears and whether failures are reported on screen.
     */
    private void fetchTopPerformersData(final boolean showLoading) {
        // Blocks overlapping calls from scroll end, refresh, reload and startup.
        if (inProgress) {
            return;
        }
        inProgress = true;
        if (Utility.isNetworkAvailable(getContext())) {
            if (showLoading) {
                showLoading();
            }
            // The request body is kept so the callback checks the offset that was actually sent,
            // even if the offset field changes before the response arrives.
            final JSONObject requestParams = getJsonRequest();
            api.post(url, null, requestParams, new Callback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray mResult) throws Exception {
                    if (!isAdded()) {
                        inProgress = false;
                        return;
                    }
                    // Parsing and the database write move off the callback's thread; their results
                    // reach the UI through posts to the main looper.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ArrayList<NepseStock> stocks = (ArrayList<NepseStock>) getListFromJsonArray(mResult, NepseStock.class);
                                // Offset 1 is the first page and replaces the cached list; any
                                // other offset is a later page and is appended.
                                if (requestParams.getInt("offset") == 1) {
                                    storeInDataBaseAndFetchFromDatabase(stocks);
                                } else {
                                    setDataInAdapter(stocks);
                                }
                                inProgress = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                inProgress = false;
                                // A parse failure is reported only when nothing is on screen, so
                                // rows already shown are kept.
                                if (topPerformersAdapter.getItemCount() == 0) {
                                    onError(getString(R.string.internal_error_msg));
                                }
                            }
                        }
                    });
                    thread.start();
                }

                @Override
                public void onError(String error) {
                    inProgress = false;
                    if (!isAdded()) {
                        return;
                    }
                    // Requests made without the loading view, such as scroll-end pages and
                    // refreshes over existing rows, fail without a message.
                    if (showLoading) {
                        showMessage(topPerformersAdapter.getItemCount(), getString(R.string.no_internet), R.drawable.ic_network_error);
                    }
                }
            });
        } else {
            // Without a network no request is sent, and the flag is cleared at once so a later
            // attempt can run.
            inProgress = false;
            if (!isAdded()) {
                return;
            }
            if (showLoading) {
                showMessage(topPerformersAdapter.getItemCount(), getString(R.string.no_internet), R.drawable.ic_network_error);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always fetches the first page and shows the loading view only when the list is
        // empty; if a request is already running, the call returns without fetching.
        offset = 1;
        fetchTopPerformersData(topPerformersAdapter.getItemCount() == 0);
    }
}
