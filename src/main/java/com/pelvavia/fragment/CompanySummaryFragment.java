/*
 * Shows a company's latest price figures and a tabbed pager of five per-period fragments that can
 * be switched between graph and list form. newInstance puts the CompanyInfo into the arguments,
 * and onCreate reads it back. onViewCreated binds the views and loads any cached summary from the
 * database, which onActivityCreated displays at once before it requests fresh one-day history. A
 * successful one-day response is stored, turned into a new summary, and displayed; it then
 * triggers a one-year request, whose result is stored and pushed to the graph fragments. Toggling
 * graph or list replaces all five fragments in the TabAdapter and keeps the selected period tab.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.adapter.TabAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.CompanyFinancialSummary;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Stock;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: To display the overall graph of company
 */
public class CompanySummaryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Period codes passed to the child fragments and to the database as the period key;
     * addGraphFragments and addListFragments add them in this order, so the tab index for each
     * period is its code minus one.
     */
    public static final int WEEK = 2, MONTH = 3, MONTH_3 = 4, YEAR = 5;
    public static final int DAY = 1;
    /**
     * Selects which fragment set is built; setGraphListFragments treats any value other than
     * DATA_TYPE_LIST as graph.
     */
    public static final int DATA_TYPE_LIST = 0, DATA_TYPE_GRAPH = 1;
    private static final String key_company_code = "companyCode";
    /**
     * Tab titles, in period order; fetchCompanySummaryData also sends entry 0 for a day request
     * and entry 4 for any other request as the DataType.
     */
    private static final String[] tabsTitle = {"1D", "1W", "1M", "3M", "1Y"};
    private CompanyInfo companyInfo;
    private View view;
    /**
     * Null until it is read from the cache or built from a one-day response; onActivityCreated and
     * the one-day callback both branch on whether it is null.
     */
    private CompanyFinancialSummary companyFinancialSummary;
    private TextView tvOTP, tvLTP, tvHigh, tvLow, tvAsOF, fiGraph, fiList;
    private ColouredTextView ctvIndex, ctvIncDecPercentage;
    private double closingPrice, previousClosingPrice, high, low, differencePercentage, differenceRupees;
    private ViewPager vpCompanySummary;
    private TabLayout tlPeriod;
    private LinearLayout llListHeader;
    /**
     * The five fragments currently in the pager; the one-year callback walks this list to refresh
     * the graph fragments.
     */
    private ArrayList<Fragment> companyFragments;
    /**
     * Created once, on the first fragment build while the fragment is visible; it is cleared when
     * the view or fragment is destroyed so that a recreated view builds a new adapter bound to its
     * own TabLayout.
     */
    TabAdapter tabAdapter = null;

    public CompanySummaryFragment() {
    }

    private void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * The CompanyInfo goes into the arguments Bundle under "companyInfo", the key onCreate reads,
     * so it survives when the system recreates the fragment.
     */
    public static CompanySummaryFragment newInstance(CompanyInfo companyInfo) {
        CompanySummaryFragment companySummaryFragment = new CompanySummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", companyInfo);
        companySummaryFragment.setArguments(bundle);
        return companySummaryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment built with the bare constructor and
        // no arguments would throw here.
        this.companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initUI(view);
        this.view = view;
        // The cached summary is read after the views are bound, and onActivityCreated, which runs
        // after this method, decides from it whether to show data straight away.
        companyFinancialSummary = mDatabaseManager.getStoredCompanySummary(companyInfo.stockSymbol);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(),"Company Summary Fragment", null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached data is shown at once when present, but the network refresh below is still made
        // in every case.
        if (companyFinancialSummary != null) {
            setGraphListFragments(DATA_TYPE_GRAPH);
            setSummaryData();
        }
        fetchCompanySummaryData(DAY, getOneDaySummaryCallBack());
    }

    /**
     * Handles the one-year history that is chained after a successful one-day load. It stores the
     * list under the YEAR key, then asks each graph fragment in the current set to reload from the
     * database; list fragments are not told. The isAdded check skips all work once the fragment is
     * detached.
     */
    private Callback<JSONObject> getOneYearSummaryCallBack() {
        return new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (isAdded()) {
                    List<Stock> list = getListFromJsonArray(response.getJSONArray("StockList"), Stock.class);
                    mDatabaseManager.storeCompanyStockList(companyInfo.stockSymbol, list, YEAR);
                    if (companyFragments != null) {
                        for (Fragment fragment : companyFragments) {
                            if (fragment instanceof CompanySummaryGraphFragment)
                                ((CompanySummaryGraphFragment) fragment)
                                        .setValueInGraphFromDatabase();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    Utility.showSnackBar(view, error);
                }
            }
        };
    }

    /**
     * Builds a summary from the two response objects; any missing key gives 0. Market
     * capitalisation is derived here as listed shares times closing price, so 1000 listed shares
     * at a close of 250 give 250000. The as-of date is set only when "A" is present.
     */
    private CompanyFinancialSummary getCompanyFinancialSummaryFromStockFinancialSummaryJson(JSONObject stock, JSONObject companyFinancialSummary) throws JSONException {
        CompanyFinancialSummary cfs = new CompanyFinancialSummary();
        double differenceRupees = stock.has("J") ? stock.getDouble("J") : 0;
        double differencePercentage = stock.has("K") ? stock.getDouble("K") : 0;
        double high = stock.has("C") ? stock.getDouble("C") : 0;
        double low = stock.has("D") ? stock.getDouble("D") : 0;
        double closingPrice = stock.has("E") ? stock.getDouble("E") : 0;
        double previousClosingPrice = stock.has("H") ? stock.getDouble("H") : 0;
        double totalTurnover = stock.has("G") ? stock.getDouble("G") : 0;
        double totalTradedShares = stock.has("F") ? stock.getDouble("F") : 0;
        double averagePrice = companyFinancialSummary.has("AveragePrice") ? companyFinancialSummary.getDouble("AveragePrice") : 0;
        double paidUpValue = companyFinancialSummary.has("PaidUpValue") ? companyFinancialSummary.getDouble("PaidUpValue") : 0;
        double totalPaidUpValue = companyFinancialSummary.has("TotalPaidUpValue") ? companyFinancialSummary.getDouble("TotalPaidUpValue") : 0;
        double totalBonusShare = companyFinancialSummary.has("BonusShare") ? companyFinancialSummary.getDouble("BonusShare") : 0;
        double totalListedShare = companyFinancialSummary.has("ListedShare") ? companyFinancialSummary.getDouble("ListedShare") : 0;
        double marketCapitalization = totalListedShare * closingPrice;

        cfs.setDifferenceRupees(differenceRupees);
        cfs.setDifferencePercentage(differencePercentage);
        cfs.setHigh(high);
        cfs.setLow(low);
        cfs.setClosingPrice(closingPrice);
        cfs.setPreviousClosingPrice(previousClosingPrice);
        // The server's AveragePrice field is stored as the 180-day average.
        cfs.setAverage180Days(averagePrice);
        cfs.setPaidUpValue(paidUpValue);
        cfs.setTotalPaidUpValue(totalPaidUpValue);
        cfs.setTotalBonusShares(totalBonusShare);
        cfs.setTotalListedShares(totalListedShare);
        cfs.setMarketCapitalization(marketCapitalization);
        cfs.setTotalTurnover(totalTurnover);
        cfs.setTotalTradedShares(totalTradedShares);
        if (stock.has("A")) {
            Date date = new Date();
            date.setTime(DateUtility.getFormatedUnixDateFromServerDate(stock.getString("A")));
            cfs.setAsOfDate(date);

        }
        return cfs;
    }

    /**
     * The loading or data view is chosen here, and because the callback is built as an argument,
     * this happens before the request is sent: with no cached summary a spinner shows, otherwise
     * the cached data stays visible.
     */
    private Callback<JSONObject> getOneDaySummaryCallBack() {
        if (companyFinancialSummary == null) {
            showLoading();
        } else {
            showDataView();
        }
        return new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (isAdded()) {
                    JSONObject stock = response.getJSONObject("Stock");
                    if (stock != null) {
                        JSONObject companyFinancialSummaryStock = response.getJSONObject("CompanyFinancialSummary");
                        List<Stock> list = getListFromJsonArray(response.getJSONArray("StockList"), Stock.class);
                        // Order matters: the day list is stored before the summary is rebuilt and
                        // the fragments are recreated, so new graph fragments can read it from the
                        // database; the year request is only sent after this succeeds.
                        mDatabaseManager.storeCompanyStockList(companyInfo.stockSymbol, list, DAY);
                        companyFinancialSummary = getCompanyFinancialSummaryFromStockFinancialSummaryJson(stock, companyFinancialSummaryStock);
                        companyFinancialSummary.setCompanyCode(companyInfo.stockSymbol);
                        mDatabaseManager.storeCompanySummary(companyFinancialSummary);
                        // Fresh data always puts the pager back into graph mode, even if list mode
                        // was selected before.
                        setGraphListFragments(DATA_TYPE_GRAPH);
                        setSummaryData();
                        CompanySummaryFragment.this.showDataView();
                        fetchCompanySummaryData(YEAR, getOneYearSummaryCallBack());
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    // Without any summary the error screen with a retry action is shown; that
                    // retry reaches onClick through the reload control. With a cached summary the
                    // old figures simply stay on screen.
                    if (companyFinancialSummary == null) {
                        showErrorLoading(error, mContext.getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else {
                        CompanySummaryFragment.this.showDataView();
                    }
                }
            }
        };
    }

    /**
     * Posts a history request for the company, where DAY maps to "1D" and any other summaryType to
     * "1Y". The result goes to the given callback; a failure while building the JSON shows an
     * internal-error snackbar and sends no request.
     */
    private void fetchCompanySummaryData(int summaryType, Callback<JSONObject> callback) {
        try {
            String dataType = summaryType == DAY ? tabsTitle[0] : tabsTitle[4];
            JSONObject json = new JSONObject();
            json.put("StartDate", "");
            json.put("NoOfNews", 0);
            json.put("DataType", dataType);
            json.put("StartDate", "");
            json.put("EndDate", "");
            json.put("CompanyCode", companyInfo.stockSymbol);
            api.post(Urls.GET_STOCK_HISTORY, null, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Utility.showSnackBar(view, getString(R.string.text_internal_error));
        }
    }

    private CompanyFinancialSummary getDummyFinancialSummary() {
        CompanyFinancialSummary cfs = new CompanyFinancialSummary();
        cfs.setAverage180Days(541);
        cfs.setTotalBonusShares(4689541);
        cfs.setTotalListedShares(152854);
        cfs.setTotalPaidUpValue(343152854);
        cfs.setPaidUpValue(100);
        cfs.setTotalTradedShares(600);
        cfs.setTotalTurnover(152844);
        cfs.setMarketCapitalization(1513222844);
        return cfs;
    }

    /**
     * Posted to the UI thread because it is called from network callbacks; the Runnable reads
     * companyFinancialSummary when it runs, and both callers make sure that field is non-null
     * first.
     */
    private void setSummaryData() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                tvOTP.setText("OTP: " + Utility.getFormatedNumber(companyFinancialSummary.getPreviousClosingPrice()));
                tvLTP.setText("LTP: " + Utility.getFormatedNumber(companyFinancialSummary.getClosingPrice()));
                tvHigh.setText("High: " + Utility.getFormatedNumber(companyFinancialSummary.getHigh()));
                tvLow.setText("Low: " + Utility.getFormatedNumber(companyFinancialSummary.getLow()));
                ctvIndex.setIndexValue(companyFinancialSummary.getDifferenceRupees());
                ctvIncDecPercentage.setPercentageValue(companyFinancialSummary.getDifferencePercentage());

            }
        });
    }

    /**
     * Posted to the UI thread for the same reason as setSummaryData, since the one-day callback
     * calls it too.
     */
    private void setGraphListFragments(int dataType) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataType != DATA_TYPE_LIST) {
                    setGraphFragments();

                } else {
                    setListFragments();

                }

            }
        });

    }

    /**
     * The selected state of the two toggles doubles as the current mode, which onClick checks to
     * skip rebuilding the set that is already shown.
     */
    private void setListFragments() {
        fiList.setSelected(true);
        fiGraph.setSelected(false);
        llListHeader.setVisibility(View.VISIBLE);
        createGraphListFragments(DATA_TYPE_LIST);
    }

    private void setGraphFragments() {
        fiList.setSelected(false);
        fiGraph.setSelected(true);
        llListHeader.setVisibility(View.GONE);
        createGraphListFragments(DATA_TYPE_GRAPH);
    }

    /**
     * The selected tab is read before the fragments are replaced, so a mode switch keeps the
     * period. For example, with 3M selected (position 3), switching to list builds five list
     * fragments and restores position 3. If the adapter could not be created because the fragment
     * was not visible, it stays null, setCurrentItem is skipped, and the next call tries to create
     * it again.
     */
    private void createGraphListFragments(int dataType) {
        int position = tlPeriod.getSelectedTabPosition();
        if (dataType != DATA_TYPE_LIST)
            companyFragments = new ArrayList<>(addGraphFragments());
        else
            companyFragments = new ArrayList<>(addListFragments());
        if (tabAdapter == null)
            setFragmentsToViewPager(companyFragments);
        else
            tabAdapter.setFragments(companyFragments);
        if (tabAdapter != null)
            tabAdapter.setCurrentItem(position);
    }

    private void setFragmentsToViewPager(ArrayList<Fragment> fragments) {

        // The adapter is only created while the fragment is visible; otherwise tabAdapter stays
        // null.
        if (isVisible()) {
            tabAdapter = new TabAdapter(tlPeriod, R.id.frameLayoutGraphSummary,
                    getChildFragmentManager(), fragments, tabsTitle);
        }
    }

    /**
     * One fragment per period, in tab order, each given the same summary object.
     */
    private ArrayList<Fragment> addGraphFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, DAY));
        fragments.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, WEEK));
        fragments.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, MONTH));
        fragments.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, MONTH_3));
        fragments.add(CompanySummaryGraphFragment.newInstance(companyFinancialSummary, YEAR));
        return fragments;
    }

    private ArrayList<Fragment> addListFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, DAY));
        fragments.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, WEEK));
        fragments.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, MONTH));
        fragments.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, MONTH_3));
        fragments.add(CompanySummaryListFragment.newInstance(companyFinancialSummary, YEAR));
        return fragments;
    }

    private void initUI(View view) {
        tvOTP = view.findViewById(R.id.txt_otp);
        ctvIndex = view.findViewById(R.id.ctv_index);
        tvLTP = view.findViewById(R.id.txt_ltp);
        ctvIncDecPercentage = view.findViewById(R.id.ctv_inc_dec_percentage);
        ctvIncDecPercentage.setFontIconStatus(false);
        tvHigh = view.findViewById(R.id.txt_high);
        tvLow = view.findViewById(R.id.txt_low);
        fiGraph = view.findViewById(R.id.fi_graph);
        fiGraph.setOnClickListener(this);
        fiList = view.findViewById(R.id.fi_list);
        fiList.setOnClickListener(this);
        vpCompanySummary = view.findViewById(R.id.vp_company_summary);
        tlPeriod = view.findViewById(R.id.tl_period);
        llListHeader = view.findViewById(R.id.ll_list_header);
        // The reload control shares this listener; onClick refetches the one-day data when the
        // clicked view's id is txtReloadData.
        mReloadData.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fi_graph:
                // Clicking the mode already shown does nothing, so the fragments are not rebuilt
                // needlessly.
                if (fiGraph.isSelected())
                    return;
                setGraphFragments();
                break;
            case R.id.fi_list:
                if (fiList.isSelected())
                    return;
                setListFragments();
                break;
            case R.id.txtReloadData:
                fetchCompanySummaryData(DAY, getOneDaySummaryCallBack());
                break;
        }

    }

    public @interface SummaryByPeriod {
    }

    /**
     * Returns an empty list when asOfDate is null. DAY passes -1 for both bounds to the database
     * query. Other periods map to a number of days (WEEK 7, MONTH 30, MONTH_3 90, anything else
     * 365), and DateUtility derives the start from that count and asOfDate, while the end is taken
     * from today's date.
     */
    public ArrayList<SummaryGraphListData> fetchGraphListDataFromDatabase(int period, Date asOfDate) {
        if (asOfDate != null) {
            long startDateOfPeriod, endDateOfPeriod;
            if (period == DAY) {
                startDateOfPeriod = -1;
                endDateOfPeriod = -1;
            } else {
                int durationOfPeriod = 0;
                if (period == WEEK)
                    durationOfPeriod = 7;
                else if (period == MONTH)
                    durationOfPeriod = 30;
                else if (period == MONTH_3)
                    durationOfPeriod = 90;
                else
                    durationOfPeriod = 365;
                // The current time is formatted to a form-field date string and parsed back,
                // giving today's date in the database's Unix date format rather than the raw
                // current instant.
                endDateOfPeriod = DateUtility.getFormatedUnixDate(DateUtility.getFormFieldDateString(Calendar.getInstance().getTime()));
                startDateOfPeriod = DateUtility.getStartDateOfDurationFromGivenDate(durationOfPeriod, asOfDate);

            }
            // The cast expects the database call to return an ArrayList.
            ArrayList<SummaryGraphListData> summaryData
                    = (ArrayList<SummaryGraphListData>) mDatabaseManager
                    .getCompanySummaryGraphData(companyInfo.stockSymbol, period, startDateOfPeriod, endDateOfPeriod);
            return summaryData;
        } else
            return new ArrayList<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next createGraphListFragments after the view is recreated
        // build a new adapter for the new TabLayout instead of reusing one tied to the old view.
        tabAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabAdapter = null;

    }
}
