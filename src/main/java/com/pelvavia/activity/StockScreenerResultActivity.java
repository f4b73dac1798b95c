/*
 * Shows paged stock screener results, fetched by posting a filter request that arrives as a JSON
 * string extra. onCreate parses the extras, builds the views in initView and requests the first
 * page. Reaching the end of the list requests further pages of 50 by raising offset, and each
 * response either fills the empty adapter or is appended to it. A spinner of filter labels, also
 * taken from the intent, tells the adapter which item to show, and tapping a row opens
 * CompanyDetailActivity for that stock symbol. isLoading is set before each request and cleared at
 * the end of the callbacks, so scroll events don't start overlapping requests.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.SpinnerArrayAdapter;
import com.pelvavia.adapter.StockScreenerResultAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.model.StockScreener;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class StockScreenerResultActivity extends BaseActivity {

    public static final String FILTER_ITEMS = "filterItems";
    public static final String JSON_REQUEST_OBJECT = "jsonRequestObject";
    ArrayList<CharSequence> filterItems;
    Spinner spFilterItems;
    RecyclerView rvStockScreenerList;
    JSONObject jsonRequestParams;
    StockScreenerResultAdapter stockScreenerResultAdapter;
    /**
     * Page size, sent as "limit"; it is also the divisor that decides whether the last page came
     * back full.
     */
    private final int limit = 50;
    /**
     * 1-based position of the first row to request: it starts at 1 and becomes the item count + 1
     * for each later page, e.g. 51 after the first 50 rows.
     */
    private int offset = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_screener_result);
        // A missing extra becomes an empty list, which later disables the spinner.
        filterItems = getIntent().getCharSequenceArrayListExtra(FILTER_ITEMS);
        if (filterItems == null)
            filterItems = new ArrayList<>();
        String requestObj = getIntent().getStringExtra(JSON_REQUEST_OBJECT);
        // A null or malformed request string falls back to an empty JSONObject, so the request
        // still carries limit and offset.
        try {
            jsonRequestParams = new JSONObject(requestObj);
        } catch (Exception e) {
            e.printStackTrace();
            jsonRequestParams = new JSONObject();
        }
        initView();
        fetchStockScreenerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view to Google Analytics under the current toolbar title each time the
        // screen resumes.
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void initView() {
        super.initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setCustomToolbarTitle(toolbar, getString(R.string.title_stock_screener_result), null);
        spFilterItems = (Spinner) findViewById(R.id.spFilterItems);
        // The filter labels are copied into a String array for SpinnerArrayAdapter, drawn with the
        // white color resource.
        SpinnerArrayAdapter arrayAdapter = new SpinnerArrayAdapter<String>(this, filterItems.toArray(new String[filterItems.size()]), R.color.white);
        spFilterItems.setAdapter(arrayAdapter);
        spFilterItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This dereferences stockScreenerResultAdapter, which is only created further
                // down, so a selection must not be delivered before that assignment.
                stockScreenerResultAdapter.setFilterItem(spFilterItems.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (filterItems.size() == 0) {
            spFilterItems.setEnabled(false);
        } else {
            spFilterItems.setEnabled(true);
        }


        rvStockScreenerList = (RecyclerView) findViewById(R.id.rvStockScreenerList);
        rvStockScreenerList.setLayoutManager(new LinearLayoutManager(this));
        stockScreenerResultAdapter = new StockScreenerResultAdapter();
        stockScreenerResultAdapter.setStockScreenerArrayList(new ArrayList<StockScreener>());
        stockScreenerResultAdapter.setItemClickListener(new StockScreenerResultAdapter.ItemClickListener() {
            @Override
            public void itemClicked(String stockSymbol) {
                // Only the stock symbol is passed, under the "code" key.
                Intent intent = new Intent(StockScreenerResultActivity.this, CompanyDetailActivity.class);
                intent.putExtra("code", stockSymbol);
                StockScreenerResultActivity.this.startActivity(intent);
            }
        });
        rvStockScreenerList.setAdapter(stockScreenerResultAdapter);
        rvStockScreenerList.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // Request the next page only when the loaded pages are full
                if (stockScreenerResultAdapter.getItemCount() % limit == 0 && !isLoading) {
                    // With 100 rows loaded, 100 % 50 is 0, so offset becomes 101. With 130 rows
                    // the remainder is 30 and no request is made, because the partial page counts
                    // as the last. An empty list also passes the check and requests again from
                    // offset 1.
                    offset = stockScreenerResultAdapter.getItemCount() + 1;
                    fetchStockScreenerData();
                }

            }
        }));
        // Selects the first label only after the adapter exists, so the selection callback can
        // apply it as the filter.
        spFilterItems.setSelection(0);
        // The retry control sends the request again with the current offset, repeating the page
        // last asked for.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchStockScreenerData();
            }
        });
    }

    private void fetchStockScreenerData() {
        try {
            // limit and offset are written into the shared request object, replacing the previous
            // page's values and keeping the filter fields from the intent.
            jsonRequestParams.put("limit", limit);
            jsonRequestParams.put("offset", offset);
            // The full-screen loading state is shown only for the first page; later pages load
            // behind the visible list.
            if (stockScreenerResultAdapter == null || stockScreenerResultAdapter.getItemCount() == 0)
                showLoading();

            showLog("screener_request", jsonRequestParams.toString());
            isLoading = true;
            api.post(Urls.GET_STOCK_SCREENER_RESULT_DATA, null, jsonRequestParams, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    showLog("response_screener", mResult.toString());
                    // Code 1 carries rows under "stockScreener". Code 13 with nothing loaded shows
                    // the no-data state, and any other code with nothing loaded shows the server
                    // message with a retry option. Once rows are loaded, a failure only shows a
                    // snackbar, so the list stays visible.
                    if (mResult.getInt("responseCode") == 1) {
                        final ArrayList<StockScreener> stockScreeners = (ArrayList<StockScreener>) getListFromJsonArray(mResult.getJSONArray("stockScreener"), StockScreener.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty check runs when the Runnable executes on the UI
                                // thread: the first batch replaces the adapter's list, and later
                                // batches are appended.
                                if (stockScreenerResultAdapter.getItemCount() == 0)
                                    stockScreenerResultAdapter.setStockScreenerArrayList(stockScreeners);
                                else
                                    stockScreenerResultAdapter.addNewData(stockScreeners);
                            }
                        });
                        showDataView();

                    } else if (mResult.getInt("responseCode") == 13 && stockScreenerResultAdapter.getItemCount() == 0) {
                        showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
                    } else if (mResult.getInt("responseCode") != 13 && stockScreenerResultAdapter.getItemCount() == 0) {
                        showErrorLoading(mResult.getString("responseMessage"), getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else
                        Utility.showSnackBar(mLayoutDataView, mResult.getString("responseMessage"));
                    isLoading = false;
                }

                @Override
                public void onError(String error) {
                    // Transport errors follow the same split: a full-screen error with retry on an
                    // empty list, a snackbar otherwise.
                    if (stockScreenerResultAdapter.getItemCount() == 0)
                        showErrorLoading(error, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    else
                        Utility.showSnackBar(mLayoutDataView, error);
                    isLoading = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // If building or posting the request throws, the flag is cleared so later scroll
            // events can request again, and the data view is shown.
            isLoading = false;
            showDataView();
        }
    }

    /**
     * Builds four rows for i = 1 to 4, each with the same company name and figures scaled by i,
     * e.g. prices 1500, 3000, 4500 and 6000.
     */
    private ArrayList<StockScreener> getSampleData() {
        ArrayList<StockScreener> stockScreeners = new ArrayList<>();

        for (int i = 1; i < 5; i++) {
            StockScreener stockScreener = new StockScreener();
            stockScreener.setCompany("AGRICULTURE DEVELOPMENT BANK LIMITED (ADBL)");
            stockScreener.setEPS(i * 10000);
            stockScreener.setNPS(i * 20000);
            stockScreener.setPaidUpCapital(i * 10000);
            stockScreener.setPrice(i * 1500);
            stockScreener.setPointChange(i * 0.5);
            stockScreener.setPercentChange(i * 10);
            stockScreeners.add(stockScreener);
        }
        return stockScreeners;
    }
}
