/*
 * Shows one client's portfolio summary figures and a line chart that compares the portfolio's
 * percentage change with the NEPSE series over a day count chosen in a spinner. Picking an option
 * sets selectedDuration and runs manageDataInGraph, which locks the spinner, clears the chart,
 * draws any rows cached in the local database and then, when online, asks the server. A server
 * reply is drawn only if it still matches the current client and duration, is cached for that
 * duration, and unlocks the spinner. Views are bound in onViewCreated, and the chart is built in
 * onActivityCreated before the first option is selected, because loading needs both in place.
 */
package com.pelvavia.fragment;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysaza.mpchartmodule.graph.LineGraph;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;
import com.pelvavia.R;
import com.pelvavia.adapter.SpinnerArrayAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.Client;
import com.pelvavia.model.NepsePortfolioGraphData;
import com.pelvavia.model.PortfolioSummary;
import com.pelvavia.model.UserShare;
import com.pelvavia.model.UserShareSectorWise;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.pelvavia.view.CustomSpinner;
import com.pelvavia.view.graph_views.CustomMarkerViewGraph;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NetworthFragment extends BaseFragment {

    /**
     * Key of the JSON array in the server reply that holds the chart points.
     */
    private static final String responseParameter = "objPortNepseInfo";
    LineGraph lineGraph = null;
    /**
     * Days of history to chart; starts at 7 to match the first spinner option and is updated from
     * the spinner label on each selection.
     */
    private int selectedDuration = 7;
    private final int daysInYear = 365;
    private RelativeLayout graphView;
    private CustomSpinner spinYearSelector;
    private LayerDrawable nepseIndicatorDrawable, portfolioIndicatorDrawable;
    /**
     * Last request body sent to the server; its userID and duration are compared with the current
     * ones to decide whether a new request is needed.
     */
    private JSONObject graphRequestObject;
    private Client client;

    private ColouredTextView ctvGainLoss;
    private TextView txtNepseIndicator, txtInvestment, txtPortfolioIndicator, txtShareQty, txtCurrentValue, txtNetWorth;

    /**
     * Maps each spinner label to its day count. The labels in R.array.years_array must match these
     * keys exactly, because the listener unboxes the looked-up value into an int.
     */
    HashMap<String, Integer> spinnerOption = new HashMap<>();
    private ArrayList<String> spinnerOptions = new ArrayList<>();

    public NetworthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "client", which newInstance supplies.
        client = getArguments().getParcelable("client");
        spinnerOption.put(getString(R.string.seven_days), 7);
        spinnerOption.put(getString(R.string.thirty_days), 30);
        spinnerOption.put(getString(R.string.ninety_days), 90);
        spinnerOption.put(getString(R.string.one_eighty_days), 180);
        spinnerOption.put(getString(R.string.three_sixty_five_days), 365);
    }

    public static NetworthFragment newInstance(Client client) {
        NetworthFragment networthFragment = new NetworthFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        networthFragment.setArguments(args);
        return networthFragment;
    }

    /**
     * Switches the fragment to another client. The client is also written back into the arguments
     * so a recreated fragment reloads the same client, and the spinner goes back to its first
     * option.
     */
    protected void onClientChanged(Client client) {
        this.client = client;
        getArguments().putParcelable("client", client);
        spinYearSelector.setSelection(0);
        manageDataInGraph(selectedDuration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_networth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        setIndicatorDrawables();
    }

    private void setIndicatorDrawables() {
        // Each legend label's left compound drawable must be a LayerDrawable with a
        // GradientDrawable layer drawableCircular; tinting that circle makes the legend dot match
        // its chart line colour.
        GradientDrawable portfolioCircleDrawable = (GradientDrawable) ((LayerDrawable) txtPortfolioIndicator.getCompoundDrawables()[0]).findDrawableByLayerId(R.id.drawableCircular);
        portfolioCircleDrawable.setColor(ContextCompat.getColor(getContext(), R.color.portfolioGraphColor));
        GradientDrawable nepseCircleDrawable = (GradientDrawable) ((LayerDrawable) txtNepseIndicator.getCompoundDrawables()[0]).findDrawableByLayerId(R.id.drawableCircular);
        nepseCircleDrawable.setColor(ContextCompat.getColor(getContext(), R.color.NepseGraphColor));
    }

    /**
     * Fills the summary text views, but only while the fragment is added. A null summary shows the
     * empty state instead, provided an activity is attached.
     */
    public void setValueByTotalShare(PortfolioSummary portfolioSummary) {
        if (portfolioSummary != null) {
            if (isAdded()) {
                txtShareQty.setText(Utility.getFormatedNumber(portfolioSummary.getShareQty()));
                txtCurrentValue.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getCurrentValue())));
                ctvGainLoss.setAmount(portfolioSummary.getProfitAmount());
                // The profit sign picks the status passed to forceStatus: for example -250 gives
                // -1, 0 gives 0, and 1200 gives 1.
                if (portfolioSummary.getProfitAmount() < 0) {
                    ctvGainLoss.forceStatus(-1);
                } else if (portfolioSummary.getProfitAmount() == 0) {
                    ctvGainLoss.forceStatus(0);
                } else {
                    ctvGainLoss.forceStatus(1);
                }
                txtInvestment.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getInvestment())));
                txtNetWorth.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getNetWorth())));

            }
        } else if (getActivity() != null && portfolioSummary == null) {
            showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
        }

    }


    private void initUI(View view) {
        graphView = (RelativeLayout) view.findViewById(R.id.gv_networth);
        spinYearSelector = (CustomSpinner) view.findViewById(R.id.spinYearSelector);
        SpinnerArrayAdapter<String> adapter = new SpinnerArrayAdapter<>(getContext(), getResources().getStringArray(R.array.years_array), R.color.light_grey);
        spinYearSelector.setAdapter(adapter);
        txtNepseIndicator = (TextView) view.findViewById(R.id.txt_nepse_indicator);
        nepseIndicatorDrawable = (LayerDrawable) txtNepseIndicator.getCompoundDrawables()[0];

        txtPortfolioIndicator = (TextView) view.findViewById(R.id.txt_portfolio_indicator);
        portfolioIndicatorDrawable = (LayerDrawable) txtNepseIndicator.getCompoundDrawables()[0];

        ctvGainLoss = (ColouredTextView) view.findViewById(R.id.ctv_gain_loss_value);
        txtInvestment = (TextView) view.findViewById(R.id.txt_investment_value);
        txtShareQty = (TextView) view.findViewById(R.id.txt_share_qty_value);
        txtNetWorth = (TextView) view.findViewById(R.id.txt_market_value);
        txtCurrentValue = (TextView) view.findViewById(R.id.txt_current_value_value);


        // Each selection clears the chart and reloads it for the duration mapped from the chosen
        // label.
        spinYearSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDuration = spinnerOption.get(spinYearSelector.getSelectedItem());
                setLineGraphData(new ArrayList<ArrayList<GraphDataModel>>());
                manageDataInGraph(selectedDuration);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posted to the UI thread because it is also reached from network callbacks. The spinner stays
     * locked while a load is running so the duration cannot change mid-request.
     */
    private void setSpinnerEnabled(final boolean enabled) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                spinYearSelector.setClickable(enabled);
                spinYearSelector.setEnabled(enabled);
            }
        });
    }

    /**
     * Resets to the first option and sets 7 directly, matching that option's day count, before
     * reloading.
     */
    public void selectFirstOption() {
        spinYearSelector.setSelection(0);
        selectedDuration = 7;
        manageDataInGraph(selectedDuration);
    }


    /**
     * Requires lineGraph, which is only created in onActivityCreated. Cached rows are drawn first
     * so the chart is not blank while the server call runs. Offline, only the cache is used and
     * the spinner is unlocked right away.
     */
    private void manageDataInGraph(int selectedDuration) {
        setSpinnerEnabled(false);
        lineGraph.setMultipleGraphValuesInLineGraph(new ArrayList<ArrayList<GraphDataModel>>());
        fetchDataFromDatabase(selectedDuration);
        if (isNetworkAvailable()) {
            fetchPortfolioGraphDataFromServer();
        } else {
            apiCallComplete();
        }
    }


    /**
     * Colour order is portfolio first, then NEPSE; this matches the series order built in
     * createGraphDataList and fetchDataFromDatabase, so list index 0 is always the portfolio line.
     */
    private void initiateLineGraph() {
        lineGraph = new LineGraph(getActivity(), graphView);
        lineGraph.setIsCubicLineChart(false);
        lineGraph.setIsFilled(false);
        lineGraph.setLineWidth(1.5f);
        lineGraph.setCircleSize(3f);
        ArrayList<Integer> colorsIds = new ArrayList<>();
        colorsIds.add(R.color.portfolioGraphColor);
        colorsIds.add(R.color.NepseGraphColor);
        lineGraph.setDrawCircles(true, colorsIds);
        lineGraph.setCustomColor(colorsIds);
        lineGraph.enableGridBackground(true);
        lineGraph.setXAxisTextSize(6.8f);
        lineGraph.setMaxLabelsDisplayedXaxis(6);
        lineGraph.avoidFirstLastClippingXaxis(true);
        lineGraph.setGridColor(R.color.colorDivider);
        lineGraph.setGridSize(0.8f);

        lineGraph.setYAxisTextColor(R.color.light_grey);
        lineGraph.setXAxisTextColor(R.color.light_grey);


        lineGraph.setYAxisColor(R.color.colorDivider);
        lineGraph.setXAxisColor(R.color.colorDivider);
        lineGraph.setBorderColor(R.color.colorDivider);
        CustomMarkerViewGraph markerView = new CustomMarkerViewGraph(getActivity(), R.layout.marker_view_graph);
        lineGraph.setCustomMarkerViewGraph(markerView);
        lineGraph.setGraphText("Loading data");
    }

    /**
     * Builds the two series from one list of points. The list is sorted in place, so the caller's
     * list order changes too. Each point can hold only one yValue, so a Gson round trip makes a
     * separate copy carrying the NEPSE percent change, while the original object carries the
     * portfolio percent change.
     */
    private ArrayList<ArrayList<GraphDataModel>> createGraphDataList(List<NepsePortfolioGraphData> graphdatalist) {
        ArrayList<ArrayList<GraphDataModel>> multipleGraphDataList = new ArrayList<>();
        ArrayList<GraphDataModel> nepseDataList = new ArrayList<>();
        ArrayList<GraphDataModel> portfolioDataList = new ArrayList<>();
        Collections.sort(graphdatalist);
        for (NepsePortfolioGraphData graphData : graphdatalist) {
            NepsePortfolioGraphData nepseData = GsonUtils.fromJson(GsonUtils.toJson(graphData), NepsePortfolioGraphData.class);
            nepseData.setyValue(nepseData.getNepsePercentChange());
            nepseDataList.add(nepseData);
            graphData.setyValue(graphData.getPortfolioPercentChange());
            portfolioDataList.add(graphData);
        }
        // Portfolio series goes in first to line up with the colour order set in
        // initiateLineGraph.
        multipleGraphDataList.add(portfolioDataList);
        multipleGraphDataList.add(nepseDataList);
        return multipleGraphDataList;
    }

    private void setValueInGraph(List<NepsePortfolioGraphData> graphdatalist) {

        ArrayList<ArrayList<GraphDataModel>> multipleGraphDataList = createGraphDataList(graphdatalist);
        setLineGraphData(multipleGraphDataList);
    }

    /**
     * Graph updates are posted to the UI thread because server results arrive in a callback.
     */
    private void setLineGraphData(final ArrayList<ArrayList<GraphDataModel>> multipleGraphDataList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                lineGraph.setMultipleGraphValuesInLineGraph(multipleGraphDataList);

            }
        };
        runInUiThread(runnable);
    }

    /**
     * Loads the cached points for this client and duration. Data type 0 is stored as the NEPSE
     * list and 1 as the portfolio list, and they are added portfolio-first to keep the chart's
     * series order.
     */
    private void fetchDataFromDatabase(int duration) {
        Date currentDate = Calendar.getInstance().getTime();

        DateUtility.getFormatedUnixDate(DateUtility.getFormFieldDateString(currentDate));
        DateUtility.getStartDateOfDurationFromGivenDate(selectedDuration, currentDate);
        showLog("duration_database", selectedDuration + "");
        ArrayList<ArrayList<GraphDataModel>> multipleGraphDataArrayList = new ArrayList<>();
        // data type 0 is the NEPSE series, 1 the portfolio series
        ArrayList<GraphDataModel> nepse_database = new ArrayList<>(getMDatabaseManager().getNepsePortfolioDataDurationWise(client, duration, 0));
        ArrayList<GraphDataModel> portfolio_database = new ArrayList<>(getMDatabaseManager().getNepsePortfolioDataDurationWise(client, duration, 1));
        multipleGraphDataArrayList.add(portfolio_database);
        multipleGraphDataArrayList.add(nepse_database);
        showLog("dataInDatabase_portfolio", portfolio_database.size() + "");
        showLog("dataInDatabase_nepse", nepse_database.size() + "");
        setLineGraphData(multipleGraphDataArrayList);
        // The "no data" text appears only when offline and the cache is empty; when online, the
        // server path sets "Loading data" instead.
        if (!isNetworkAvailable() && nepse_database.size() == 0) {
            lineGraph.setGraphText("No data to display in chart");
        }
    }

    private void fetchPortfolioGraphDataFromServer() {
        try {
            lineGraph.setGraphText("Loading data");
            // The null test comes first so getString and getInt are never called on a missing
            // object. A request is sent only when the client or the duration differs from the
            // previous one.
            if (graphRequestObject == null || !graphRequestObject.getString("userID").equalsIgnoreCase(client.getId()) || graphRequestObject.getInt("duration") != selectedDuration) {
                graphRequestObject = new JSONObject();
                graphRequestObject.put("userID", client.getId());
                graphRequestObject.put("duration", selectedDuration);
                graphRequestObject.put("date", "");
                showLog("graph_request", graphRequestObject.toString());
                // The request is captured in a final local so the callback checks the parameters
                // of the request it belongs to, even if the field is replaced by a later
                // selection.
                final JSONObject graphObjectLocal = graphRequestObject;
                api.post(Urls.GET_PORTFOLIO_VS_NEPSE_GRAPH_DATA, null, graphObjectLocal, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject mResult) throws Exception {
                        // Replies that arrive after the fragment is detached are ignored.
                        if (isAdded()) {
                            if (mResult.getInt("responseCode") == 1) {
                                showLog("graph_request_response", graphObjectLocal.toString());
                                Utility.showLog("graph_data", mResult.toString());
                                List<NepsePortfolioGraphData> graphDataList = getListFromJsonArray(mResult.getJSONArray(responseParameter), NepsePortfolioGraphData.class);
                                // Drops stale replies from the chart. For example, if the user
                                // picks 30 days and then 90 before the 30-day reply arrives,
                                // selectedDuration is 90, so the 30-day points are not drawn, but
                                // they are still cached below.
                                if (selectedDuration == graphObjectLocal.getInt("duration") && client.getId().equalsIgnoreCase(graphObjectLocal.getString("userID"))) {
                                    setValueInGraph(graphDataList);
                                }
                                getMDatabaseManager().storeNepsePortfolioDataDurationWise(graphDataList, graphObjectLocal.getInt("duration"), graphObjectLocal.getInt("userID"));
                                apiCallComplete();
                            } else {
                                lineGraph.setGraphText("Unable to load data");
                                apiCallComplete();
                            }
                        }
                    }

                    // A network failure shows the error text and unlocks the spinner so another
                    // option can be tried.
                    @Override
                    public void onError(String error) {
                        lineGraph.setGraphText("Unable to load data");
                        apiCallComplete();
                    }
                });
            }
        } catch (Exception e) {
            lineGraph.setGraphText("Unable to load data");
            apiCallComplete();

        }

    }

    /**
     * Marks the end of one load cycle by unlocking the spinner that manageDataInGraph locked.
     */
    private void apiCallComplete() {
        setSpinnerEnabled(true);
    }

    /**
     * The chart is created here because it needs graphView, which onViewCreated has already bound.
     * Selecting the first option then starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initiateLineGraph();
        spinYearSelector.setSelection(0);
    }

    private UserShare getTotalShare() {
        UserShare userShare = new UserShareSectorWise();
        float overAllGainLossAmount = (float) 1067;
        userShare.setOverAllGainLossAmount(overAllGainLossAmount);
        float shareQty = (float) 7;
        userShare.setShareQty(shareQty);
        float totalSharePrice = (float) 13333786;
        userShare.setTotalSharePrice(totalSharePrice);
        float percent = (float) 13;
        userShare.setOverAllGainLossPercentage(percent);
        float investment = (float) 23455934;
        userShare.setInvestment(investment);
        return userShare;
    }

}
