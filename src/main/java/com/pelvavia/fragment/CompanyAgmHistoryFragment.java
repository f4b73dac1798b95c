/*
 * Shows a company's AGM history: the cached JSON for the company is drawn first, then a network
 * request replaces it and refreshes the cache. onActivityCreated reads the company code from the
 * arguments before either step, so the cache lookup and the request both use it. Cached and
 * fetched data both go through setDataInRecyclerView, which parses the agmHistory array into Agm
 * objects and either fills the adapter or switches to the empty state. The adapter's item count
 * decides whether a failure shows a full-screen error or only a snackbar, so rows already on
 * screen are kept.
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
import com.pelvavia.adapter.AgmHistoryListRecycleAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Agm;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyAgmHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays empty until onActivityCreated copies the "code" argument, so both the cache key and
     * the request body depend on that step running first.
     */
    private String companyCode = "";

    AgmHistoryListRecycleAdapter agmHistoryListRecycleAdapter;
    RecyclerView rvAgmHistoryList;

    /**
     * The code is stored under the "code" key, which onActivityCreated reads back.
     */
    public static CompanyAgmHistoryFragment newInstance(String code) {
        CompanyAgmHistoryFragment fragment = new CompanyAgmHistoryFragment();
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
        return inflater.inflate(R.layout.fragment_company_agm_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Company Agm History", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // The base initView runs before the inherited mReloadData and mSwipeRefreshLayout are used
        // below.
        super.initView(view);
        rvAgmHistoryList = (RecyclerView) view.findViewById(R.id.rvAgmHistoryList);
        rvAgmHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAgmHistoryList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));


        agmHistoryListRecycleAdapter = new AgmHistoryListRecycleAdapter();
        rvAgmHistoryList.setAdapter(agmHistoryListRecycleAdapter);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAgmHistory();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            companyCode = getArguments().getString("code");
        }
        // Cached rows are set before the request, so the empty-adapter check in fetchAgmHistory
        // can skip the full-screen loader when the cache already filled the list.
        setDataFromDatabase();
        fetchAgmHistory();
    }

    private void setDataFromDatabase() {
        // detail type 3 holds the cached AGM history of the company
        String dbData = mDatabaseManager.getCompanyDetail(companyCode, Constants.AGM_HISTORY);
        // If the cached string is not valid JSON, the exception is only logged and the views are
        // left as they were; the fetch that follows still runs.
        try {
            setDataInRecyclerView(new JSONObject(dbData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapterListData(ArrayList<Agm> agmArrayList) {
        agmHistoryListRecycleAdapter.setDividendArrayList(agmArrayList);
        // An empty list, for example an agmHistory array of zero items, switches to the no-data
        // state with a retry label.
        if (agmArrayList.size() > 0) {
            showDataView();
        } else {
            showErrorLoading(getString(R.string.no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
        }
    }

    private void setDataInRecyclerView(JSONObject response) {
        try {
            // A missing agmHistory key throws here and falls to the internal-error message below.
            setAdapterListData(getAgmListFromJsonArray(response.getJSONArray("agmHistory")));
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(agmHistoryListRecycleAdapter.getItemCount(), "internal error", R.drawable.ic_network_error);
        }
    }

    private void fetchAgmHistory() {
        try {
            // The loader is shown only when nothing is listed yet and the network is up, so a
            // refresh over existing rows does not hide them.
            if (agmHistoryListRecycleAdapter.getItemCount() == 0 && isNetworkAvailable()) {
                showLoading();
            }
            JSONObject mainJson = new JSONObject();
            mainJson.put("companyCode", companyCode);
            // Always asks for offset 1 with limit 10, so this request fetches a single fixed page.
            mainJson.put("limit", 10);
            mainJson.put("offset", 1);

            api.post(Urls.GET_AGM_HISTORY, null, mainJson, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    showLog("agm", mResult.toString());
                    if (isAdded()) {
                        // responseCode 1 means data, 13 means no data, and any other code is
                        // treated as an error.
                        if (mResult.getInt("responseCode") == 1) {
                            // The adapter update is posted to the main looper so it runs on the UI
                            // thread whatever thread delivered the callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setDataInRecyclerView(mResult);
                                }
                            });

                            // The raw response is cached under the same company code and detail
                            // type that setDataFromDatabase reads, so the next open shows it
                            // immediately.
                            mDatabaseManager.storeCompanyDetail(companyCode, mResult.toString(), Constants.AGM_HISTORY);
                        } else if (mResult.getInt("responseCode") == 13) {
                            showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
                        } else {
                            // With rows already shown, the server's ResponseMessage goes to a
                            // snackbar instead of replacing the list.
                            if (agmHistoryListRecycleAdapter.getItemCount() == 0) {
                                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                            } else {
                                showSnackBarOnError(mResult.getString("ResponseMessage"));
                            }
                        }
                    }


                }

                @Override
                public void onError(String errorMessage) {
                    // isAdded guards getString and the view calls once the fragment is detached.
                    if (isAdded()) {
                        if (agmHistoryListRecycleAdapter.getItemCount() == 0) {
                            if (isAdded()) {
                                showErrorLoading(errorMessage, getString(R.string.text_try_again),R.drawable.ic_network_error);
                            }
                        } else {
                            showSnackBarOnError(errorMessage);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request JSON or starting the call throws; the error screen
            // appears only if no rows are listed.
            e.printStackTrace();
            if (isAdded()) {
                if (agmHistoryListRecycleAdapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                }
            }
        }


    }

    public ArrayList<Agm> getAgmListFromJsonArray(JSONArray agmJsonArray) {
        ArrayList<Agm> agmArrayList = new ArrayList<>();
        // Elements that fail to parse are logged and skipped, so an array of three items with one
        // malformed item yields a list of two.
        for (int i = 0; i < agmJsonArray.length(); i++) {
            try {
                Agm agm = GsonUtils.fromJson((agmJsonArray.get(i).toString()), Agm.class);
                agmArrayList.add(agm);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        return agmArrayList;
    }

    @Override
    public void onRefresh() {
        // Offline, the swipe is handed to noInternetConnectionWhenSwipeRefresh and no request is
        // made.
        if (isNetworkAvailable()) {
            fetchAgmHistory();
        } else {
            noInternetConnectionWhenSwipeRefresh();
        }
    }


}
