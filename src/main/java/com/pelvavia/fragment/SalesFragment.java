/*
 * Shows the logged-in user's sales records in a list. The list is filled first from the local
 * database and then from paged server calls. It supports search by company symbol,
 * swipe-to-refresh, loading more at scroll end, and add, edit and delete screens. The server
 * returns "before" and "after" cursors. For the unfiltered list they are saved in shared
 * preferences and reread into originalPagingDetail; during a search they live only in that field.
 * Each caller of fetchSalesRecordFromServer sets at most one cursor: before to refresh, after to
 * load more, neither to start a search. isLoading, moreDataInServer and searchText are shared by
 * the network callbacks, the scroll listener and the menu handlers.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.pelvavia.activity.AddSalesRecordActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.SalesDetailActivity;
import com.pelvavia.adapter.SalesRecordAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.BtnClickListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.interfaces.OnSearchViewSuggestionClickedListener;
import com.pelvavia.model.Client;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.model.Response;
import com.pelvavia.model.SalesRecord;
import com.pelvavia.sharedPreferenceManager.PaginationManager;
import com.pelvavia.utility.AppExecutors;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SalesFragment extends BaseFragment {

    /**
     * Request codes for startActivityForResult. onActivityResult treats a successful result for
     * either code the same way: it clears the search and refreshes.
     */
    public static final int ADD_SALES_RECORD_REQUEST_CODE = 1011;
    public static final int EDIT_SALES_RECORD = 1012;
    RecyclerView rvSalesRecord;
    /**
     * Holds the last list read from the database. setViewValues also builds the adapter on this
     * list.
     */
    private List<SalesRecord> salesRecordList = new ArrayList<>();
    /**
     * True while a list request is in flight. Scroll-end loading and search suggestion clicks
     * check it so they do not start a second request.
     */
    private boolean isLoading = false;
    private int count = 1;
    /**
     * Cleared when the server answers code 13 to a request that sent only an "after" cursor, which
     * stops further scroll-end loads. It is set back to true when the client changes and whenever
     * the search view opens or closes.
     */
    private boolean moreDataInServer = true;
    /**
     * Serves both as the shared preferences file name and as the key of the paging detail stored
     * in that file.
     */
    private String key_sales = "sales";
    private PaginationManager paginationManager;
    /**
     * Cursors for the next request: refreshes send its before value and scroll-end loads send its
     * after value. Outside search it is reloaded from preferences after each successful page;
     * during search it is taken straight from the response.
     */
    private PagingDetail originalPagingDetail;
    /**
     * Company symbol filter; null means the full list. It is set from the launching intent or a
     * search suggestion. Collapsing search, retrying and returning from the add, edit or detail
     * screens clear it.
     */
    private String searchText = null;
    /**
     * Only the first non-empty unfiltered page after this fragment is created wipes the client's
     * stored sales records. Later pages are added to the database on top of them.
     */
    private boolean isFirstApiCall = true;

    /**
     * Puts the client into the arguments bundle under the key "client".
     */
    public static SalesFragment newInstance(Client client) {
        SalesFragment fragment = new SalesFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        fragment.setArguments(args);
        return fragment;
    }

    public static SalesFragment newInstance() {
        SalesFragment fragment = new SalesFragment();
        return fragment;
    }

    /**
     * Resets paging for another client. It reloads the pagination manager and then swaps the
     * stored cursors for an empty pair, so the next request starts from the top. It also empties
     * the adapter if the adapter exists.
     */
    private void refreshOnClientChange() {
        moreDataInServer = true;
        getPagingCursor();
        originalPagingDetail = paginationManager.getEmptyPagingDetail();

        if (salesRecordAdapter != null)
            salesRecordAdapter.updateData(null);
    }

    /**
     * Builds a PaginationManager over the private "sales" preferences and loads the saved cursors.
     * It runs again after each successful unfiltered page, so originalPagingDetail matches what
     * was just stored.
     */
    public void getPagingCursor() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key_sales, Context.MODE_PRIVATE);
        paginationManager = new PaginationManager(sharedPreferences);
        originalPagingDetail = paginationManager.get(key_sales);
    }

    private SalesRecordAdapter salesRecordAdapter;
    /**
     * A swipe asks for records newer than the current before cursor.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshPage();
        }
    };

    /**
     * Opens the detail screen with the tapped record and the logged-in user; its result comes back
     * under EDIT_SALES_RECORD.
     */
    private OnRecyclerViewItemClickListner recyclerViewItemClickListner = new OnRecyclerViewItemClickListner<SalesRecord>() {
        @Override
        public void onRecyclerViewItemClick(SalesRecord data, int position) {

            Intent intent = new Intent(getActivity(), SalesDetailActivity.class);
            intent.putExtra("SALES_RECORD", data);
            intent.putExtra("SELECTED_USER", application.getLoggedInUser());
            startActivityForResult(intent, EDIT_SALES_RECORD);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Without this, onCreateOptionsMenu would not run, and the search view and add item would
        // never be built.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Sales Fragment", getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // menu stays null until the options menu exists. With search closed and an empty list,
        // returning to the screen reloads the data; open search results are left as they are.
        if (menu != null) {
            if (!menu.findItem(R.id.action_search).isActionViewExpanded()) {
                if (salesRecordAdapter.getItemCount() == 0) {
                    refreshPage();
                }
            }
        }
    }

    /**
     * setViewValues uses rvSalesRecord and mSwipeRefreshLayout, so both must be looked up before
     * it runs.
     */
    private void initViews(View view) {
        initView(view);
        rvSalesRecord = (RecyclerView) view.findViewById(R.id.rvSalesRecord);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        setViewValues();
    }

    /**
     * Shows what the database holds, filtered by symbol if a search is set. Without a search it
     * updates the empty or data state. If online, it then requests records newer than the before
     * cursor, showing the spinner only for an empty list. Offline, it shows the no-internet error
     * only when nothing is shown. With a search it requests the first result page if online and
     * does nothing if offline.
     */
    public void initiatePage() {
        fetchSalesRecordFromLocalDatabase();

        if (searchText == null || searchText.isEmpty()) {
            listUpdateComplete();

            if (isNetworkAvailable()) {
                if (salesRecordAdapter.getDatas().size() < 1) {
                    showLoading();
                }
                PagingDetail pagingDetail = new PagingDetail();
                pagingDetail.before = originalPagingDetail.before;
                fetchSalesRecordFromServer(pagingDetail);
            } else {
                if (salesRecordAdapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.no_internet), "Retry", R.drawable.ic_network_error);
                } else {
                    showDataView();
                }
            }
        } else {
            if (isNetworkAvailable()) {
                fetchSalesRecordFromServer(new PagingDetail());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A symbol passed in by the launching activity opens the screen already filtered. Removing
        // the extra means a later read of the same intent gets null and starts unfiltered.
        searchText = getActivity().getIntent().getStringExtra("SELECTED_COMPANY_SYMBOL_SELL");
        getActivity().getIntent().removeExtra("SELECTED_COMPANY_SYMBOL_SELL");
        getPagingCursor();
        // Replaces the loaded cursors with an empty pair, so the first request fetches from the
        // top rather than from the last stored position. With isFirstApiCall, that first page
        // replaces the client's cached records.
        originalPagingDetail = paginationManager.getEmptyPagingDetail();
        initiatePage();

    }

    /**
     * Builds the adapter with row buttons. Edit opens the add screen with the record, and its
     * result returns as EDIT_SALES_RECORD. Delete first asks for confirmation.
     */
    public void setViewValues() {
        salesRecordAdapter = new SalesRecordAdapter(salesRecordList, new BtnClickListener<SalesRecord>() {
            @Override
            public void editClicked(SalesRecord data) {
                Intent intent = new Intent(getContext(), AddSalesRecordActivity.class);
                intent.putExtra("SALES_RECORD", data);
                intent.putExtra("SELECTED_USER", application.getLoggedInUser());
                startActivityForResult(intent, EDIT_SALES_RECORD);
            }

            @Override
            public void deleteBtnClicked(SalesRecord data) {
                final ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
                confirmationDialog.setTitle("Delete Confirmation");
                confirmationDialog.setMessage("Are you sure you want to delete this record?");
                confirmationDialog.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request starts before the dialog closes. It shows its own
                        // loading dialog on the child fragment manager.
                        deleteSalesRecord(data);
                        confirmationDialog.dismiss();
                    }
                });
                confirmationDialog.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
            }
        });

        rvSalesRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSalesRecord.setHasFixedSize(true);
        rvSalesRecord.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Reaching the bottom of the list loads the next, older page.
        rvSalesRecord.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                scrollEndReachedPerformTask();
            }
        }));

        rvSalesRecord.setAdapter(salesRecordAdapter);
        salesRecordAdapter.setOnRecyclerViewItemClickListner(recyclerViewItemClickListner);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // The button's label picks its action. On the empty-state view it reads "add now" and
        // opens the add screen. After a server error it reads "try again" and clears the filter,
        // then fetches newer records if online.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = mReloadData.getText().toString();

                if (action.equalsIgnoreCase(getString(R.string.add_now))) {
                    redirectToAddSalesRecordPage();
                } else if (action.equalsIgnoreCase(getString(R.string.try_again))) {
                    PagingDetail pagingDetail = new PagingDetail();
                    pagingDetail.before = originalPagingDetail.before;
                    if (isNetworkAvailable()) {
                        searchText = null;
                        fetchSalesRecordFromServer(pagingDetail);
                    }
                }
            }
        });

    }

    /**
     * Sends only the after cursor. It is skipped while a request runs, when offline, or once
     * moreDataInServer has been cleared.
     */
    private void scrollEndReachedPerformTask() {
        if (!isLoading && isNetworkAvailable() && moreDataInServer) {
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.after = originalPagingDetail.after;
            fetchSalesRecordFromServer(pagingDetail);
        }
    }

    /**
     * Online, it redraws from the database and then asks the server for records newer than the
     * before cursor. Offline, it hands off to the inherited no-internet swipe handler.
     */
    private void refreshPage() {

        if (isNetworkAvailable()) {
            fetchSalesRecordFromLocalDatabase();
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.before = originalPagingDetail.before;
            fetchSalesRecordFromServer(pagingDetail);
        } else {
            noInternetConnectionWhenSwipeRefresh();
        }
    }

    /**
     * Scrolls to the top only while a swipe refresh is showing. An empty adapter then gets the
     * empty-state message with an "add now" button, which the reload click handler maps to the add
     * screen.
     */
    private void listUpdateComplete() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    rvSalesRecord.smoothScrollToPosition(0);
                }
                if (salesRecordAdapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.empty_sales_record), getString(R.string.add_now), R.drawable.ic_empty_state);
                } else {
                    showDataView();
                }
            }
        });
    }

    /**
     * An empty page leaves both the database and the list untouched. Otherwise the unfiltered
     * stored list is redisplayed, not just this page. Example: the first refresh returns 30
     * records, so the client's old rows are deleted, 30 are stored and 30 shown; a further
     * non-empty page is stored as well and shown together with them.
     */
    private void updateListAndDatabase(List<SalesRecord> dataList, Client selectedClient) {
        if (dataList.size() > 0) {

            if (isFirstApiCall) {
                isFirstApiCall = false;
                mDatabaseManager.deleteAllSalesRecord(selectedClient.getId());
            }

            mDatabaseManager.storeSalesRecord(dataList, selectedClient);
            updateList(mDatabaseManager.getSalesRecord());
        }
    }

    /**
     * Reads all stored records, or only those matching the searched symbol, on the calling thread.
     * It then posts the adapter update and a scroll to the top onto the main thread.
     */
    public void fetchSalesRecordFromLocalDatabase() {

        if (searchText == null) {
            salesRecordList = mDatabaseManager.getSalesRecord();
        } else {
            salesRecordList = mDatabaseManager.getSalesRecordWithCompanyCode(searchText);
        }

        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                salesRecordAdapter.updateData(salesRecordList);
                rvSalesRecord.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Merges a search page into what the adapter shows. A server record with a matching share
     * sales id replaces the shown one in place and is removed from dataList; the rest are
     * appended. The result is sorted by SalesRecord's natural order. Example: shown ids 5 and 7
     * plus page ids 7 and 9 give 7 replaced, 9 appended, three rows.
     */
    private void addAndUpdateList(List<SalesRecord> dataList) {
        List<SalesRecord> datas = salesRecordAdapter.getDatas();
        List<SalesRecord> removeList = new LinkedList<>();

        for (SalesRecord salesRecordApi : dataList) {
            for (int i = 0; i < datas.size(); i++) {
                SalesRecord salesRecordDatabase = datas.get(i);
                if (salesRecordApi.getShareSalesId() == salesRecordDatabase.getShareSalesId()) {
                    datas.set(i, salesRecordApi);
                    removeList.add(salesRecordApi);
                    break;
                }
            }
        }
        dataList.removeAll(removeList);
        datas.addAll(dataList);
        Collections.sort(datas);
        updateList(datas);
    }

    /**
     * Fills each record's company name by looking up its symbol in the company table before
     * display. The adapter update is posted to the UI thread, followed by the empty or data state
     * check.
     */
    private void updateList(final List<SalesRecord> datas) {

        for (SalesRecord salesRecordData : datas) {
            CompanyInfo companyInfo = mDatabaseManager.getCompanyInfoFromSymbol(salesRecordData.getCompany());
            salesRecordData.setCompanyName(companyInfo.companyName);
        }

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                salesRecordAdapter.updateData(datas);
            }
        });
        listUpdateComplete();
    }

    /**
     * Posts the user id, a limit of 30, both cursors and, when searching, the company code. The
     * callback's branch depends on searchText and on which cursors were sent.
     */
    private void fetchSalesRecordFromServer(PagingDetail pagingDetail) {
        isLoading = true;
        final Client selectedClient = application.getLoggedInUser();
        if (salesRecordAdapter.getItemCount() == 0) {
            showLoading();
        }
        try {

            JSONObject objGetSalesRecord = new JSONObject();
            objGetSalesRecord.put("UserID", application.getLoggedInUser().getId());
            objGetSalesRecord.put("limit", 30);
            objGetSalesRecord.put("after", pagingDetail.after);
            objGetSalesRecord.put("before", pagingDetail.before);

            if (searchText != null) {
                objGetSalesRecord.put("companyCode", searchText);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("objGetSalesRecord", objGetSalesRecord);

            showLog("sales params", jsonObject.toString());

            api.post(Urls.SALES_RECORD_API, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // The reply can arrive after the fragment is detached; then nothing runs, not
                    // even the reset of isLoading.
                    if (!isAdded())
                        return;

                    showLog("Sales", response.toString());
                    Response appResponse = GsonUtils.fromJson(response.toString(), Response.class);
                    // Code 1 carries a record list and new cursors. Code 13 is handled without
                    // reading a list, and any other code only clears isLoading.
                    if (appResponse.responseCode == 1) {
                        List<SalesRecord> salesRecordLists = getListFromJsonArray(response.getJSONArray("objSalesList"), SalesRecord.class);

                        JSONObject paginationObj = response.getJSONObject("Paging");

                        PagingDetail responsePagingDetail = new PagingDetail();
                        responsePagingDetail.after = paginationObj.getString("After");
                        responsePagingDetail.before = paginationObj.getString("Before");

                        // Unfiltered results: the cursors are saved and reread, and the page goes
                        // through the database. Search results skip the database: a request with
                        // no cursors replaces the list, and a paged one merges into it. Their
                        // cursors stay only in memory, so the stored unfiltered cursors are
                        // untouched.
                        if (searchText == null) {
                            paginationManager.put(key_sales, responsePagingDetail);
                            getPagingCursor();
                            updateListAndDatabase(salesRecordLists, selectedClient);
                        } else if (searchText != null) {
                            if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()) {
                                updateList(salesRecordLists);
                            } else {
                                addAndUpdateList(salesRecordLists);
                            }

                            originalPagingDetail = responsePagingDetail;
                        }
                    } else if (appResponse.responseCode == 13) {
                        if (searchText != null) {
                            if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()) {
                                showErrorLoading(getString(R.string.no_search_result));
                                moreDataInServer = false;
                            } else if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty()) {
                                moreDataInServer = false;
                                showDataView();
                            } else {
                                moreDataInServer = true;
                                showDataView();
                            }
                        } else {
                            if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty()) {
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
                public void onError(String msg) {

                    if (!isAdded())
                        return;

                    // Clears isLoading. It shows the "try again" error only over an empty list and
                    // otherwise keeps the list visible. The inherited error message is shown in
                    // both cases.
                    isLoading = false;
                    if (rvSalesRecord.getAdapter().getItemCount() == 0 && isAdded()) {
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_internal_error);
                    } else {
                        showDataView();
                    }
                    showMessageOnError();
                }
            });
        } catch (Exception e) {
            if (!isAdded())
                return;
            isLoading = false;
            showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
        }
    }

    /**
     * Sends the user id and the share sales id. On code 1 it removes the local copy and calls
     * refreshPage, which redraws from the database and refetches. While attached, every path hides
     * the loading dialog.
     */
    private void deleteSalesRecord(final SalesRecord data) {
        Utility.showLoadingDialog(getChildFragmentManager(), "Sending delete request");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            jsonObject.put("shareSalesID", data.getShareSalesId());

            api.post(Urls.DELETE_SALES_RECORD, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {

                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());

                    if (response.getInt("responseCode") == 1) {
                        mDatabaseManager.deleteSalesRecord(data, application.getLoggedInUser());
                        showSnackBarOnError("Sales record deleted successfully!");
                        refreshPage();
                    } else {
                        showSnackBarOnError("Unable to delete sales record.please try again");
                    }
                }

                @Override
                public void onError(String msg) {
                    if (!isAdded())
                        return;

                    showSnackBarOnError(msg);
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBarOnError(getString(R.string.internal_error_msg));
            Utility.hideLoadingDialog(getChildFragmentManager());
        }


    }

    /**
     * The result returns under ADD_SALES_RECORD_REQUEST_CODE and triggers a refresh.
     */
    private void redirectToAddSalesRecordPage() {
        Intent intent = new Intent(getActivity(), AddSalesRecordActivity.class);
        intent.putExtra("SELECTED_USER", application.getLoggedInUser());
        startActivityForResult(intent, ADD_SALES_RECORD_REQUEST_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Even when handled here, the click is still passed to super, and super's return value is
        // used.
        if (item.getItemId() == R.id.action_add) {
            redirectToAddSalesRecordPage();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opening search saves the current list into initialSearchList and hides the other menu group
     * items. It also disables swipe refresh, so a refresh cannot replace the search results.
     */
    private MenuItem.OnActionExpandListener menuExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            initialSearchList = salesRecordAdapter.getDatas();
            moreDataInServer = true;
            showMenuItems(menu, R.id.menu_group, false);
            mSwipeRefreshLayout.setEnabled(false);
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            moreDataInServer = true;
            searchViewCollapsed();
            return true;
        }
    };

    /**
     * Drops the filter and empties the cursors, so the refresh requests the newest records. The
     * database redraw inside refreshPage brings back the unfiltered list.
     */
    public void searchViewCollapsed() {
        searchText = null;
        mSwipeRefreshLayout.setEnabled(true);
        originalPagingDetail = paginationManager.getEmptyPagingDetail();
        refreshPage();
        showMenuItems(menu, R.id.menu_group, true);
    }

    /**
     * Suggestions come from the adapter's data. Picking one while no request runs sets the symbol
     * and requests the first result page; picks made during a load are ignored.
     */
    private void initiateSearchView() {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        setSearchView(menuItem);

        setCompanySuggestionList(salesRecordAdapter, new OnSearchViewSuggestionClickedListener() {
            @Override
            public void searchSuggestionClicked(Object data) {
                if (data != null) {
                    if (!isLoading) {
                        CompanyInfo company = (CompanyInfo) data;
                        searchText = company.stockSymbol;
                        fetchSalesRecordFromServer(new PagingDetail());
                    }
                }
            }
        });

        menuItem.setActionView(searchView);
        menuItem.setOnActionExpandListener(menuExpandListener);
    }

    /**
     * The menu is inflated first, because initiateSearchView looks up the search item in it. A
     * preselected symbol then expands search and submits that symbol as the query.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_purchase_record, menu);

        super.onCreateOptionsMenu(menu, inflater);
        displayAddItemInMenuUserWise();
        initiateSearchView();

        if (searchText != null && !searchText.isEmpty()) {
            menu.findItem(R.id.action_search).expandActionView();
            searchView.setIconified(false);
            searchView.setQuery(searchText, true);
        }
    }

    /**
     * A successful add or edit clears the filter and refreshes from the server. A deleted result
     * clears the filter and redraws only from the database, with no server call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_SALES_RECORD_REQUEST_CODE
                    || requestCode == EDIT_SALES_RECORD) {

                searchText = null;
                refreshPage();
            }
        } else if (resultCode == Constants.RESULT_CODE_DELETED) {
            searchText = null;
            fetchSalesRecordFromLocalDatabase();
            listUpdateComplete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
