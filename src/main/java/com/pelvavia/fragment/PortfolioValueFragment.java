/*
 * Shows a client's portfolio totals and a sector-wise breakdown as a pie chart and a clickable
 * list. The parent NetworthContainerFragment passes a PortfolioSummary to setTotalShareValues,
 * which fills the totals and then either replays the sector JSON cached under key_sectorwise or
 * requests it from the server. Server results go through updateViewsAndStorage, which renders the
 * list and chart on the UI thread and caches the JSON. The summary must be set before sector data
 * renders, because the adapter and the pie percentages use its net worth. Swipe-to-refresh and the
 * reload button both start a new server fetch.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysaza.mpchartmodule.graph.PieChart;
import com.pelvavia.R;
import com.pelvavia.activity.SectorWiseMyPositionActivity;
import com.pelvavia.adapter.UnrealizedSectorWiseAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.SectorWiseColorInfo;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Client;
import com.pelvavia.model.PortfolioSummary;
import com.pelvavia.model.SectorWiseInfo;
import com.pelvavia.model.UserShare;
import com.pelvavia.model.UserShareSectorWise;
import com.pelvavia.sharedPreferenceManager.MessageCacheManager;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PortfolioValueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String key_sectorwise_date = "last_updated_sectorwise_date";
    /**
     * Name of the JSON array holding one entry per sector; updateViews reads it into
     * SectorWiseInfo objects.
     */
    private static final String json_response_key = "objPortSectorWiseInfo";
    private static final String json_date_key = "Date";

    /**
     * Used both as the SharedPreferences file name and as the cache key under which the sector
     * JSON is stored and read back.
     */
    public static final String key_sectorwise = "sector_wise";
    /**
     * The client goes into the fragment arguments under "client", so it is kept when the system
     * recreates the fragment.
     */
    public static PortfolioValueFragment newInstance(Client client) {
        PortfolioValueFragment portfolioValueFragment = new PortfolioValueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", client);
        portfolioValueFragment.setArguments(bundle);
        return portfolioValueFragment;
    }
    private TextView txtShareQtyValue;
    private ColouredTextView txtGainLossValue;
    private TextView txt_portfolio_value;
    private PieChart mPieChart;
    private RelativeLayout gv_pie_chart;
    private RecyclerView rvSectorWise;
    private UnrealizedSectorWiseAdapter sectorWiseAdapter;
    private TextView txtInvestmentValue, txtMarketValue;
    /**
     * Stays null until setTotalShareValues gets non-null data; updateViews and updateGraph both
     * read its net worth.
     */
    private PortfolioSummary portfolioSummary;
    /**
     * Created in onCreate, before any view exists, so cache reads triggered from the parent can
     * rely on it.
     */
    private MessageCacheManager messageCacheManager;
    private LinearLayout llViewContainer;
    private TextView btnAddPurchaseRecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache must be ready early because setTotalShareValues may read from it as soon as
        // the parent pushes data.
        setSharedPreferenceSectorWise();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sectorwise,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        super.initView(view);
        llViewContainer = view.findViewById(R.id.llViewContainer);
        // Hidden by default; setOverlayVisibility shows it together with the "No Data" empty
        // state.
        llViewContainer.setVisibility(View.GONE);
        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord);
        // The fragment must be hosted as a child of NetworthContainerFragment, otherwise this cast
        // throws; the add-purchase button reuses the parent's click listener.
        btnAddPurchaseRecord.setOnClickListener(((NetworthContainerFragment)getParentFragment()).onBtnClickListener);
        gv_pie_chart = view.findViewById(R.id.gv_pie_chart);
        // The chart draws into gv_pie_chart and shows "Loading data" until sector data arrives.
        mPieChart = new PieChart(mContext, gv_pie_chart);
        mPieChart.setMessageInGraph("Loading data");
        rvSectorWise = view.findViewById(R.id.rv_sector_wise);
        rvSectorWise.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSectorWise.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        sectorWiseAdapter = new UnrealizedSectorWiseAdapter(new ArrayList<>());
        // Tapping a sector opens SectorWiseMyPositionActivity and passes the sector's company
        // group as "extra_sector_type".
        sectorWiseAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<SectorWiseInfo>() {
            @Override
            public void onRecyclerViewItemClick(SectorWiseInfo item, int position) {
                Intent intent = new Intent(getContext(), SectorWiseMyPositionActivity.class);
                intent.putExtra("extra_sector_type",item.getCompanyGroup());
                startActivity(intent);
            }
        });
        rvSectorWise.setAdapter(sectorWiseAdapter);
        txtShareQtyValue = view.findViewById(R.id.txt_share_qty_value);
        txtGainLossValue = (ColouredTextView) view.findViewById(R.id.txt_gain_loss_value);
        txtInvestmentValue = view.findViewById(R.id.txt_investment_value);
        txtMarketValue = view.findViewById(R.id.txt_market_value);
        txt_portfolio_value = view.findViewById(R.id.txt_portfolio_value);
        // mReloadData and mSwipeRefreshLayout come from BaseFragment, so super.initView must run
        // before these listeners are attached.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSectorWiseInfoFromServer();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Null data is ignored. If the fragment is not added, the summary is stored but nothing is
     * drawn and no fetch starts. When it is added, true replays the cached sector JSON and false
     * asks the server, but only when the network is available.
     */
    public void setTotalShareValues(PortfolioSummary data, boolean fetchFromSharedPreference) {
        if ( data != null) {
            portfolioSummary = data;
            if(isAdded()){
                setDataInView();
                if(fetchFromSharedPreference){
                    updateViewFromSharedPreference();
                }else{
                    initDataFetchingFromServer();
                }
            }
        }
    }

    /**
     * Money fields are formatted and given the rupee prefix by Utility; the gain/loss view also
     * gets the investment amount and percentage so it can colour itself.
     */
    private void setDataInView() {
        txtShareQtyValue.setText(""+portfolioSummary.getShareQty());
        txtGainLossValue.setAmount(portfolioSummary.getProfitAmount());
        txtGainLossValue.setPercentageValue(portfolioSummary.getProfitPercent());
        txtGainLossValue.setFontIconStatus(true);
        txtGainLossValue.setInvestmentAmt(portfolioSummary.getInvestment());
        txtInvestmentValue.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getInvestment())));
        txt_portfolio_value.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getNetWorth())));
        txtMarketValue.setText(Utility.addRsString(Utility.getFormatedNumber(portfolioSummary.getCurrentValue())));
    }

    private UserShare getTotalShare() {
        UserShare totalShare = new UserShareSectorWise();
        totalShare.setOverAllGainLossAmount(1067);
        totalShare.setShareQty(7);
        totalShare.setTotalSharePrice(13333786);
        totalShare.setOverAllGainLossPercentage(13);
        totalShare.setInvestment(23455934);
        return totalShare;
    }

    /**
     * Opens a private SharedPreferences file named key_sectorwise; the cache manager reads and
     * writes only through it.
     */
    private void setSharedPreferenceSectorWise() {
        SharedPreferences sharedPreferenceSectorWise = mContext.getSharedPreferences(key_sectorwise, Context.MODE_PRIVATE);
        messageCacheManager = new MessageCacheManager();
        messageCacheManager.setSharedPreference(sharedPreferenceSectorWise);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onViewCreated has already built the views at this point, so anything the parent loads
        // and pushes back here can be drawn at once.
        super.onActivityCreated(savedInstanceState);
        ((NetworthContainerFragment)getParentFragment()).fetchAndSetValueFromSharedPreference();
    }
    /**
     * Without a network this does nothing and leaves the current view as it is.
     */
    private void initDataFetchingFromServer() {
        if(isNetworkAvailable()) {
            fetchSectorWiseInfoFromServer();
        }
    }

    /**
     * The change is posted to the UI thread, so it can be called from background callbacks. true
     * shows the container with the "No Data" empty state, and false hides it and shows the data
     * view.
     */
    public void setOverlayVisibility(boolean overlayVisibility) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlayVisibility) {
                    llViewContainer.setVisibility(View.VISIBLE);
                    showErrorLoading("No Data",R.drawable.ic_empty_state);
                } else {
                    llViewContainer.setVisibility(View.GONE);
                    showDataView();
                }
            }
        });
    }
    /**
     * updateViews only posts a Runnable, so parse errors are handled inside that Runnable; the
     * response is cached either way.
     */
    private void updateViewsAndStorage(JSONObject responseSectorWise){
        try {
            updateViews(responseSectorWise);
        }catch (Exception e){

        }
        storeInSharedPreferenceSectorWiseData(responseSectorWise);
    }
    /**
     * A null response (cache miss or code 13) skips the list and chart and only shows the data
     * view. Any exception inside, including a missing summary or array, leaves "Unable to load
     * data" in the chart.
     */
    private void updateViews(final JSONObject responseSectorWise) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mPieChart.setMessageInGraph("Loading data");
                    if (responseSectorWise != null) {
                        final List<SectorWiseInfo> sectorWiseData = getListFromJsonArray(responseSectorWise.getJSONArray(json_response_key), SectorWiseInfo.class);
                        // The adapter gets the total net worth with the list so it can relate each
                        // sector to the whole portfolio.
                        sectorWiseAdapter.setList(sectorWiseData,portfolioSummary.getNetWorth());
                        showLog("sectorwiseAdapterCount",""+sectorWiseData.size());
                        // An empty array clears the chart and shows a no-data message, so it does
                        // not keep stale slices.
                        if (sectorWiseData.size() > 0) {
                            updateGraph(sectorWiseData);
                        }
                        else {
                            resetGraph();
                        }
                    }
                    showDataView();
                }catch (Exception e){
                    e.printStackTrace();
                    mPieChart.setMessageInGraph("Unable to load data");
                    showDataView();
                }

            }
        });
    }
    private void resetGraph(){
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                mPieChart.setMessageInGraph("No data to display in chart");
                mPieChart.setValueInPieChart(new ArrayList<SectorWiseInfo>());
            }
        });
    }
    /**
     * Each slice percent is the sector's net worth divided by the portfolio net worth times 100;
     * for example 2500 of 10000 gives 25.0. The float division means a zero total does not throw.
     * Entries with an empty company group get no percent and no colour key, but the whole list
     * still goes to the chart.
     */
    private void updateGraph(final List<SectorWiseInfo> sectorWiseData){
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> pieChartKeyList = new ArrayList<>();
                for (SectorWiseInfo uInfo : sectorWiseData) {
                    if (uInfo != null && portfolioSummary != null && !uInfo.getCompanyGroup().isEmpty()) {
                        uInfo.setPiePercent((float) uInfo.getNetworth() / (float) portfolioSummary.getNetWorth() * 100.0f);
                        pieChartKeyList.add(uInfo.getCompanyGroup());
                    }
                }
                SectorWiseColorInfo sectorWiseColorInfo = new SectorWiseColorInfo();
                // One colour is chosen for each collected company-group key, in the same order as
                // the keys.
                ArrayList<Integer> mColors = sectorWiseColorInfo.getColorList(pieChartKeyList);
                mPieChart.setCustomColor(mColors);
                mPieChart.setValueInPieChart((ArrayList<SectorWiseInfo>) sectorWiseData);
            }
        });
    }
    /**
     * Stores the response with responseCode and responseMessage already removed, so a cache replay
     * gives updateViews the same shape as a live result.
     */
    private void storeInSharedPreferenceSectorWiseData(JSONObject responseSectorWise) {
        messageCacheManager.put(key_sectorwise, responseSectorWise);
    }
    /**
     * A cache miss passes null on to updateViews, which then just shows the data view.
     */
    private void updateViewFromSharedPreference() {
        JSONObject cachedJsonObject = fetchSectorWiseJsonObjectFromSharedPreference();
        if(cachedJsonObject!=null){
            showLog("Sectowise Summary from Local server",cachedJsonObject.toString());
        }
        updateViews(cachedJsonObject);
    }
    private JSONObject fetchSectorWiseJsonObjectFromSharedPreference() {
        return messageCacheManager.get(key_sectorwise);
    }
    /**
     * Removes the cached sector JSON for key_sectorwise; the client argument does not affect which
     * entry is removed.
     */
    private void removedFronSharedPreference(Client client) {
        messageCacheManager.removeSharedPreference(key_sectorwise);
    }
    /**
     * Delegates to the parent, which holds the stored date.
     */
    private String fetchPreviousDateFromSharedPreferece() {
        return ((NetworthContainerFragment)getParentFragment()).getStoredDateFromSharedPreference();
    }
    /**
     * The spinner is shown only while the list is empty, so refreshing with data already on screen
     * keeps it visible. The request sends the logged-in user's id and an empty date.
     */
    public void fetchSectorWiseInfoFromServer() {
        try {
            if(sectorWiseAdapter==null||sectorWiseAdapter.getItemCount()==0){
                showLog("count",""+sectorWiseAdapter.getItemCount());
                showLoading();
                mPieChart.setMessageInGraph("Loading data");
            }
            final Client selectedUser = application.getLoggedInUser();
            JSONObject data = new JSONObject();
            data.put("UserID",selectedUser.getId());
            data.put("date","");
            api.post(Urls.GET_PORTFOLIO_SECTOR_WISE, null, data, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // The callback can arrive after the fragment is detached, so every response
                    // path is guarded by isAdded.
                    if (isAdded()) {
                        int responseCode = response.getInt("responseCode");
                        // Code 1 is success and is rendered and cached, code 13 clears the cache
                        // and shows an empty result, and any other code shows the server's
                        // message.
                        if (responseCode == 1) {
                            showLog("sectorwise_data",response.toString());
                            response.remove("responseCode");
                            response.remove("responseMessage");
                            updateViewsAndStorage(response);
                        }
                        else if(responseCode==13){
                            removedFronSharedPreference(selectedUser);
                            updateViews(null);
                        }
                        else {
                            String responseMessage = response.getString("responseMessage");
                            showErrorLoading(responseMessage);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The full-screen network error appears only when there is nothing to show;
                    // otherwise the earlier data stays visible.
                    if(sectorWiseAdapter.getItemCount()==0&&isAdded() ){
                        showErrorLoading(getString(R.string.text_error_contacting_server),getString(R.string.try_again),R.drawable.ic_network_error);
                    }else {
                        showDataView();
                    }
                    mPieChart.setMessageInGraph("Unable to load data");
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request, such as JSON put failures or a missing
            // logged-in user, show the internal-error screen.
            if( isAdded() ) {
                showErrorLoading(getString(R.string.internal_error_msg),getString(R.string.try_again),R.drawable.ic_internal_error);
            }
        }
    }

    @Override
    public void onRefresh() {
        if(isNetworkAvailable()){
            fetchSectorWiseInfoFromServer();
        }else{
            noInternetConnectionWhenSwipeRefresh();
        }
    }

}
