/*
 * Shows a market summary list and a sector-wise summary list, each built from JSON cached in
 * shared preferences. On start each list is drawn from the cache and then requested from the
 * server. A successful response is stored back into the cache, and the view is redrawn from the
 * cache. So the cache is the only source the views read, and every render step parses a stored
 * string rather than the live response. When nothing is cached, failures show a full-screen error;
 * when something is cached, they show a snackbar and the old data stays visible.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.MarketSummary;
import com.pelvavia.model.SectorWiseNepseSummary;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceMarketSummary;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NepseSummaryFragment extends BaseFragment {
    /**
     * Containers that are cleared and refilled on every render; the first holds market summary
     * rows and the second holds sector rows.
     */
    private LinearLayout llWrapperLayout, llSectorwiseContainer;
    /**
     * Cache for both raw JSON responses; it is created in onActivityCreated, and every render and
     * fetch method reads it.
     */
    private SharedPreferenceMarketSummary sharedPreferenceMarketSummary;
    /**
     * Holds the as-of date strings that are used to build the toolbar subtitle.
     */
    private SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate;

    public static NepseSummaryFragment newInstance() {
        return new NepseSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the inherited analytics field, which onResume uses to report the screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_summary, container, false);
        return view;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        // A swipe refresh re-requests only the market summary; the sector list is refreshed only
        // by the reload button or on activity creation.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchMarketSummary();
            }
        });
        llWrapperLayout = mView.findViewById(R.id.llWrapperLayout);
        llSectorwiseContainer = mView.findViewById(R.id.llSectorwiseSummary);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchMarketSummary();
                fetchSectorwiseSummary();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Market Summary Fragment", getClass().getSimpleName());
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The helpers must exist before the calls below, because rendering and fetching read the
        // cache through them.
        sharedPreferenceMarketSummary = new SharedPreferenceMarketSummary(getContext());
        sharedPreferenceManagerAsOfDate = new SharedPreferenceManagerAsOfDate(getContext());

        // Cached data is drawn first so the screen is filled at once, and the fetch that follows
        // replaces it when the server answers.
        setValuesInView();
        fetchMarketSummary();
        setValuesInSectorwiseView();
        fetchSectorwiseSummary();
    }

    /**
     * Rebuilds a sector container from a parsed list, inflating one item layout per entry. With
     * two sectors the container ends up with exactly two children, whatever it held before.
     */
    private void addDataInViews(List<SectorWiseNepseSummary> sectorSummaries, ViewGroup viewGroup) {
        // Clearing first keeps repeated renders from stacking duplicate rows; an empty list leaves
        // the container empty.
        viewGroup.removeAllViews();
        for (SectorWiseNepseSummary nepseSectorSummary : sectorSummaries) {
            View layout = getActivity().getLayoutInflater().inflate(R.layout.layout_sector_summary_item, viewGroup, false);
            SectorwiseViewHolder holder = new SectorwiseViewHolder(layout);
            holder.txtSector.setText(nepseSectorSummary.getSectorName());
            holder.txtTurnover.setText(Utility.getFormatedNumberWithoutRoundOff(nepseSectorSummary.getTurnover()));
            holder.txtVolume.setText(Utility.getFormatedNumberWithoutRoundOff(nepseSectorSummary.getVolume()));
            // Transactions are shown as a plain string, while turnover and volume go through the
            // number formatter.
            holder.txtTransactions.setText(String.valueOf(nepseSectorSummary.getTransactions()));
            viewGroup.addView(layout);
        }
        // Asks the container to redraw and re-measure after the batch of additions.
        viewGroup.invalidate();
        viewGroup.requestLayout();
    }

    /**
     * Set data in view
     */
    private void setValuesInView() {
        // Posted through runInUiThread because the fetch callback calls this method as well as
        // onActivityCreated.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The subtitle is set only when the date index info is non-empty, yet the date it
                // shows comes from the stored market summary date.
                if (!sharedPreferenceManagerAsOfDate.getAsOfDateDateIndexInfo().isEmpty()) {
                    String dateIndexInfo = getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromServerString(sharedPreferenceManagerAsOfDate.getMarketSummaryDate()));
                    setToolbarSubTitle(dateIndexInfo);
                }
                String marketSummary = sharedPreferenceMarketSummary.getMarketSummary();
                if (marketSummary != null && !marketSummary.isEmpty()) {
                    try {
                        JSONObject mainObject = new JSONObject(marketSummary);
                        // Expects the cached object to hold a "MarketSummary" array; each element
                        // is mapped to a MarketSummary. An array of three objects yields three
                        // rows, with the stock key as the name and the value as the text.
                        JSONArray marketSummaryDataArray = mainObject.getJSONArray("MarketSummary");
                        List<MarketSummary> marketSummariesListCats = GsonUtils.getListFromJsonArray(marketSummaryDataArray, MarketSummary.class);
                        // Old rows are removed before refilling, so a refresh replaces the list
                        // instead of appending to it.
                        llWrapperLayout.removeAllViews();
                        for (MarketSummary marketSummary1 : marketSummariesListCats) {
                            View layout = LayoutInflater.from(getContext())
                                    .inflate(R.layout.market_summary_item, llWrapperLayout, false);
                            MarketSummaryItemViewHolder holder = new MarketSummaryItemViewHolder(layout);
                            holder.txtName.setText(marketSummary1.getStockKey());
                            holder.txtValue.setText(marketSummary1.getValue());
                            holder.txtValue.invalidate();
                            llWrapperLayout.addView(layout);
                        }
                        llWrapperLayout.invalidate();
                        llWrapperLayout.requestLayout();
                        // The data view is shown only after parsing and inflation succeed; a
                        // missing key or malformed JSON falls to the catch below.
                        showDataView();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure shows the full-screen internal error, even when
                        // earlier content was on screen.
                        showErrorLoading("Internal Error", getString(R.string.try_again), R.drawable.ic_internal_error);
                    }
                }
            }
        });
    }

    private void setValuesInSectorwiseView() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                String sectorwiseSummary = sharedPreferenceMarketSummary.getSectorwiseSummary();
                // Same pattern as the market summary, but the cached object must carry its rows
                // under "data".
                if (sectorwiseSummary != null && !sectorwiseSummary.isEmpty()) {
                    try {
                        JSONObject sectorwiseObject = new JSONObject(sectorwiseSummary);
                        JSONArray marketSummarySectorwiseDataArray = sectorwiseObject.getJSONArray("data");
                        List<SectorWiseNepseSummary> sectorwiseSummaryList = GsonUtils.getListFromJsonArray(marketSummarySectorwiseDataArray, SectorWiseNepseSummary.class);
                        addDataInViews(sectorwiseSummaryList, llSectorwiseContainer);
                        showDataView();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorLoading("Internal Error", getString(R.string.try_again), R.drawable.ic_internal_error);
                    }
                }
            }
        });
    }

    /**
     * Fetch market summary data from server and are updated into view
     */
    private void fetchMarketSummary() {
        // The loading state is shown only when no summary is cached, so a refresh over cached data
        // keeps the current rows visible.
        if (sharedPreferenceMarketSummary.getMarketSummary() == null || sharedPreferenceMarketSummary.getMarketSummary().isEmpty()) {
            showLoading();
        }

        try {
            JSONObject marketSummaryParam = new JSONObject();
            // Posts an empty JSON body; the result arrives through the callback, not as a return
            // value.
            api.post(Urls.GET_MARKET_SUMMARY, null, marketSummaryParam, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // The response can arrive after the fragment is detached; isAdded guards the
                    // cache writes, getString and view updates.
                    if (isAdded()) {
                        if (response != null) {
                            JSONArray marketSummaryDataArray = response.getJSONArray("MarketSummary");
                            if (marketSummaryDataArray.length() > 0) {
                                // The "Date" of the first summary element is taken as the as-of
                                // date; an empty array leaves the stored date unchanged.
                                JSONObject marketSummaryObject = new JSONObject(marketSummaryDataArray.get(0).toString());
                                sharedPreferenceManagerAsOfDate.setAsOfDateMarketSummary(marketSummaryObject.getString("Date"));
                            }
                            // The whole response is cached and then rendered from the cache, so a
                            // later cold start shows this same data.
                            sharedPreferenceMarketSummary.setMarketSummary(response.toString());
                            setValuesInView();
                        } else {
                            // A null response is routed through the same error handling as a
                            // network failure.
                            onError("Unknown Error");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // With no cached summary the full-screen error replaces the content; otherwise
                    // the cached rows stay and only a snackbar appears.
                    if (isAdded() && (sharedPreferenceMarketSummary.getMarketSummary() == null || sharedPreferenceMarketSummary.getMarketSummary().isEmpty())) {
                        showErrorLoading(message, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else if (isAdded()) {
                        showSnackBarOnError(message);
                    }
                }
            });
        } catch (Exception error) {
            error.printStackTrace();
            // Errors thrown while building or sending the request follow the same empty-cache rule
            // as onError.
            if (isAdded() && (sharedPreferenceMarketSummary.getMarketSummary() == null || sharedPreferenceMarketSummary.getMarketSummary().isEmpty())) {
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            } else if (isAdded()) {
                showSnackBarOnError(getString(R.string.text_internal_error));
            }

        }
    }

    /**
     * Fetches sector-wise data; it mirrors fetchMarketSummary but shows no loading state and
     * stores no date.
     */
    private void fetchSectorwiseSummary() {
        try {
            JSONObject marketSummaryParam = new JSONObject();
            api.post(Urls.GET_SECTOR_WISE, null, marketSummaryParam, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    if (isAdded()) {
                        // A response without a "data" key is treated as an error, which keeps an
                        // unusable response out of the cache.
                        if (response != null && response.has("data")) {
                            sharedPreferenceMarketSummary.setSectorwiseSummary(response.toString());
                            setValuesInSectorwiseView();
                        } else {
                            onError("Unknown Error");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // The decision depends on the sector cache, not the market cache, so each list
                    // falls back on its own stored data.
                    if (isAdded() && (sharedPreferenceMarketSummary.getSectorwiseSummary() == null || sharedPreferenceMarketSummary.getSectorwiseSummary().isEmpty())) {
                        showErrorLoading(message, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else if (isAdded()) {
                        showSnackBarOnError(message);
                    }
                }
            });
        } catch (Exception error) {
            error.printStackTrace();
            if (isAdded() && (sharedPreferenceMarketSummary.getSectorwiseSummary() == null || sharedPreferenceMarketSummary.getSectorwiseSummary().isEmpty())) {
                // Unlike the market summary path, this passes a retry label along with the
                // internal error message.
                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
            } else if (isAdded()) {
                showSnackBarOnError(getString(R.string.text_internal_error));
            }

        }
    }

    /**
     * Holds the two text views of one inflated market summary row so they can be filled right
     * after inflation.
     */
    private class MarketSummaryItemViewHolder {
        TextView txtValue, txtName;

        public MarketSummaryItemViewHolder(View V) {
            txtName = V.findViewById(R.id.txtName);
            txtValue = V.findViewById(R.id.txtValue);
        }
    }

    /**
     * Holds the four text views of one inflated sector row; it is used only inside addDataInViews.
     */
    private class SectorwiseViewHolder {
        public TextView txtSector;
        public TextView txtTurnover;
        public TextView txtVolume;

        public TextView txtTransactions;

        public SectorwiseViewHolder(View V) {
            txtSector = V.findViewById(R.id.txtSector);
            txtTurnover = V.findViewById(R.id.txtTurnover);
            txtVolume = V.findViewById(R.id.txtVolume);
            txtTransactions = V.findViewById(R.id.txtTransactions);
        }
    }
}
