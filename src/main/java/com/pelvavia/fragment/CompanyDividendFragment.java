/*
 * Shows one company's dividend history, first from a locally cached response and then from the
 * server. onActivityCreated reads the company code from the arguments, fills the adapter from the
 * database copy, then starts a request. A response with responseCode 1 replaces the list and
 * overwrites the cache with the raw response, so the next open starts from it. The reload button
 * and swipe-to-refresh both call fetchDividend again. Whether a failure shows a full-screen error
 * state or only a snackbar depends on whether the adapter already holds rows.
 */
package com.pelvavia.fragment;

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
import com.pelvavia.adapter.DividendListRecycleAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Dividend;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyDividendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays empty until onActivityCreated copies the "code" argument. It is used both as the
     * database key and as the request parameter.
     */
    String companyCode = "";
    RecyclerView rvDividendList;
    DividendListRecycleAdapter dividendListRecycleAdapter;
    /**
     * Stores the code under the same "code" key that onActivityCreated reads back.
     */
    public static CompanyDividendFragment newInstance(String companyCode) {
        CompanyDividendFragment fragment = new CompanyDividendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", companyCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here because onResume calls setCurrentScreen on it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_dividend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments run onViewCreated before onActivityCreated, so the adapter exists by the time
        // cached data is loaded into it.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Company Dividend Fragment", null);
    }

    private void initViews(View view) {
        // Runs before the listeners below are attached to the base class's mReloadData and
        // mSwipeRefreshLayout.
        super.initView(view);
        rvDividendList = view.findViewById(R.id.rvDividendList);
        rvDividendList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvDividendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dividendListRecycleAdapter = new DividendListRecycleAdapter();
        rvDividendList.setAdapter(dividendListRecycleAdapter);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchDividend();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, companyCode stays "" and is still used as the key and the parameter.
        if (getArguments() != null) {
            this.companyCode = getArguments().getString("code");
        }
        // Cached rows go in first, so fetchDividend sees a non-empty adapter, skips the loading
        // view and keeps those rows visible during the request.
        setDataFromDatabase();
        fetchDividend();
    }

    /**
     * The cached value is the whole response JSON stored in onSuccess, so it is parsed with the
     * same "dividendHistory" key. Any exception, including one from a null or malformed value, is
     * swallowed and leaves the list unchanged.
     */
    private void setDataFromDatabase() {
        try {
            String json = mDatabaseManager.getCompanyDetail(companyCode, Constants.DIVIDEND_HISTORY);
            // An empty string means nothing has been cached for this company yet.
            if (!json.isEmpty()) {
                ArrayList<Dividend> dividendList = getDividendListFromJsonArray(new JSONObject(json).getJSONArray("dividendHistory"));
                setAdapterListData(dividendList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the adapter content. An empty list switches to the no-data state with try-again
     * text instead of showing a blank list.
     */
    private void setAdapterListData(ArrayList<Dividend> dividendList) {
        dividendListRecycleAdapter.setDividendArrayList(dividendList);
        if (dividendList.size() > 0) {
            showDataView();
        } else {
            showErrorLoading(getString(R.string.no_data),getString(R.string.text_try_again), R.drawable.ic_empty_state);
        }
    }

    private void fetchDividend() {
        try {
            // The loading view appears only when nothing is on screen and the network is up.
            // Otherwise the current rows stay visible while the request runs.
            if (dividendListRecycleAdapter.getItemCount() == 0 && isNetworkAvailable()) {
                showLoading();
            }
            JSONObject param = new JSONObject();
            param.put("companyCode", companyCode);

            api.post(Urls.GET_DIVIEND_HISTORY, null, param, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    // The fragment may have been detached while the request was in flight, and
                    // getString and the view helpers need it attached.
                    if (isAdded()) {
                        showLog("dividend_repsonse", mResult.toString());
                        // Code 1 fills the list, 13 shows the no-data state without try-again
                        // text, and any other code is treated as an error.
                        if (mResult.getInt("responseCode") == 1) {
                            final ArrayList<Dividend> dividendList = getDividendListFromJsonArray(mResult.getJSONArray("dividendHistory"));
                            // The adapter update and the cache write are posted to the main
                            // looper, so both happen on the main thread.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setAdapterListData(dividendList);
                                    // Saves the full raw response rather than the parsed list,
                                    // which is the form setDataFromDatabase expects.
                                    mDatabaseManager.storeCompanyDetail(companyCode, mResult.toString(), Constants.DIVIDEND_HISTORY);
                                }
                            });
                        } else if (mResult.getInt("responseCode") == 13) {
                            showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
                        } else {
                            // When rows are already shown, the server's "ResponseMessage" goes
                            // into a snackbar so the existing rows are not replaced.
                            if (dividendListRecycleAdapter.getItemCount() == 0) {
                                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                            } else {
                                showSnackBarOnError(mResult.getString("ResponseMessage"));
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        if (dividendListRecycleAdapter.getItemCount() == 0 && isAdded()) {
                            showErrorLoading(error, getString(R.string.text_try_again), R.drawable.ic_network_error);
                        } else {
                            showSnackBarOnError(error);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // Reached, for example, when building the JSON parameter throws. The full error state
            // is used only if the list is empty.
            ex.printStackTrace();
            if (isAdded() && dividendListRecycleAdapter.getItemCount() == 0) {
                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
            }

        }
    }

    /**
     * Each array element is turned back into a string and parsed by Gson into a Dividend. An
     * element that fails is logged and skipped, so a 3-element array with one bad entry yields 2
     * rows.
     */
    public ArrayList<Dividend> getDividendListFromJsonArray(JSONArray jsonArrayData) {
        ArrayList<Dividend> dividendArrayList = new ArrayList<>();

        for (int i = 0; i < jsonArrayData.length(); i++) {
            try {
                Dividend dividend = GsonUtils.fromJson(jsonArrayData.get(i).toString(), Dividend.class);
                dividendArrayList.add(dividend);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dividendArrayList;
    }

    @Override
    public void onRefresh() {
        // Offline refresh is handed to the base class handler and sends no request.
        if (isNetworkAvailable()) {
            fetchDividend();
        } else {
            noInternetConnectionWhenSwipeRefresh();
        }
    }
}
