/*
 * Shows a company's financial summary as a list of bar charts, one per statement, for the company
 * code passed in the arguments. On activity creation, the cached JSON for that code is drawn at
 * once and then a fresh copy is requested. Each server reply is drawn and written back to the
 * cache under Constants.FINANCIAL_SUMMARY. setData parses the JSON into a FinancialSummary,
 * getGraphData turns it into four chart wrappers, and the adapter shows them. Pull to refresh and
 * the reload control both run fetchGraphData again.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;
import com.pelvavia.R;
import com.pelvavia.adapter.BarChartListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.FinancialSummary;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.BarChartItemsWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A Fragment subclass.
 * Use the {@link CompanyFinancialSummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompanyFinancialSummaryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onActivityCreated from the "code" argument and used by fetchGraphData and the cache
     * calls; it stays null when no arguments were given.
     */
    private String companyCode;

    RecyclerView rvFinancialSummaryGraph;
    BarChartListAdapter barChartListAdapter;

    public CompanyFinancialSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the code under the key "code", which onActivityCreated reads back.
     */
    public static CompanyFinancialSummaryFragment newInstance(String companyCode) {
        CompanyFinancialSummaryFragment fragment = new CompanyFinancialSummaryFragment();
        Bundle args = new Bundle();
        args.putString("code", companyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is set up here and used in onResume to log the screen name.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_company_financial_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Company Finanacial Summary", /*class override*/ null);
    }

    private void initViews(View view) {
        // The base class initView runs before the reload and swipe-refresh views it provides are
        // wired below.
        super.initView(view);

        rvFinancialSummaryGraph = view.findViewById(R.id.rvFinancialSummaryGraph);
        rvFinancialSummaryGraph.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFinancialSummaryGraph.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));

        // Starts empty, so getItemCount is 0 until data arrives; fetchGraphData uses that count to
        // decide whether to show the loading state.
        barChartListAdapter = new BarChartListAdapter(new ArrayList<BarChartItemsWrapper>());
        rvFinancialSummaryGraph.setAdapter(barChartListAdapter);

        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchGraphData();
            }
        });
        getMSwipeRefreshLayout().setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            companyCode = getArguments().getString("code");
            // Cached data is drawn before the network call so the screen fills at once; an empty
            // string means nothing is cached for this code.
            String cachedData = getMDatabaseManager().getCompanyDetail(companyCode, Constants.FINANCIAL_SUMMARY);
            if (!cachedData.isEmpty()) setData(cachedData);

            fetchGraphData();
        }
    }

    /**
     * Any parse or mapping exception shows the internal-error state, but only while the fragment
     * is added, since getString needs a context.
     */
    private void setData(String graphResult) {
        try {
            FinancialSummary financialSummary = GsonUtils.fromJson(graphResult, FinancialSummary.class);
            ArrayList<BarChartItemsWrapper> barChartItemsWrapperList = getGraphData(financialSummary);
            // A null list, which getGraphData returns for a null summary, leaves the current
            // charts and view state unchanged.
            if (barChartItemsWrapperList != null) {
                barChartListAdapter.setBarChartItemsWrapperList(barChartItemsWrapperList);
                showDataView();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (isAdded())
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
        }
    }

    private void fetchGraphData() {
        // The full loading state is shown only when nothing is on screen yet; charts from the
        // cache or an earlier fetch stay visible during the refresh.
        if (barChartListAdapter.getItemCount() == 0) showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyCode", companyCode);
            showLog("financial summary_graph_request", jsonObject.toString());

            api.post(Urls.GET_FINANCIAL_SUMMARY_GRAPH_DATA, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    // Replies that arrive after the fragment is detached are dropped, neither
                    // drawn nor cached.
                    if (isAdded()) {
                        showLog("bar_chart_response", mResult.toString());

                        // Drawing is posted to the main looper because setData changes the adapter
                        // and views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setData(mResult.toString());
                            }
                        });

                        // Caching runs right after the post, so the store can finish before the
                        // charts are drawn; the next opening of this screen reads this copy.
                        getMDatabaseManager().storeCompanyDetail(companyCode, mResult.toString(), Constants.FINANCIAL_SUMMARY);
                    }
                }

                @Override
                public void onError(String msg) {
                    showLog("server_error", msg != null ? msg : "Unknown Error");
                    // A null message is logged as "Unknown Error" but passed on unchanged to
                    // showMessage along with the current item count.
                    if (isAdded()) showMessage(barChartListAdapter.getItemCount(), msg, R.drawable.ic_network_error);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (isAdded())
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
        }
    }

    /**
     * Pairs the two lists by index into one series; for example, labels [A, B] and values [1.5,
     * 3.0] give points (A, 1.5) and (B, 3.0). The loop runs over xAxis, so yAxis must hold at
     * least as many entries.
     */
    public ArrayList<GraphDataModel> getGraphDataList(final ArrayList<String> xAxis, final ArrayList<Float> yAxis) {

        ArrayList<GraphDataModel> graphDataList = new ArrayList<>();

        for (int i = 0; i < xAxis.size(); i++) {

            // Copied into final locals so each anonymous model captures its own pair.
            final float yAxisValue = yAxis.get(i);
            final String xAxisValue = xAxis.get(i);

            GraphDataModel model = new GraphDataModel() {
                @Override
                public float[] getGraphYArrayValue() {
                    return new float[0];
                }

                @Override
                public float getGraphYValue() {
                    return yAxisValue;
                }

                @Override
                public String getGraphXValue() {
                    return xAxisValue;
                }
            };
            graphDataList.add(model);
        }

        return graphDataList;
    }

    /**
     * The arrayList is raw because it holds series, each a list of GraphDataModel; colours and
     * labels are matched to series by position.
     */
    private BarChartItemsWrapper getBarChartWrapperObject(ArrayList arrayList, ArrayList<Integer> colors, String[] labelText, String title, String yAxisTitle) {
        BarChartItemsWrapper barChartItemsWrapper = new BarChartItemsWrapper();
        barChartItemsWrapper.setArrayList(arrayList);
        barChartItemsWrapper.setColors(colors);
        barChartItemsWrapper.setLabels(labelText);
        barChartItemsWrapper.setTitle(title);
        barChartItemsWrapper.setYaxisTitle(yAxisTitle);
        return barChartItemsWrapper;
    }

    /**
     * Builds four charts in a fixed order: income statement with three series, balance sheet with
     * four, cash flow with three and ratios with two. Every series uses the fiscal year list as
     * its x values.
     */
    public ArrayList<BarChartItemsWrapper> getGraphData(FinancialSummary mFinancialSummary) {

        if (mFinancialSummary != null) {

            ArrayList<BarChartItemsWrapper> barChartItemsWrapperArrayList = new ArrayList<>();
            // Each entry is one bar series (a list of GraphDataModel)
            ArrayList arrayList;

            showLog("test test test",GsonUtils.toJson(mFinancialSummary));
            arrayList = new ArrayList<>();
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getIncomeRevenue()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getOperatingProfitEBIT()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getNetProfitLossAfterTax()));
            // Colours and labels are given in the same order and count as the series added just
            // above, so the first series, income revenue, pairs with R.color.purple and the first
            // label.
            barChartItemsWrapperArrayList.add(getBarChartWrapperObject(arrayList, new ArrayList<Integer>() {{
                add(R.color.purple);
                add(R.color.light_blue);
                add(R.color.light_red);
            }}, new String[]{"Income Revenue","Operating Profit EBIT", "Net Profit Loss After Tax"}, getString(R.string.text_income_statement), getString(R.string.amount_in_lakhs)));

            arrayList = new ArrayList<>();
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getPaidUpCapital()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getReserveAndSurplus()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getTotalLiabilitites()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getTotalAssets()));
            barChartItemsWrapperArrayList.add(getBarChartWrapperObject(arrayList, new ArrayList<Integer>() {{
                add(R.color.light_blue);
                add(R.color.light_red);
                add(R.color.light_green);
                add(R.color.purple);
            }}, new String[]{"Paid Up Capital","Reserve And Surplus", "Total Liabilities", "Total Assets"}, getString(R.string.text_balance_sheet), getString(R.string.amount_in_lakhs)));

            arrayList = new ArrayList<>();
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getNetCashFlowFromOperatingActivities()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getNetCashFlowFromInvestingActivities()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getNetCashFlowFromFinancialActivities()));
            barChartItemsWrapperArrayList.add(getBarChartWrapperObject(arrayList, new ArrayList<Integer>() {{
                add(R.color.light_blue);
                add(R.color.light_red);
                add(R.color.light_green);
            }}, new String[]{"Net Cash Flow From Operating Activities","Net Cash Flow From Investing Activities", "Net Cash Flow From Financial Activities"}, getString(R.string.text_cash_flow), getString(R.string.amount_in_lakhs)));

            arrayList = new ArrayList<>();
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getReturnOnEquity()));
            arrayList.add(getGraphDataList(mFinancialSummary.getFiscalYearEnglish(), mFinancialSummary.getReturnOnAssets()));
            // The ratio chart passes an empty y-axis title; its labels already mark the values as
            // percentages.
            barChartItemsWrapperArrayList.add(getBarChartWrapperObject(arrayList, new ArrayList<Integer>() {{
                add(R.color.light_blue);
                add(R.color.light_red);
            }}, new String[]{"Return On Equity(in %)", "Return On Assets(in %)"},getString(R.string.text_ratio), ""));

            return barChartItemsWrapperArrayList;
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh skips the server call and hands over to
        // noInternetConnectionWhenSwipeRefresh instead.
        if (isNetworkAvailable()) {
            fetchGraphData();
        } else
            noInternetConnectionWhenSwipeRefresh();
    }
}
