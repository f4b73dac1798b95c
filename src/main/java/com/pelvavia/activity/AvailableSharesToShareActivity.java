/*
 * Lists a client's shares that are available to share, loaded page by page from the server, and
 * opens a sales or pledge form for the chosen row. onCreate reads the client and the pledge flag,
 * builds the list and asks for the first page. fetchAvailableSharesFromServer does every load: the
 * after cursor for scroll-end pages, the before cursor for pull-to-refresh, and a fresh
 * PagingDetail for a first load. The cursors from each successful response are kept in
 * originalPagingDetail, while isLoading and moreDataInServer decide whether a scroll-end request
 * may start. The search menu narrows results by company symbol when online, or filters the loaded
 * rows locally when offline.
 */
package com.pelvavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.adapter.AvailableShareListAdapter;
import com.pelvavia.adapter.SearchViewCursorAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Client;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.sections.transactions.AddSalesRecordActivity;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;
import com.pelvavia.sharedPreferenceManager.PaginationManager;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.PurchaseRecordResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AvailableSharesToShareActivity extends BaseActivity {
    /**
     * Intent extra key for the Client this screen lists shares for; the same key is used to pass
     * the client on to every form this screen opens.
     */
    public static final String SELECTED_USER = "SELECTED_USER";
    Client client;
    RecyclerView rvAvailableShares;
    AvailableShareListAdapter availableShareListAdapter;
    PaginationManager paginationManager;
    private PagingDetail originalPagingDetail;
    private SearchView searchView;
    private SearchViewCursorAdapter searchViewCursorAdapter;
    /**
     * Prefix for the SharedPreferences file and entry names, combined with the client id so each
     * client keeps its own paging state.
     */
    private String key_availableShare = "available";
    private String searchText = null;
    /**
     * Set while a request is in flight; scroll-end paging and suggestion clicks do nothing while
     * it is true.
     */
    private boolean isLoading = false;
    /**
     * Cleared when the server returns code 13 for a scroll-end page, which stops further scroll
     * paging until a search expand or collapse sets it back to true.
     */
    private boolean moreDataInServer = true;
    /**
     * Snapshot of the adapter rows taken when the search view expands; offline text changes
     * restore this list before filtering so each keystroke filters the full set again.
     */
    private List<PurchaseRecord> availableSharesList = new ArrayList<>();
    private static final int REQUEST_CODE = 1002;
    private static final int ADD_PURCHASE_REQUEST_CODE = 1001;
    /**
     * True when started with the "isFromPledge" extra; a row tap then opens the purchase form in
     * pledge mode instead of the sales form.
     */
    boolean isFromAddPledge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_shares_to_share);
        // The client must be present: initViews and every request read from it, so a missing extra
        // fails here.
        this.client = getIntent().getParcelableExtra(SELECTED_USER);
        isFromAddPledge = getIntent().getBooleanExtra("isFromPledge", false);
        originalPagingDetail = new PagingDetail();
        initViews();
        startAvaiableShareApiCall();
    }

    /**
     * Loads the stored paging cursors from a preferences file named from the prefix plus the
     * client id, replacing whatever originalPagingDetail held.
     */
    public void getPagingCursor() {
        SharedPreferences sharedPreferences = getSharedPreferences(key_availableShare + client.getId(), Activity.MODE_PRIVATE);
        paginationManager = new PaginationManager(sharedPreferences);
        originalPagingDetail = paginationManager.get(key_availableShare + client.getId());
    }

    private void initViews() {
        initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setCustomToolbarTitle(toolbar, getString(R.string.available_shares_to_share), client.getFullName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rvAvailableShares = (RecyclerView) findViewById(R.id.rvAvailableShares);

        rvAvailableShares.setLayoutManager(new LinearLayoutManager(this));
        rvAvailableShares.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        availableShareListAdapter = new AvailableShareListAdapter(this, availableSharesList);
        rvAvailableShares.setAdapter(availableShareListAdapter);
        availableShareListAdapter.setOnRecyclerViewItemClickListner(recyclerViewItemClickListner);
        rvAvailableShares.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                scrollEndReachedPerformTask();
            }
        }));

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // The action depends on the button's current text: "try again" restarts the first-page
        // load, "add now" opens the purchase form and refreshes on a successful result.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reloadText = mReloadData.getText().toString();
                if (reloadText.equalsIgnoreCase(getString(R.string.try_again))) {
                    startAvaiableShareApiCall();
                } else if (reloadText.equalsIgnoreCase(getString(R.string.add_now))) {
                    Intent intent = new Intent(AvailableSharesToShareActivity.this, AddPurchaseRecordActivity.class);
                    intent.putExtra(SELECTED_USER, client);
                    startActivityForResult(intent, ADD_PURCHASE_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Asks for the next page only when no request is running, the network is up and the server has
     * not reported the end. Only the after cursor from the last response is copied, so the server
     * returns rows after what is shown.
     */
    private void scrollEndReachedPerformTask() {
        Log.v("...", "Last Item Wow !");
        if (!isLoading && isNetworkAvailable() && moreDataInServer) {
            //Do pagination.. i.e. fetch new data
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.after = originalPagingDetail.after;
            fetchAvailableSharesFromServer(pagingDetail);
        }

    }

    public OnRecyclerViewItemClickListner recyclerViewItemClickListner = new OnRecyclerViewItemClickListner<PurchaseRecord>() {
        @Override
        public void onRecyclerViewItemClick(PurchaseRecord purchaseRecord, int pos) {
            // In pledge mode the purchase form's result is forwarded to whoever started this
            // screen, which then closes. For sales, the result comes back to onActivityResult.
            if (isFromAddPledge) {
                Intent intent = new Intent(AvailableSharesToShareActivity.this, AddPurchaseRecordActivity.class);
                intent.putExtra("PURCHASE_RECORD", purchaseRecord);
                intent.putExtra(SELECTED_USER, client);
                intent.putExtra("fromPledge", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(AvailableSharesToShareActivity.this, AddSalesRecordActivity.class);
                intent.putExtra("PURCHASE_RECORD", purchaseRecord);
                intent.putExtra(SELECTED_USER, client);

                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mSwipeRefreshLayout.setRefreshing(true);
            refreshPage();
        }
    };

    /**
     * Pull-to-refresh sends only the before cursor, asking for rows newer than those shown; the
     * response is merged in, not swapped in. Offline, the spinner stops and a snackbar appears.
     */
    private void refreshPage() {
        if (isNetworkAvailable()) {
            mSwipeRefreshLayout.setRefreshing(true);
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.before = originalPagingDetail.before;
            fetchAvailableSharesFromServer(pagingDetail);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet));
        }
    }

    /**
     * Merges a page into the shown rows by sharePurchaseId. Example: shown ids 5 and 7, incoming 7
     * and 9 gives 7 replaced in place, 9 appended, then the list sorted by PurchaseRecord's
     * natural order. Matched records are removed from the incoming list so they are not added
     * twice.
     */
    private void addAndUpdateList(List<PurchaseRecord> purchaseRecordForUpdate) {
        List<PurchaseRecord> replacingRecords = new LinkedList<>();
        List<PurchaseRecord> purchaseRecordAll = availableShareListAdapter.getDatas();
        for (PurchaseRecord purchaseRecord : purchaseRecordForUpdate) {
            for (int j = 0; j < purchaseRecordAll.size(); j++) {
                PurchaseRecord shownRecord = purchaseRecordAll.get(j);
                if (purchaseRecord.getSharePurchaseId() == shownRecord.getSharePurchaseId()) {
                    purchaseRecordAll.set(j, purchaseRecord);
                    replacingRecords.add(purchaseRecord);
                    break;
                }
            }
        }

        purchaseRecordForUpdate.removeAll(replacingRecords);
        purchaseRecordAll.addAll(purchaseRecordForUpdate);
        Collections.sort(purchaseRecordAll);
        updateList(purchaseRecordAll);

    }

    /**
     * Fills in each record's company name from the local database by its company symbol, then
     * hands the list to the adapter on the UI thread, whichever thread the callback ran on.
     */
    private void updateList(final List<PurchaseRecord> purchaseRecordList) {
        for (PurchaseRecord purchaseRecord : purchaseRecordList) {
            CompanyInfo companyInfo = mDatabaseManager.getCompanyInfoFromSymbol(purchaseRecord.getCompany());
            purchaseRecord.setCompanyName(companyInfo.companyName);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                availableShareListAdapter.updateData(purchaseRecordList);
                listUpdateComplete();
            }
        });
    }


    /**
     * A fresh load drops any search symbol, so it always asks for the unfiltered first page;
     * offline it shows the network error screen with a retry button instead.
     */
    public void startAvaiableShareApiCall() {
        PagingDetail pagingDetail = new PagingDetail();
        if (isNetworkAvailable()) {
            searchText = null;
            fetchAvailableSharesFromServer(pagingDetail);
        } else {
            showErrorLoading(getResources().getString(R.string.no_internet), getResources().getString(R.string.try_again), R.drawable.ic_network_error);

        }
    }


    private void fetchAvailableSharesFromServer(final PagingDetail mPagingDetail) {
        // Set before the request so scroll events arriving meanwhile cannot start a second
        // overlapping request.
        isLoading = true;

        // The full loading view only appears when the list is empty, so paging and refresh leave
        // the existing rows visible.
        if (availableShareListAdapter.getItemCount() == 0)
            showLoading();
        try {
            JSONObject objGetPurchaseRecord = new JSONObject();
            objGetPurchaseRecord.put("UserID", client.getId());
            // Each request asks for at most 30 rows; the search symbol goes in as companyCode only
            // while a search is active.
            objGetPurchaseRecord.put("limit", 30);
            objGetPurchaseRecord.put("after", mPagingDetail.after);
            objGetPurchaseRecord.put("before", mPagingDetail.before);
            objGetPurchaseRecord.put("Type", 2);
            if (searchText != null) {
                objGetPurchaseRecord.put("companyCode", searchText);
            }

            JSONObject params = new JSONObject();
            params.put("objGetPurchaseRecord", objGetPurchaseRecord);

            Utility.showLog("get_purchase", params.toString());
            api.post(Urls.AVAILABLE_SHARES_API, null, params, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    PurchaseRecordResponse purchaseRecordResponse = GsonUtils.fromJson(result.toString(), PurchaseRecordResponse.class);
                    if (purchaseRecordResponse.responseCode == 1) {
                        // When both cursors are empty the request was a first load or new search,
                        // so its rows replace the list; a page from either cursor is merged with
                        // addAndUpdateList.
                        if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                            updateList(purchaseRecordResponse.purchaseRecords);
                        } else
                            addAndUpdateList(purchaseRecordResponse.purchaseRecords);
                        // Only a successful response moves the stored cursors, so a failed page is
                        // asked for again with the same cursor on the next scroll end.
                        originalPagingDetail = purchaseRecordResponse.pagingDetail;

                    } else if (purchaseRecordResponse.responseCode == 13) {
                        // set no more data to refresh and pagination
                        if (searchText != null) {
                            // Code 13 during a search: with no cursors the search found nothing;
                            // with only an after cursor the scroll page hit the end; any other
                            // case leaves paging open.
                            if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                                showErrorLoading("No search result");
                                moreDataInServer = false;

                            } else if (mPagingDetail.before.isEmpty() && !mPagingDetail.after.isEmpty()) {
                                moreDataInServer = false;
                            } else {
                                moreDataInServer = true;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Code 13 without a search: only a scroll-end page with only an after
                            // cursor ends paging. listUpdateComplete then shows the rows or the
                            // empty state.
                            if (mPagingDetail.before.isEmpty() && !mPagingDetail.after.isEmpty()) {
                                moreDataInServer = false;
                            } else {
                                moreDataInServer = true;
                            }
                            listUpdateComplete();
                        }
                    }
                    isLoading = false;
                }

                @Override
                public void onError(String apiError) {
                    // A list that is still empty gets the full error screen with retry.
                    if (rvAvailableShares.getAdapter().getItemCount() == 0) {
                        showErrorLoading(getResources().getString(R.string.text_error_contacting_server), getResources().getString(R.string.try_again), R.drawable.ic_network_error);
                    } else {
                        // Keeps the rows and stops the refresh spinner on the UI thread.
                        showDataView();
                    }
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON request throws; the flag is reset so later scrolls can
            // try again.
            showErrorLoading(getResources().getString(R.string.internal_error_msg), getResources().getString(R.string.try_again), R.drawable.ic_internal_error);
            isLoading = false;
        }

    }

    /**
     * A refresh result scrolls back to the top, where refreshed rows appear after sorting; an
     * empty list shows the empty state instead of the list.
     */
    private void listUpdateComplete() {
        if (mSwipeRefreshLayout.isRefreshing())
            rvAvailableShares.smoothScrollToPosition(0);
        if (availableShareListAdapter.getItemCount() == 0) {
            showErrorLoading("No share available for sale", com.pelvavia.R.drawable.ic_empty_state);
        } else {
            showDataView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView = setSearchView(searchMenuItem);
        setCompanySuggestionList();
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, menuExpandListener);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A null query clears the suggestion cursor. A non-null query whose cursor lookup returns null
     * keeps the old suggestions.
     */
    protected void filterSuggestionList(String query) {
        if (searchViewCursorAdapter != null) {
            Cursor cursor = null;
            if (query != null) {
                cursor = mDatabaseManager.getCompanyListCursor(query);
                if (cursor != null) {
                    searchViewCursorAdapter.changeCursor(cursor);
                }
            } else {
                searchViewCursorAdapter.changeCursor(cursor);
            }
        }
    }

    /**
     * Detaches the previous adapter's cursor before building a new one, so recreating the menu
     * does not keep the old cursor attached.
     */
    private void setCompanySuggestionList() {
        if (searchViewCursorAdapter != null) {
            searchViewCursorAdapter.changeCursor(null);
        }
        searchViewCursorAdapter = new SearchViewCursorAdapter(this, mDatabaseManager.getCompanyListCursor());
        searchView.setSuggestionsAdapter(searchViewCursorAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                CompanyInfo company = searchViewCursorAdapter.getCompanyInfoFromCursor(cursor);
                // Clicks during a running request are ignored. Otherwise the symbol is put in the
                // box without submitting, and the first page of that company's shares is
                // requested.
                if (company != null && !isLoading) {
                    searchView.setQuery(company.stockSymbol, false);
                    searchText = company.stockSymbol;
                    fetchAvailableSharesFromServer(new PagingDetail());
                }
                return false;
            }
        });
        setTextChangeInCompanySearchView();
    }

    private void setTextChangeInCompanySearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Online, the typed text must equal a known stock symbol, ignoring case; the
                // stored symbol is then used, so "abc" searches as its stored form. Offline, the
                // loaded rows are filtered locally.
                if (isNetworkAvailable()) {
                    List<CompanyInfo> companyInfoList = mDatabaseManager.getCompanyList();
                    for (CompanyInfo company : companyInfoList) {
                        if (company.stockSymbol.equalsIgnoreCase(s)) {
                            searchText = company.stockSymbol;
                            fetchAvailableSharesFromServer(new PagingDetail());
                            return false;
                        }
                    }
                    Utility.showSnackBar(mLayoutDataView, "Please enter correct value.No such data found.");
                } else {
                    availableShareListAdapter.onQueryTextChange(s);
                    Utility.showSnackBar(mLayoutDataView, "Search result from Local Data");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Online typing only narrows the suggestions. Offline it restores the snapshot,
                // filters it locally and shows the list if any rows match.
                if (isNetworkAvailable()) {
                    filterSuggestionList(s);
                    return false;
                } else {
                    filterSuggestionList(null);
                    availableShareListAdapter.updateData(availableSharesList);
                    availableShareListAdapter.onQueryTextChange(s);
                    if (availableShareListAdapter.getItemCount() > 0) {
                        showDataView();
                    }
                }
                return true;
            }
        });
    }

    private MenuItemCompat.OnActionExpandListener menuExpandListener = new MenuItemCompat.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Saves the rows shown before searching so offline filtering can always start from
            // them.
            availableSharesList = availableShareListAdapter.getDatas();
            moreDataInServer = true;
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            searchText = null;
            moreDataInServer = true;
            originalPagingDetail = new PagingDetail();
            fetchAvailableSharesFromServer(originalPagingDetail);
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        // The suggestion cursor is detached before the activity goes away.
        if (searchViewCursorAdapter != null) {
            searchViewCursorAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed sale closes this screen and passes RESULT_OK back to its caller; a completed
        // purchase from the empty-state button refreshes the list instead.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == ADD_PURCHASE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshPage();
        }
    }
}
