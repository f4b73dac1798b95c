/*
 * Shows the logged-in user's realized gains grouped by sector: a summary panel with share
 * quantity, gain or loss, investment and revenue, plus a pie chart and a list of sectors. When the
 * view is created, it first draws the summary and sector list cached in shared preferences, then
 * requests fresh copies of both from the server. Each cache entry is keyed by a prefix plus the
 * user id. A successful response (code 1) overwrites the cache and redraws the views, while code
 * 13 deletes the cached entry and shows the empty-state overlay. Swipe refresh repeats both
 * requests, but the reload button repeats only the sector list request. View changes are wrapped
 * in runInUiThread so the network callbacks can call them.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysaza.mpchartmodule.graph.PieChart;
import com.pelvavia.R;
import com.pelvavia.activity.MainActivity;
import com.pelvavia.activity.SectorWiseMyPositionActivity;
import com.pelvavia.adapter.RealizedSectorWiseAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.SectorWiseColorInfo;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.RealizedGainSummary;
import com.pelvavia.model.SectorWiseInfoRealized;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealizedSectorSummaryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Serves twice: as the name of the shared preferences file opened in onCreate, and as the
     * prefix of the per-user key holding the raw sector list JSON array.
     */
    public static final String key_realized_sectorwise = "realized_sector_wise";
    /**
     * Prefix of the per-user key holding the summary JSON object; the logged-in user's id is
     * appended.
     */
    public static final String key_realized_sectorwise_summary = "realized_sector_wise_summary";
    private final String key_realized_sectorwise_date = "last_updated_realized_sectorwise_date";
    private static final String json_date_key = "Date";

    /**
     * Response field holding the array of per-sector rows that feed both the list and the pie
     * chart.
     */
    private static final String json_response_key_list = "realizedGainSectorwise";
    private static final String json_response_key_summary = "realizedGainSummary";
    private TextView btnAddSalesRecord;
    private LinearLayout llViewContainer;
    /**
     * Container that PieChart draws itself into; the chart is built around it in initUI.
     */
    private RelativeLayout gv_pie_chart;
    PieChart pieChart;
    private ColouredTextView txtGainLossValue;
    private TextView txtShareQtyValue, txtInvestmentValue,txtRevenueValue;

    private RecyclerView rvSectorWise;
    private RealizedSectorWiseAdapter sectorWiseAdapter;
    private SharedPreferenceManager sharedPreferenceManager;
    public static RealizedSectorSummaryFragment newInstance() {
        RealizedSectorSummaryFragment fragment = new RealizedSectorSummaryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage is set up in onCreate so the cache reads in onViewCreated already go to this
        // fragment's preferences file.
        setSharedPreferenceForLocalStorage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realized_sectorwise, container, false);
        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        // Cached data is drawn before either request is sent, so the screen has content while
        // waiting; with no cached summary, the empty-state overlay is shown instead.
        setTotalShareValues(fetchSummaryValueFromSharedPreference());
        fetchRealizedSummaryFromServer();
        fetchSectorwiseRealizedGainFromServer();
    }

    private void initUI(View view) {
        super.initView(view);
        llViewContainer = (LinearLayout) view.findViewById(R.id.llViewContainer);
        // Stays hidden until setOverlayVisibility(true) reports that there is no data.
        llViewContainer.setVisibility(View.GONE);

        btnAddSalesRecord = (TextView) view.findViewById(R.id.btnAddSalesRecord);
        btnAddSalesRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).menuOptionSelection(3);
            }
        });

        gv_pie_chart = (RelativeLayout) view.findViewById(R.id.gv_pie_chart);
        // mContext comes from BaseFragment; the chart shows a message instead of slices until
        // values are set.
        pieChart = new PieChart(mContext, gv_pie_chart);
        pieChart.setMessageInGraph("Loading data");

        rvSectorWise = (RecyclerView) view.findViewById(R.id.rv_sector_wise);
        rvSectorWise.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSectorWise.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Starts empty on purpose, because an item count of 0 is what later decides whether the
        // full loading screen is shown.
        sectorWiseAdapter = new RealizedSectorWiseAdapter(new ArrayList<SectorWiseInfoRealized>());
        sectorWiseAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<SectorWiseInfoRealized>() {
            @Override
            public void onRecyclerViewItemClick(SectorWiseInfoRealized realized, int position) {
                // Opens the per-sector position screen, passing the row's company group and a flag
                // that marks it as coming from realized gains.
                Intent intent = new Intent(getContext(), SectorWiseMyPositionActivity.class);
                intent.putExtra("extra_sector_type", realized.getCompanyGroup());
                intent.putExtra("extra_is_from_realized", true);
                startActivity(intent);
            }
        });
        rvSectorWise.setAdapter(sectorWiseAdapter);

        txtShareQtyValue = (TextView) view.findViewById(R.id.txt_share_qty_value);
        txtGainLossValue = (ColouredTextView) view.findViewById(R.id.txt_gain_loss_value);
        txtInvestmentValue = (TextView) view.findViewById(R.id.txt_investment_value);
        txtRevenueValue = (TextView) view.findViewById(R.id.txt_revenue_value);

        // Retries only the sector list; the summary is refreshed only through swipe refresh.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSectorwiseRealizedGainFromServer();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * A non-null summary fills the panel and then redraws the cached sector list, so the cached
     * list is only shown when a cached summary exists. A null summary only shows the overlay, and
     * nothing is drawn if the fragment is not added.
     */
    public void setTotalShareValues(RealizedGainSummary realizedGainSummary) {
        if (realizedGainSummary != null) {
            if(isAdded()) {
                setDataInSummaryView(realizedGainSummary);
                updateViewFromSharedPreferenceInListGraph();
            }
        } else {
            setOverlayVisibility(true);
        }
    }
    /**
     * realizedGainSummary must be non-null; the share quantity is turned into a String and the
     * money values are number-formatted with a rupee marker.
     */
    private void setDataInSummaryView(final RealizedGainSummary realizedGainSummary) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                txtShareQtyValue.setText(realizedGainSummary.getShareQty()+"");
                txtGainLossValue.setAmount(realizedGainSummary.getProfitAmount());
                txtGainLossValue.setPercentageValue(realizedGainSummary.getProfitPercent());
                txtGainLossValue.setFontIconStatus(true);
                txtInvestmentValue.setText(Utility.addRsString(Utility.getFormatedNumber(realizedGainSummary.getInvestment())));
                txtRevenueValue.setText(Utility.addRsString(Utility.getFormatedNumber(realizedGainSummary.getRevenue())));
            }
        });
    }

    private void setSharedPreferenceForLocalStorage() {
        // Private-mode file; the manager from getInstance is pointed at it so every later get, put
        // and remove in this class uses this file.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(key_realized_sectorwise, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(getContext());
        sharedPreferenceManager.setSharedPreference(sharedPreferences);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Parses and shows the list first, then caches the exact array string. If the list key is
     * missing, an exception is thrown before anything is shown or stored, and any exception is
     * only printed.
     */
    private void updateViewsAndStorage(JSONObject responseJson) {
        try {

            JSONArray jArraySectorWiseData = responseJson.getJSONArray(json_response_key_list);
            List<SectorWiseInfoRealized> sectorWiseRealizedList = GsonUtils
                    .getListFromJsonArray(jArraySectorWiseData, SectorWiseInfoRealized.class);
            updateViews(sectorWiseRealizedList);
            storeInSharedPreferenceSectorWiseData(jArraySectorWiseData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input resets the chart and shows the overlay. A null list is never handed to
     * the adapter, so the previous rows stay in it. A non-empty list replaces the adapter rows,
     * redraws the chart and hides the overlay. Any exception switches the chart to "Unable to load
     * data" while the data view is still shown.
     */
    private void updateViews(final List sectorWiseList) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    pieChart.setMessageInGraph("Loading data");
                    if (sectorWiseList != null) {
                        sectorWiseAdapter.setList(sectorWiseList);
                        showLog("sectorwiseAdapterCount", "" + sectorWiseList.size());
                        if (sectorWiseList.size() > 0) {
                            updateGraph(sectorWiseList);
                            setOverlayVisibility(false);
                        } else {
                            resetGraph();
                            setOverlayVisibility(true);
                        }
                    } else {
                        resetGraph();
                        setOverlayVisibility(true);
                    }
                    showDataView();
                } catch (Exception e) {
                    e.printStackTrace();
                    pieChart.setMessageInGraph("Unable to load data");
                    showDataView();
                }
            }
        });
    }

    /**
     * Clears the slices by passing an empty list and replaces them with a no-data message.
     */
    private void resetGraph() {
       runInUiThread(new Runnable() {
           @Override
           public void run() {
               pieChart.setMessageInGraph("No data to display in chart");
               pieChart.setValueInPieChart(new ArrayList<>());
           }
       });
    }

    /**
     * Sets each valid row's slice percentage and collects group names for the colour lookup. Rows
     * that are null or have an empty group are skipped here, but the whole list is still passed to
     * the chart.
     */
    private void updateGraph(List<SectorWiseInfoRealized> sectorwiseDataList) {
        ArrayList<String> sectorTypeList = new ArrayList<>();
        for (SectorWiseInfoRealized sector : sectorwiseDataList) {
            if (sector != null && !sector.getCompanyGroup().isEmpty()) {
                // Share quantity as a percentage of the total; for example, a sector with 25 of
                // 200 shares gets 25 / 200 * 100 = 12.5.
                sector.setPiePercent(((float) sector.getShareQty() / (float) sector.getTotalShareQty()) * 100f);
                sectorTypeList.add(sector.getCompanyGroup());
            }
        }
        SectorWiseColorInfo sectorWiseColorInfo = new SectorWiseColorInfo();
        // Colours come back in the same order as the collected group names, so each slice's colour
        // lines up with its sector.
        final ArrayList colorList = (ArrayList) sectorWiseColorInfo.getColorList(sectorTypeList);
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                pieChart.setCustomColor(colorList);
                pieChart.setValueInPieChart((ArrayList) sectorwiseDataList);
            }
        });
    }

    private void storeInSharedPreferenceSectorWiseData(String jsonString) {
        // Appending the user id keeps each user's cached list separate inside the same preferences
        // file.
        sharedPreferenceManager.put(key_realized_sectorwise+application.getLoggedInUser().getId(), jsonString);
    }

    /**
     * Redraws the list and chart from cache. When nothing is stored (null), the views are left as
     * they are; malformed JSON is only printed.
     */
    private void updateViewFromSharedPreferenceInListGraph() {
        try {
            String sectorwiseDataString = fetchSectorWiseListFromSharedPreference();
            List<SectorWiseInfoRealized> sectorwiseDataList;
            if (sectorwiseDataString != null) {
                showLog("Sectowise Summary from Local server", sectorwiseDataString);
                sectorwiseDataList = GsonUtils.getListFromJsonArray(
                        new JSONArray(sectorwiseDataString), SectorWiseInfoRealized.class);
                updateViews(sectorwiseDataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String fetchSectorWiseListFromSharedPreference() {
        return sharedPreferenceManager.get(key_realized_sectorwise+application.getLoggedInUser().getId());
    }

    private void removedFromSharedPreferenceList(){
        sharedPreferenceManager.removeSharedPreference(key_realized_sectorwise+application.getLoggedInUser().getId());
    }
    /**
     * true shows the container with the "No Data" empty state; false hides it and restores the
     * data view.
     */
    public void setOverlayVisibility(final boolean visible) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    llViewContainer.setVisibility(View.VISIBLE);
                    showErrorLoading("No Data", R.drawable.ic_empty_state);
                } else {
                    llViewContainer.setVisibility(View.GONE);
                    showDataView();
                }
            }
        });
    }

    public void fetchSectorwiseRealizedGainFromServer(){
        try{
            // The full loading screen appears only when no rows are listed yet, so refreshing with
            // data present keeps the list visible.
            if(sectorWiseAdapter == null || sectorWiseAdapter.getItemCount() == 0){
                showLog("count",sectorWiseAdapter.getItemCount()+"");
                showLoading();
                pieChart.setMessageInGraph("Loading data");
            }
            JSONObject request = new JSONObject();
            request.put("UserID",application.getLoggedInUser().getId());
            api.post(Urls.GET_REALIZED_GAIN_LIST,null,request, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    if(isAdded()) {
                        showLog("real_sectorwise_data", jsonObject.toString());
                        // Code 1 carries the list, code 13 means there is no data and the cache is
                        // cleared, and any other code shows the server's responseMessage.
                        int responseCode = jsonObject.getInt("responseCode");
                        if (responseCode == 1) {
                            updateViewsAndStorage(jsonObject);
                        }else if(responseCode == 13){
                            removedFromSharedPreferenceList();
                            updateViews(null);
                        }else {
                            showErrorLoading(jsonObject.getString("responseMessage"));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // The network error screen replaces the content only when the list is empty;
                    // otherwise the cached rows stay visible and only the chart message changes.
                    if (sectorWiseAdapter.getItemCount() == 0 && RealizedSectorSummaryFragment.this.isAdded()) {
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                    } else {
                        showDataView();
                    }

                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pieChart.setMessageInGraph("Unable to load data");
                        }
                    });
                }
            });
        }catch (Exception e){
            // Covers failures while building or sending the request, such as errors from
            // JSONObject.put.
            if (isAdded()) {
                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both requests run only with a network; otherwise the swipe-refresh no-connection
        // handling runs.
        if (isNetworkAvailable()) {
            fetchRealizedSummaryFromServer();
            fetchSectorwiseRealizedGainFromServer();
        } else {
           noInternetConnectionWhenSwipeRefresh();
        }
    }
    protected void fetchRealizedSummaryFromServer() {

        try {
            //Show the loading screen only when no realized gain summary is stored locally yet
            if (fetchSummaryValueFromSharedPreference() == null) {
                showLoading();
            } else {
                showDataView();
            }

            JSONObject request = new JSONObject();
            request.put("UserID", application.getLoggedInUser().getId());

            showLog("re_summary_request", request.toString());
            api.post(Urls.GET_REALIZED_GAIN_SUMMARY, null, request, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {

                    showLog("real_summary_response", response.toString());
                    if (isAdded()) {
                        // When IsDeleted is true, locally saved data is cleared before storing.
                        // Otherwise, or when either field is missing, the response goes straight
                        // to storeSummaryResponse, which checks the response code itself.
                        if (response.has("realizedGainSummary")) {
                            JSONObject realizedGainLossSummary = response.getJSONObject("realizedGainSummary");
                            if (realizedGainLossSummary.has("IsDeleted")) {
                                boolean shouldDeleteData = realizedGainLossSummary.getBoolean("IsDeleted");
                                if (shouldDeleteData) {
                                    deleteLocalSavedData(request, response);
                                } else {
                                    storeSummaryResponse(request, response);
                                }
                            } else {
                                storeSummaryResponse(request, response);
                            }
                        } else {
                            storeSummaryResponse(request, response);
                        }
                    }
                }

                @Override
                public void onError(String error) {

                    if (isAdded()) {
                        showLog("summary_error_response", error);
                        // As with loading, the error screen appears only when no cached summary
                        // exists to fall back on.
                        if (getActivity() != null && fetchSummaryValueFromSharedPreference() == null) {
                            showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                        } else {
                            showDataView();
                        }
                    }
                }
            });
        } catch (Exception exception) {
            if (isAdded()) {
                if (getActivity() != null && fetchSummaryValueFromSharedPreference() == null) {
                    showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                } else {
                    showDataView();
                }
            }
        }
    }

    /**
     * Both outcomes end in storeSummaryResponse: a non-null success result is routed to onError,
     * which also stores. So the server summary is saved whether or not clearing works.
     */
    public void deleteLocalSavedData(final JSONObject summaryRequestJson,final JSONObject responseFromServer) {

        application.clearSavedData(new Callback() {
            @Override
            public void onSuccess(Object response) throws Exception {
                if (response != null) {
                    onError(response.toString());
                    return;
                }
                storeSummaryResponse(summaryRequestJson, responseFromServer);
            }

            @Override
            public void onError(String error) {

                storeSummaryResponse(summaryRequestJson, responseFromServer);
            }
        });
    }

    /**
     * Code 1 stores the summary only if the request's UserID still matches the logged-in user, so
     * a response for a user who is no longer logged in is dropped. Code 13 removes the cached
     * summary and shows the overlay; other codes change nothing.
     */
    private void storeSummaryResponse(JSONObject serializedRequest, JSONObject response) {
        try {
            int responseCode = response.getInt("responseCode");

            if (responseCode == 1 ) {
                if (serializedRequest.getString("UserID").equalsIgnoreCase(application.getLoggedInUser().getId())) {
                    storeRealizedSummaryInSharedPreference(response.getJSONObject(json_response_key_summary).toString());
                    // The panel is filled from what was just written to storage rather than
                    // straight from the response.
                    setDataInSummaryView(fetchSummaryValueFromSharedPreference());
                }
            } else if(responseCode == 13){
                removeFromStorageSummary();
                setOverlayVisibility(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(getActivity()!=null) {
                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
            }
        }
    }
    /**
     * Callers treat a null result as "no summary cached for this user".
     */
    private RealizedGainSummary fetchSummaryValueFromSharedPreference() {
        String realizedSummaryValue = sharedPreferenceManager.get(key_realized_sectorwise_summary+application.getLoggedInUser().getId());
        return GsonUtils.fromJson(realizedSummaryValue, RealizedGainSummary.class);
    }

    private void storeRealizedSummaryInSharedPreference(String summaryJson) {
        sharedPreferenceManager.put(key_realized_sectorwise_summary+application.getLoggedInUser().getId(), summaryJson);
    }
    private void removeFromStorageSummary(){
        sharedPreferenceManager.removeSharedPreference(key_realized_sectorwise_summary+application.getLoggedInUser().getId());
    }
}
