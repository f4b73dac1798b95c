/*
 * Shows one company's financial summary figures and a line graph of its history for a chosen time
 * period, with buttons that open the buy or sell transaction page. The summary and period arrive
 * through the arguments built by newInstance and are read in onCreate. The lifecycle fixes the
 * order of work: onViewCreated binds the views and fills the figures, and only then does
 * onActivityCreated build the graph in the bound container and load its points. The points come
 * from the parent CompanySummaryFragment, fetched through a GeneralAsynTask and plotted once it
 * reports completion.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cysaza.mpchartmodule.graph.LineGraph;
import com.cysaza.mpchartmodule.helper.GraphDataStatus;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.helper.GeneralAsynTask;
import com.pelvavia.helper.TransactionType;
import com.pelvavia.interfaces.AsynCommunicator;
import com.pelvavia.model.CompanyFinancialSummary;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.graph_views.CustomMarkerViewGraph;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CompanySummaryGraphFragment extends BaseFragment {

    /**
     * Bundle key for the period, shared by newInstance and onCreate so the value written is the
     * one read back.
     */
    private static final String key_time_period = "timePeriod";
    /**
     * Stays null until initGraphView runs in onActivityCreated; the completion callback checks for
     * null before plotting.
     */
    private LineGraph lineGraph = null;
    private ViewGroup rlGraphView;
    private ViewGroup rlTopRowLayout;
    private CompanyFinancialSummary companyFinancialSummary;
    private TextView txtPaidUpValue;
    private TextView txtPaidUpValueLabel;
    private TextView txtmarketcapitalization;
    private TextView txtmarketcapitalizationLabel;
    private TextView txtTotalTurnoverLabel;
    private TextView txtTotalSharesTradedLabel;
    private TextView txtTotalTurnover;
    private TextView txtTotalSharesTraded;
    private TextView txtTotalShare;
    private TextView txtTotalBonusShare;
    private TextView txtAverageValue;
    private TextView txtAverageValueLabel;
    private TextView txtTotalListedShareLabel;
    private TextView txtBonusShareLabel;
    private TextView txtAsOF;
    private TextView txtTotalPaidUpValue;
    private TextView txtTotalPaidUpValueLabel;
    private Button btnSell;
    private Button btnBuy;
    /**
     * Period passed to the parent when fetching graph points; it is 0 if the arguments hold no
     * entry under key_time_period.
     */
    private int timePeriod;

    public CompanySummaryGraphFragment() {
        // Required empty public constructor
    }

    /**
     * The only way to attach the arguments that onCreate reads; the summary goes in as a
     * Parcelable under "companyFinancialSummary" and the period under key_time_period.
     */
    public static CompanySummaryGraphFragment newInstance(CompanyFinancialSummary companyFinancialSummary, int timePeriod){
        CompanySummaryGraphFragment companySummaryGraphFragment = new CompanySummaryGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("companyFinancialSummary", companyFinancialSummary);
        bundle.putInt(key_time_period,timePeriod);
        companySummaryGraphFragment.setArguments(bundle);
        return companySummaryGraphFragment;
    }

    /**
     * Stores the period that setValueInGraphFromDatabase sends to the parent, then calls
     * fetchGraphDataByTimePeriod.
     */
    public void setTimePeriod(int timePeriod){
        this.timePeriod = timePeriod;
        fetchGraphDataByTimePeriod();
    }

    public void fetchGraphDataByTimePeriod() {
        //empty
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, including the parsed summary, across
        // configuration changes.
        setRetainInstance(true);
        // getArguments() is null if the fragment was built with the plain constructor instead of
        // newInstance, which would throw here.
        companyFinancialSummary = getArguments().getParcelable("companyFinancialSummary");
        setTimePeriod(getArguments().getInt(key_time_period));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_summary_graph, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initUI must run before onActivityCreated, because initGraphView builds the graph inside
        // rlGraphView, which is bound here.
        initUI(view);
        fetchGraphDataByTimePeriod();
    }

    private void initUI(View view) {
        rlGraphView = (ViewGroup) view.findViewById(R.id.gv_company_summary);
        // The cast requires the layout's rlTopRowLayout to be a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        rlTopRowLayout = (RelativeLayout) view.findViewById(R.id.rlTopRowLayout);
        txtmarketcapitalization = (TextView) view.findViewById(R.id.txt_market_capitalization_value);
        txtTotalShare = (TextView) view.findViewById(R.id.txt_listed_shares_value);
        txtPaidUpValue = (TextView) view.findViewById(R.id.txt_paid_up_value);
        txtTotalBonusShare = (TextView) view.findViewById(R.id.txt_bonus_shares_value);
        txtTotalPaidUpValue = (TextView) view.findViewById(R.id.txt_total_paid_up_value);
        txtTotalSharesTraded = (TextView) view.findViewById(R.id.txt_total_traded_shares_value);
        txtTotalTurnover = (TextView) view.findViewById(R.id.txt_total_turnover_value);
        txtAverageValue = (TextView) view.findViewById(R.id.txt_180_days_value);
        txtPaidUpValueLabel = (TextView) view.findViewById(R.id.txt_paid_up);
        txtmarketcapitalizationLabel = (TextView) view.findViewById(R.id.txt_market_capitalization);
        txtTotalListedShareLabel = (TextView) view.findViewById(R.id.txt_listed_shares);
        txtBonusShareLabel = (TextView) view.findViewById(R.id.txt_bonus_shares);
        txtTotalPaidUpValueLabel = (TextView) view.findViewById(R.id.txt_total_paid_up);
        txtTotalSharesTradedLabel = (TextView) view.findViewById(R.id.txt_total_traded_shares);
        txtAverageValueLabel = (TextView) view.findViewById(R.id.txt_180_days);
        txtTotalTurnoverLabel = (TextView) view.findViewById(R.id.txt_total_turnover);
        txtAsOF = (TextView) view.findViewById(R.id.txt_as_of_date);
        btnBuy = (Button) view.findViewById(R.id.btnBuy);
        btnSell = (Button) view.findViewById(R.id.btnSell);
        btnBuy.setOnClickListener(clickListener);
        btnSell.setOnClickListener(clickListener);

        // With no summary, the figures keep whatever text and visibility the layout file gives
        // them.
        if(companyFinancialSummary!=null){
            setCompanyFinancialSummaryUI();
        }
    }

    /**
     * Both buttons share this listener, which tells them apart by view id; the host activity must
     * be a BaseActivity for the cast to work.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBuy:
                    ((BaseActivity)getActivity()).navigateToTransactionPage(TransactionType.BUY);
                    break;
                case R.id.btnSell:
                    ((BaseActivity)getActivity()).navigateToTransactionPage(TransactionType.SELL);
                    break;
            }
        }
    };


    /**
     * The view updates go through runInUiThread. For each figure, the value and its label are
     * shown only when the figure is above zero and are both set GONE otherwise, so a zero never
     * appears.
     */
    private void setCompanyFinancialSummaryUI(){

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The total paid-up text is set even when it will be hidden, because its
                // visibility depends only on getPaidUpValue below.
                txtTotalPaidUpValue.setText(Utility.getFormatteedRupees(companyFinancialSummary.getTotalPaidUpValue()));
                txtPaidUpValue.setText(Utility.getFormatteedRupees(companyFinancialSummary.getPaidUpValue()));

                // A single test governs all four paid-up views. For example, a paid-up value of 0
                // hides the total paid-up row as well, whatever the total holds.
                if(companyFinancialSummary.getPaidUpValue()>0.00){
                    txtPaidUpValue.setVisibility(View.VISIBLE);
                    txtPaidUpValueLabel.setVisibility(View.VISIBLE);
                    txtTotalPaidUpValue.setVisibility(View.VISIBLE);
                    txtTotalPaidUpValueLabel.setVisibility(View.VISIBLE);
                } else{
                    txtPaidUpValue.setVisibility(View.GONE);
                    txtPaidUpValueLabel.setVisibility(View.GONE);
                    txtTotalPaidUpValue.setVisibility(View.GONE);
                    txtTotalPaidUpValueLabel.setVisibility(View.GONE);
                }

                if(companyFinancialSummary.getTotalBonusShares()>0){
                    txtTotalBonusShare.setVisibility(View.VISIBLE);
                    txtBonusShareLabel.setVisibility(View.VISIBLE);
                    txtTotalBonusShare.setText(
                            Utility.getFormatedNumber(companyFinancialSummary.getTotalBonusShares()));
                } else {
                    txtTotalBonusShare.setVisibility(View.GONE);
                    txtBonusShareLabel.setVisibility(View.GONE);
                }

                if(companyFinancialSummary.getAverage180Days()>0){
                    txtAverageValue.setVisibility(View.VISIBLE);
                    txtAverageValueLabel.setVisibility(View.VISIBLE);
                    txtAverageValue.setText(Utility.addRsString(Utility.getFormattedDoubleWithoutRoundOff(companyFinancialSummary.getAverage180Days())));
                }else{
                    txtAverageValue.setVisibility(View.GONE);
                    txtAverageValueLabel.setVisibility(View.GONE);
                }

                if(companyFinancialSummary.getTotalTradedShares()>0){
                    txtTotalSharesTradedLabel.setVisibility(View.VISIBLE);
                    txtTotalSharesTraded.setVisibility(View.VISIBLE);
                    txtTotalSharesTraded.setText
                            (Utility.getFormatedNumber(companyFinancialSummary.getTotalTradedShares()));
                } else {
                    txtTotalSharesTradedLabel.setVisibility(View.GONE);
                    txtTotalSharesTraded.setVisibility(View.GONE);
                }

                if(companyFinancialSummary.getTotalTurnover()>0){
                    txtTotalTurnover.setVisibility(View.VISIBLE);
                    txtTotalTurnoverLabel.setVisibility(View.VISIBLE);
                    txtTotalTurnover.setText
                            (Utility.getFormatteedRupees(companyFinancialSummary.getTotalTurnover()));
                } else {
                    txtTotalTurnover.setVisibility(View.GONE);
                    txtTotalTurnoverLabel.setVisibility(View.GONE);
                }

                if(companyFinancialSummary.getMarketCapitalization()>0){
                    txtmarketcapitalizationLabel.setVisibility(View.VISIBLE);
                    txtmarketcapitalization.setVisibility(View.VISIBLE);
                    txtmarketcapitalization.setText(Utility.getFormatteedRupees(companyFinancialSummary.getMarketCapitalization()));
                } else{
                    txtmarketcapitalizationLabel.setVisibility(View.GONE);
                    txtmarketcapitalization.setVisibility(View.GONE);
                }
                if(companyFinancialSummary.getTotalListedShares()>0){
                    txtTotalShare.setVisibility(View.VISIBLE);
                    txtTotalListedShareLabel.setVisibility(View.VISIBLE);
                    txtTotalShare.setText(Utility.getFormatedNumber(companyFinancialSummary.getTotalListedShares()));
                } else{
                    txtTotalShare.setVisibility(View.GONE);
                    txtTotalListedShareLabel.setVisibility(View.GONE);
                }

                // The top row is hidden only when traded shares, turnover and market
                // capitalisation are all hidden. Example: turnover 0 and traded shares 0 but
                // market capitalisation 5000 keeps the row visible. This check must come after the
                // three blocks above that set those visibilities.
                if(txtTotalSharesTraded.getVisibility()==View.GONE
                        && txtTotalTurnover.getVisibility() == View.GONE
                        && txtmarketcapitalization.getVisibility() == View.GONE){
                    rlTopRowLayout.setVisibility(View.GONE);
                } else{
                    rlTopRowLayout.setVisibility(View.VISIBLE);
                }

                // With no as-of date, txtAsOF keeps its layout text.
                if(companyFinancialSummary.getAsOfDate()!=null){
                    String dateString = DateUtility.getDateFormat(companyFinancialSummary.getAsOfDate());
                    // If the date cannot be formatted and gives an empty string, today's date is
                    // shown instead.
                    if (dateString.isEmpty()) {
                        dateString = DateUtility.getDateFormat(Calendar.getInstance().getTime());
                    }
                    txtAsOF.setText("As of " + dateString);
                }

            }
        });
    }

    /**
     * Loads the points for timePeriod and the summary's as-of date from the parent, which must be
     * a CompanySummaryFragment. There are three outcomes: a non-empty list is plotted; an empty
     * list clears the graph and shows the no-data message; a missing summary or date shows only
     * the message.
     */
    public void setValueInGraphFromDatabase(){
        new GeneralAsynTask().execute(new AsynCommunicator() {
            // Shared by both callbacks. It starts empty, so if the guard in doInbackground skips
            // the fetch, notifyComplete still sees a list with no items.
            List<SummaryGraphListData> list = new ArrayList<SummaryGraphListData>();
            @Override
            public void doInbackground() {
                if(companyFinancialSummary!=null&&companyFinancialSummary.getAsOfDate()!=null)
                    list = ((CompanySummaryFragment)getParentFragment()).fetchGraphListDataFromDatabase(timePeriod,companyFinancialSummary.getAsOfDate());
            }

            @Override
            public void notifyComplete() {
                // The callback may run when the graph was never built; in that case nothing is
                // drawn.
                if (lineGraph != null) {
                    if (companyFinancialSummary != null && companyFinancialSummary.getAsOfDate()!= null) {
                        if (list.size() > 0) {
                            lineGraph.setSingleGraphValuesInLineGraph((ArrayList) list);
                        } else {
                            lineGraph.setSingleGraphValuesInLineGraph(new ArrayList<SummaryGraphListData>());
                            lineGraph.setGraphText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.NO_DATA_CODE));
                        }
                    }else{
                        lineGraph.setGraphText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.NO_DATA_CODE));
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initGraphView();
        // Loading comes after initGraphView so that lineGraph already exists when the completion
        // callback checks it.
        setValueInGraphFromDatabase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Configures the graph once inside rlGraphView, so it needs initUI to have run. It sets a
     * filled, straight-segment line with a three-step gradient, divider-coloured axes, grid and
     * border, at most five x-axis labels, and a tap marker. It ends with the loading message,
     * which the completion callback later replaces.
     */
    public void initGraphView()
    {
        lineGraph = new LineGraph(getActivity(),rlGraphView);
        lineGraph.setGraphText(getString(R.string.loading));
        lineGraph.setDrawCircles(false,-1);

        lineGraph.setIsFilled(true);
        // The gradient takes resolved colour values, while the setters below receive resource ids.
        int[] colorArray = {ContextCompat.getColor(getActivity(), R.color.gradient_green),
                ContextCompat.getColor(getActivity(), R.color.company_summary_graph_color_transparent),
                ContextCompat.getColor(getActivity(), R.color.transparent)};
        lineGraph.setGradient(colorArray);

        lineGraph.setLineWidth(2f);

        lineGraph.setIsCubicLineChart(false);

        lineGraph.enableGridBackground(true);
        lineGraph.setBorderColor(R.color.colorDivider);
        lineGraph.setYAxisColor(R.color.colorDivider);
        lineGraph.setXAxisColor(R.color.colorDivider);

        lineGraph.setXAxisTextColor(R.color.light_grey);
        lineGraph.setYAxisTextColor(R.color.light_grey);

        lineGraph.setCustomColor(R.color.company_summary_graph_color);
        lineGraph.setXAxisTextSize(9f);

        lineGraph.setMaxLabelsDisplayedXaxis(5);
        // The y axis is not pinned at zero, so the line spreads over the range of its own values.
        lineGraph.yAxisStartsAtZero(false);
        lineGraph.setGridColor(R.color.colorDivider);
        // Keeps the first and last x-axis labels from being cut off at the graph edges.
        lineGraph.avoidFirstLastClippingXaxis(true);
        lineGraph.setGridSize(0.8f);
        lineGraph.setCustomMarkerViewGraph(new CustomMarkerViewGraph(getActivity(), R.layout.marker_view_graph));
        lineGraph.setGraphText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.LOADING_CODE));
    }



}
