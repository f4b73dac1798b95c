/*
 * Shows the logged-in user's pledge records in a paged, searchable list that is filled from a
 * local database cache and from the purchase-record API. On activity creation, cached rows are
 * shown first and a server request follows. Reaching the end of the scroll requests the next page
 * with the "after" cursor, and swipe refresh starts again with an empty cursor. All requests go
 * through fetchPleadeShare. Without a search term, results replace the database cache and the list
 * is rebuilt from it. With a search term, results go straight into the adapter and their cursor is
 * kept only in memory.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.AvailableSharesToShareActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.sections.transactions.PurchaseDetailActivity;
import com.pelvavia.adapter.PledgeListRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.interfaces.OnSearchViewSuggestionClickedListener;
import com.pelvavia.model.Client;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.model.PurchaseRecord;
import com.pelvavia.sharedPreferenceManager.PaginationManager;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.PurchaseRecordResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements scroll-end and swipe-refresh callbacks so paging and full reloads both lead into the
 * same request method.
 */
public class PledgeListFragment extends BaseFragment implements RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    Context mContext;
    private PledgeListRecyclerAdapter pledgeListRecyclerAdapter;
    private RecyclerView rv_pledgeList;
    /**
     * Set to true just before each request and cleared in the success runnable or in onError.
     * While true, search suggestions and swipe refresh do nothing.
     */
    private boolean isLoading = false;
    /**
     * Paging cursor for the next request. scrollEndReached reads its after value, and initData and
     * onActivityResult read its before value. It is reloaded from preferences when not searching
     * and taken from the response while searching.
     */
    PagingDetail originalPagingDetail;
    /**
     * Gates scrollEndReached. Response code 13 sets it to false for an after-only cursor, and
     * expanding or collapsing the search view sets it back to true.
     */
    private boolean doServerContainMoreData = true;
    /**
     * Used both as the SharedPreferences file name and as the key that refreshPaginCursor reads.
     */
    private String key_pledge = "pledge";
    /**
     * Makes the first unsearched success of this fragment instance delete the user's stored pledge
     * rows before storing new ones, so the cache is rebuilt from the server. Later pages are added
     * to it.
     */
    private boolean isFirstApiCall = true;
    private String searchText;
    private PaginationManager paginationManager;
    /**
     * Shared by the detail screen and the add screen, so onActivityResult handles results from
     * both the same way.
     */
    public static final int REQUEST_CODE_FROM_PLEDGE = 1004;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(true);

    }
    /**
     * Stores the client in the arguments under the "client" key.
     */
    public static PledgeListFragment newInstance(Client client) {
        PledgeListFragment pledgeListFragment = new PledgeListFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        pledgeListFragment.setArguments(args);
        return pledgeListFragment;
    }

    public static PledgeListFragment newInstance() {
        PledgeListFragment pledgeListFragment = new PledgeListFragment();
        return pledgeListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pledge_list, container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rv_pledgeList = (RecyclerView) view.findViewById(R.id.pledgeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pledgeList.setLayoutManager(linearLayoutManager);
        rv_pledgeList.setHasFixedSize(true);
        rv_pledgeList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rv_pledgeList.addOnScrollListener(new RecyclerViewScrollEndListener(this));
        // The adapter starts empty and is filled by initData once the activity has been created.
        pledgeListRecyclerAdapter = new PledgeListRecyclerAdapter(new ArrayList<>());
        rv_pledgeList.setAdapter(pledgeListRecyclerAdapter);
        // A tapped row opens the detail screen with the record, the logged-in user and a
        // fromPledge flag. Its result comes back through onActivityResult.
        pledgeListRecyclerAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<PurchaseRecord>() {
            @Override
            public void onRecyclerViewItemClick(PurchaseRecord data, int actionId) {
                Intent purchaseDetailIntent = new Intent(mContext, PurchaseDetailActivity.class);
                purchaseDetailIntent.putExtra("PURCHASE_DETAIL", data);
                purchaseDetailIntent.putExtra("SELECTED_USER", application.getLoggedInUser());
                purchaseDetailIntent.putExtra("fromPledge", true);
                startActivityForResult(purchaseDetailIntent,REQUEST_CODE_FROM_PLEDGE);
            }
        });
        // The reload control runs a full request with an empty cursor and shows the loading
        // indicator.
        mReloadData.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                fetchPleadeShare(new PagingDetail(),true);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Pledge List", getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * initPagingCursor must run first because paginationManager is null until it does.
     * originalPagingDetail is then replaced with an empty detail, so the first request's before
     * cursor comes from that empty detail and not from the stored cursor.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPagingCursor();
        originalPagingDetail = paginationManager.getEmptyPagingDetail();
        initData();

    }

    /**
     * Opens the private "pledge" preferences file. The cursor read here is overwritten right away
     * by onActivityCreated.
     */
    public void initPagingCursor(){
        paginationManager = new PaginationManager(mContext.getSharedPreferences(key_pledge, Context.MODE_PRIVATE));
        originalPagingDetail = paginationManager.get(key_pledge);
    }

    public void refreshPaginCursor(){
        originalPagingDetail = paginationManager.get(key_pledge);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items so menu_purchase_record is not added a second time.
        menu.clear();
        inflater.inflate(R.menu.menu_purchase_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
        displayAddItemInMenuUserWise();
        initiateSearchView();
    }

    private void initiateSearchView(){
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        setSearchView(itemSearch);
        setCompanySuggestionList(pledgeListRecyclerAdapter, new OnSearchViewSuggestionClickedListener() {
            @Override
            public void searchSuggestionClicked(Object searchData) {
                // Suggestions picked while a request is running are ignored.
                if (isLoading)
                    return;
                if(searchData!=null){
                    CompanyInfo companyInfo = (CompanyInfo) searchData;
                    // The chosen stock symbol becomes the CompanyCode of each following request
                    // until the search view collapses. A new search starts with an empty cursor
                    // and the loading indicator.
                    searchText = companyInfo.stockSymbol;
                    fetchPleadeShare(new PagingDetail(), true);
                }
            }
        });
        itemSearch.setActionView(searchView);
        itemSearch.setOnActionExpandListener(menuExpandListener);
    }

    /**
     * On expand, hides the menu group, saves the current rows as initialSearchList and turns
     * paging back on. On collapse, turns paging back on and leaves search mode.
     */
    private MenuItem.OnActionExpandListener menuExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            showMenuItems(menu, R.id.menu_group, false);
            initialSearchList = pledgeListRecyclerAdapter.getDatas();
            doServerContainMoreData = true;
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            doServerContainMoreData = true;
            searchViewCollapsed();
            return true;
        }
    };

    /**
     * searchText is cleared first so later responses take the cached path. The cursor is reloaded
     * from preferences because search responses replaced originalPagingDetail. Rows then come back
     * from the database.
     */
    private void searchViewCollapsed() {
        searchText = null;
        refreshPaginCursor();
        fetchPledgeDataFromDatabase();
        updateViewBasedonData();
        showMenuItems(menu, R.id.menu_group, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action opens the share picker with the isFromPledge flag. The result returns
        // under the pledge request code, and the superclass still handles the item.
        if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(getActivity(), AvailableSharesToShareActivity.class);
            intent.putExtra("SELECTED_USER", application.getLoggedInUser());
            intent.putExtra("isFromPledge", true);
            startActivityForResult(intent,REQUEST_CODE_FROM_PLEDGE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the cache has rows, they are shown at once and the request runs without a loading
     * indicator. An empty cache instead shows the indicator while waiting. Only the before cursor
     * is copied into the request.
     */
    public void initData() {
        ArrayList<PurchaseRecord> purchaseRecordList = mDatabaseManager.getPledgeRecord();
        PagingDetail detail = new PagingDetail();
        detail.before = originalPagingDetail.before;
        if (purchaseRecordList.size()>0) {
            pledgeListRecyclerAdapter.updateData(purchaseRecordList);
            showDataView();
            fetchPleadeShare(detail, false);
        } else
            fetchPleadeShare(detail, true);
    }

    private void fetchPledgeDataFromDatabase(){
        ArrayList<PurchaseRecord> purchaseRecordList = mDatabaseManager.getPledgeRecord();
        pledgeListRecyclerAdapter.updateData(purchaseRecordList);
        rv_pledgeList.smoothScrollToPosition(0);
    }

    /**
     * Merges a later search page into the rows the adapter currently holds, matching by share
     * purchase id. Example: current ids [5,3] and incoming [3,2] give 3 replaced in place and the
     * incoming list cut to [2]. The result is [5,3,2], which is then sorted by PurchaseRecord's
     * natural order. Both lists are changed in place.
     */
    private void addAndUpdateList(List<PurchaseRecord> purchaseRecordList) {
        List<PurchaseRecord> currentRecord = pledgeListRecyclerAdapter.getDatas();
        List<PurchaseRecord> repeatedItem = new LinkedList<>();
        for (PurchaseRecord purchaseRecordNew : purchaseRecordList) {
            for (int i = 0; i < currentRecord.size(); i++) {
                PurchaseRecord purchaseRecord =  currentRecord.get(i);
                if (purchaseRecordNew.getSharePurchaseId() == purchaseRecord.getSharePurchaseId()) {
                    currentRecord.set(i, purchaseRecordNew);
                    repeatedItem.add(purchaseRecordNew);
                    // Only the first matching row is replaced.
                    break;
                }
            }
        }
        purchaseRecordList.removeAll(repeatedItem);
        currentRecord.addAll(purchaseRecordList);
        Collections.sort(currentRecord);
        updateList(currentRecord);
    }

    /**
     * Fills each record's company name by looking up its symbol in the database on the calling
     * thread, then hands the list to the adapter on the UI thread.
     */
    private void updateList(final List<PurchaseRecord> purchaseRecordList) {
        for (PurchaseRecord pr : purchaseRecordList) {
            CompanyInfo data = mDatabaseManager.getCompanyInfoFromSymbol(pr.getCompany());
            pr.setCompanyName(data.companyName);
        }
        runInUiThread(new Runnable() {
            public void run() {
                pledgeListRecyclerAdapter.updateData(purchaseRecordList);
                updateViewBasedonData();
            }
        });

    }

    /**
     * Builds {"objGetPurchaseRecord": {...}} with the user id, a limit of 30, both cursor values,
     * Type and CompanyCode. Because JSONObject.put with a null value removes the key, CompanyCode
     * is left out when there is no search.
     */
    private void fetchPleadeShare(PagingDetail pagingDetail, boolean showLoading) {
        if (showLoading)
            showLoading();
        final Client selectedUser = application.getLoggedInUser();
        JSONObject requestObject = new JSONObject();
        JSONObject objGetPurchaseRecord = new JSONObject();
        try {
            objGetPurchaseRecord.put("UserID", application.getLoggedInUser().getId());
            objGetPurchaseRecord.put("limit", 30);
            objGetPurchaseRecord.put("after", pagingDetail.after);
            objGetPurchaseRecord.put("before", pagingDetail.before);
            // Type 1 requests pledge records
            objGetPurchaseRecord.put("Type", 1);
            objGetPurchaseRecord.put("CompanyCode",searchText);
            requestObject.put("objGetPurchaseRecord", objGetPurchaseRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLog("Pledge Prarams",requestObject.toString());
        isLoading = true;
        api.post(Urls.PURCHASE_RECORD_API, null, requestObject, new Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject response) throws Exception {
                // A response that arrives after the fragment is detached is dropped.
                if (!isAdded())
                    return;
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        showLog("Plegede Respose", response.toString());
                        PurchaseRecordResponse purchaseRecordResponse = GsonUtils.fromJson(response.toString(), PurchaseRecordResponse.class);
                        // Code 1 means records came back.
                        if (purchaseRecordResponse.responseCode == 1) {
                            if (searchText == null) {
                                // The cursor is saved under key_pledge plus the user id. The
                                // records are stored for that user, and the list is then rebuilt
                                // from the database, so the database controls row order and
                                // contents.
                                paginationManager.put(key_pledge+selectedUser.getId(), purchaseRecordResponse.pagingDetail);
                                refreshPaginCursor();
                                if (isFirstApiCall) {
                                    isFirstApiCall = false;
                                    mDatabaseManager.deleteAllPledgeRecord(selectedUser.getId());
                                }
                                mDatabaseManager.storePledgePurchaseRecord(purchaseRecordResponse.purchaseRecords, selectedUser);
                                pledgeListRecyclerAdapter.updateData(mDatabaseManager.getPledgeRecord());
                                showDataView();
                            } else {
                                // An empty before and after marks the first page of a search,
                                // which replaces the list. Any other page is merged into it.
                                if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()) {
                                    updateList(purchaseRecordResponse.purchaseRecords);
                                } else {
                                    addAndUpdateList(purchaseRecordResponse.purchaseRecords);
                                }
                                originalPagingDetail = purchaseRecordResponse.pagingDetail;
                            }
                        }else if(purchaseRecordResponse.responseCode == 13){
                            if(searchText!=null) {
                                if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()) {
                                    showErrorLoading("No search result");
                                    doServerContainMoreData = false;
                                } else if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty()) {
                                    doServerContainMoreData = false;
                                } else {
                                    doServerContainMoreData = true;
                                }
                            }else{
                                if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty()) {
                                    doServerContainMoreData = false;
                                } else {
                                    doServerContainMoreData = true;
                                }
                                // Outside a search, shows the empty state when the adapter has no
                                // rows.
                                updateViewBasedonData();
                            }
                        }else if (purchaseRecordResponse.responseCode == 0 && isListEmpty()){
                            showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                if(!isAdded())
                    return;
                // On a network error, the error screen appears only if no rows are shown.
                // Otherwise the current rows stay in view.
                isLoading=false;
                if(isListEmpty()){
                    showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                }else{
                    showDataView();
                }
            }
        });

    }

    private boolean isListEmpty() {
        return pledgeListRecyclerAdapter.getDatas().size() == 0;
    }

    /**
     * The list scrolls to the top only while a swipe refresh is in progress. An empty adapter
     * shows the empty-state message.
     */
    private void updateViewBasedonData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            rv_pledgeList.smoothScrollToPosition(0);
        }
        if (pledgeListRecyclerAdapter.getItemCount() == 0) {
            showErrorLoading("No Pledge Record Found",R.drawable.ic_empty_state);
        } else {
            showDataView();
        }
    }

    @Override
    public void scrollEndReached() {
        if(doServerContainMoreData && isNetworkAvailable()){
            PagingDetail forAfter = new PagingDetail();
            forAfter.after = originalPagingDetail.after;
            fetchPleadeShare(forAfter, false);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading && isNetworkAvailable()) {
            mSwipeRefreshLayout.setRefreshing(true);
            fetchPleadeShare(new PagingDetail(), false);
        } if(!isNetworkAvailable()) {
            noInternetConnectionWhenSwipeRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_FROM_PLEDGE && resultCode==Activity.RESULT_OK && data!=null){
            PurchaseRecord purchaseRecord = (PurchaseRecord) data.getParcelableExtra("PURCHASE_DETAIL");
            Log.v("Purchase Record",purchaseRecord.getSharePurchaseId()+"saaa");
            if(purchaseRecord.getIsPledged()){
                PagingDetail upperRange = new PagingDetail();
                upperRange.before = originalPagingDetail.before;
                fetchPleadeShare(upperRange, false);
            }
            mDatabaseManager.updatePledgeRecord(purchaseRecord,application.getLoggedInUser());
        }
        pledgeListRecyclerAdapter.updateData(mDatabaseManager.getPledgeRecord());
        updateViewBasedonData();
    }
}
