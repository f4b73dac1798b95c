/*
 * Shows the logged-in user's purchase records in a swipe-to-refresh list. It first fills the list
 * from the local database, then asks the server for pages of 30 records. Before/after paging
 * cursors are stored in SharedPreferences through PaginationManager and copied into
 * originalPagingDetail. Initial load, refresh and retry request the "before" page, while reaching
 * the end of the list requests the "after" page. Picking a company symbol, from the search view or
 * an intent extra, switches fetches to a filtered mode whose cursor is kept only in memory. Add,
 * edit and delete go through other activities or a confirmation dialog, and their results reload
 * the list.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.pelvavia.activity.AddPurchaseRecordActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.PurchaseDetailActivity;
import com.pelvavia.adapter.PurchaseRecordAdapter;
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
import com.pelvavia.model.PurchaseRecord;
import com.pelvavia.sharedPreferenceManager.PaginationManager;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.PurchaseRecordResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe gesture on mSwipeRefreshLayout ends up in onRefresh,
 * which delegates to refreshPage.
 */
public class PurchaseRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PurchaseRecordAdapter purchaseRecordAdapter;
    private RecyclerView rv_purchaseRecordList;
    /**
     * Serves both as the SharedPreferences file name and as the cursor key read in
     * getPagingCursor.
     */
    private String key_purchase = "purchase";
    /**
     * Set true when a server fetch starts and cleared on success while attached, on error, or on a
     * request-building exception. Scroll-end loads and suggestion clicks do nothing while it is
     * true.
     */
    private boolean isLoading = false;
    /**
     * Cleared when the server answers code 13 to an "after" page, or to a first search page.
     * Expanding or collapsing the search view sets it back to true, so scroll-end loading can
     * resume.
     */
    private boolean moreDataInServer = true;
    /**
     * Add and edit results get the same handling in onActivityResult. Item clicks that open the
     * detail screen also use the edit code.
     */
    private static final int ADD_PURCHASE_REQUEST_CODE = 1001;
    private static final int EDIT_PURCHASE_REQUEST_CODE = 1002;

    private String searchText = null; // Contains Selected Company Symbol for search record

    /**
     * Cursor used to build the next request. getPagingCursor replaces it with the stored cursor,
     * onActivityCreated with an empty one, and a successful search response with the server's
     * cursor.
     */
    private PagingDetail originalPagingDetail;
    PaginationManager paginationManager;

    /**
     * While the search view is open, the menu group is hidden and swipe refresh is off, so a
     * refresh cannot mix unfiltered data into the results. Collapsing hands everything back to
     * searchViewCollapsed.
     */
    private MenuItem.OnActionExpandListener menuExpandListener  = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            showMenuItems(menu, R.id.menu_group, false);
            initialSearchList = purchaseRecordAdapter.getDatas(); // On Expanded item list by default
            moreDataInServer = true;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        setHasOptionsMenu(true);
    }

    /**
     * The client goes into the fragment arguments under the key "client".
     */
    public static PurchaseRecordFragment newInstance(Client client) {
        PurchaseRecordFragment purchaseRecordFragment = new PurchaseRecordFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);

        purchaseRecordFragment.setArguments(args);
        return purchaseRecordFragment;
    }

    public static PurchaseRecordFragment newInstance() {
        PurchaseRecordFragment purchaseRecordFragment = new PurchaseRecordFragment();
        return purchaseRecordFragment;
    }

    /**
     * Builds a new manager over the "purchase" preferences file and reloads the cursor from it.
     * paginationManager and originalPagingDetail stay null until this runs, which is why
     * onActivityCreated calls it before initData.
     */
    public void getPagingCursor() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key_purchase, Context.MODE_PRIVATE);
        paginationManager = new PaginationManager(sharedPreferences);
        originalPagingDetail = paginationManager.get(key_purchase);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_record, container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    @Override
    public void initView(View container) {
        super.initView(container);
        mSwipeRefreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        rv_purchaseRecordList = (RecyclerView) container.findViewById(R.id.rv_purchaseRecordList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_purchaseRecordList.setLayoutManager(linearLayoutManager);
        rv_purchaseRecordList.setHasFixedSize(true);
        rv_purchaseRecordList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        rv_purchaseRecordList.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                scrollEndReachedPerformTask();
            }
        }));

        // The adapter starts empty and is filled by fetchPurchaseRecordFromLocalDatabase or
        // updateList. Edit opens the add screen preloaded with the record. Delete only sends the
        // request after the user confirms.
        purchaseRecordAdapter = new PurchaseRecordAdapter(new ArrayList<>(), new BtnClickListener<PurchaseRecord>() {
            @Override
            public void editClicked(PurchaseRecord purchaseRecord) {
                Intent intent = new Intent(getContext(), AddPurchaseRecordActivity.class);
                intent.putExtra("SELECTED_USER", application.getLoggedInUser());
                intent.putExtra("PURCHASE_RECORD", purchaseRecord);
                startActivityForResult(intent, EDIT_PURCHASE_REQUEST_CODE);
            }

            @Override
            public void deleteBtnClicked(PurchaseRecord purchaseRecord) {
                final ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
                confirmationDialog.setTitle("Delete Confirmation");
                confirmationDialog.setMessage("Are you sure you want to delete this record?");
                confirmationDialog.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletePurchaseRecord(purchaseRecord);
                        confirmationDialog.dismiss();
                    }
                });
                confirmationDialog.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
            }
        });
        rv_purchaseRecordList.setAdapter(purchaseRecordAdapter);

        purchaseRecordAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<PurchaseRecord>() {
            @Override
            public void onRecyclerViewItemClick(PurchaseRecord object, int position) {
                // Opens the detail screen under the edit request code. A save or a deletion made
                // there comes back through onActivityResult and reloads the list.
                Intent intent = new Intent(mContext, PurchaseDetailActivity.class);
                intent.putExtra("PURCHASE_DETAIL", object);
                intent.putExtra("SELECTED_USER", application.getLoggedInUser());
                startActivityForResult(intent, EDIT_PURCHASE_REQUEST_CODE);
            }
        });

        // mReloadData is the button of the empty/error state, and its current label picks the
        // action. The empty state from checkIfDataExist offers adding a record. Server errors set
        // the try-again label, which retries the "before" page.
        mReloadData.setOnClickListener(view -> {
            String text = mReloadData.getText().toString();
            if (text.equalsIgnoreCase(getString(R.string.add_now))) {
                redirectToAddPurchase();
            } else if (text.equalsIgnoreCase(getString(R.string.try_again))) { //for try again
                PagingDetail pagingDetail = new PagingDetail();
                pagingDetail.before = originalPagingDetail.before;

                if (isNetworkAvailable())
                    fetchPurchaseRecordFromServer(pagingDetail);
            }
        });
    }

    /**
     * Requests the "after" page only when no request is running, the network is up and the last
     * "after" answer did not report the end.
     */
    private void scrollEndReachedPerformTask() {
        Log.v("...", "Last Item Wow !");
        if (!isLoading && isNetworkAvailable() && moreDataInServer) {
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.after = originalPagingDetail.after;
            fetchPurchaseRecordFromServer(pagingDetail);
        }
    }

    /**
     * Turns the spinner on from the UI thread, because this also runs from network callbacks such
     * as a successful delete. Cached records are shown at once while the newest "before" page is
     * requested. Offline, it shows only the database copy and reports the missing connection.
     */
    private void refreshPage() {
        if (isNetworkAvailable()) {
            runInUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.before = originalPagingDetail.before;

            fetchPurchaseRecordFromLocalDatabase();
            fetchPurchaseRecordFromServer(pagingDetail);
        } else {
            fetchPurchaseRecordFromLocalDatabase();
            noInternetConnectionWhenSwipeRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Purchase Record", getClass().getSimpleName());
        // Casts the host to BaseActivity and reports its toolbar title as the analytics screen
        // name.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the symbol, then removes the extra so that reading the same intent again does not
        // reapply the filter.
        searchText = getActivity().getIntent().getStringExtra("SELECTED_COMPANY_SYMBOL_PURCHASE");
        getActivity().getIntent().removeExtra("SELECTED_COMPANY_SYMBOL_PURCHASE");

        getPagingCursor();
        // Overrides the cursor just loaded by getPagingCursor, so the first request carries no
        // stored cursor. The call to getPagingCursor is still needed to create paginationManager.
        originalPagingDetail = paginationManager.getEmptyPagingDetail(); // Start with an empty paging cursor
        initData();
    }

    /**
     * The database list is shown first. Without a search and with a network, the full spinner
     * appears only when nothing is cached, and the "before" page is fetched. Offline, cached data
     * or a no-internet error is shown. With a search symbol, a fresh PagingDetail is sent, which
     * the success handler treats as a first search page when both cursors are empty.
     */
    public void initData() {
        fetchPurchaseRecordFromLocalDatabase();

        if (searchText == null || searchText.isEmpty()) {
            if (isNetworkAvailable()) {
                if (purchaseRecordAdapter.getDatas().size() < 1)
                    showLoading();
                else
                    showDataView();

                PagingDetail pagingDetail = new PagingDetail();
                pagingDetail.before = originalPagingDetail.before;

                fetchPurchaseRecordFromServer(pagingDetail);
            } else if (purchaseRecordAdapter.getDatas().size() > 0) {
                showDataView();
            } else {
                showErrorLoading(getString(R.string.no_internet), "Retry", R.drawable.ic_network_error);
            }
        } else {
            if (isNetworkAvailable()) {
                fetchPurchaseRecordFromServer(new PagingDetail());
            } else {
                showDataView();
            }
        }
    }

    /**
     * A null searchText loads every stored record; any other value, even an empty one, uses the
     * company-code query. The adapter update and empty-state check are posted to the UI thread.
     */
    public void fetchPurchaseRecordFromLocalDatabase() {
        ArrayList<PurchaseRecord> purchaseRecords = new ArrayList<>();
        if (searchText == null) {
            purchaseRecords.addAll(mDatabaseManager.getPurchaseRecord());
        } else {
            purchaseRecords.addAll(mDatabaseManager.getPurchaseRecordWithCompanyCode(searchText));
        }

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                purchaseRecordAdapter.updateData(purchaseRecords);
                checkIfDataExist();
            }
        });
    }

    /**
     * The first non-empty unfiltered response deletes the client's stored records before saving,
     * so the table mirrors the server. Later pages only add rows. Once set, this flag stays false
     * for the fragment's lifetime.
     */
    private boolean isFirstApiCall = true;

    /**
     * An empty page changes neither the database nor the list. Otherwise the adapter is reloaded
     * from getPurchaseRecord as a whole, not only with the received page.
     */
    private void updateListAndDatabase(List<PurchaseRecord> purchaseRecords, Client client) {
        if (purchaseRecords.size() > 0) {
            if (this.isFirstApiCall) {
                this.isFirstApiCall = false;
                mDatabaseManager.deleteAllPurchaseRecord(client.getId());
            }
            mDatabaseManager.storePurchaseRecord(purchaseRecords, client);
            updateList(mDatabaseManager.getPurchaseRecord());
        }
    }

    /**
     * Merges a later search page into the shown list by sharePurchaseId. For example, with shown
     * ids [5, 3] and page [3, 2], record 3 is replaced in place and 2 is appended. The list is
     * then sorted by PurchaseRecord's natural order. Matched records are removed from the incoming
     * list itself.
     */
    private void addAndUpdateList(List<PurchaseRecord> purchaseRecords) {
        List<PurchaseRecord> purchaseRecordFromAdapter = purchaseRecordAdapter.getDatas();
        List<PurchaseRecord> repeaters = new LinkedList<>();

        // Replace records already in the list, append the rest
        for (PurchaseRecord record : purchaseRecords) {
            for (int i = 0; i < purchaseRecordFromAdapter.size(); i++) {
                PurchaseRecord purchaseRecord1 = purchaseRecordFromAdapter.get(i);

                if (record.getSharePurchaseId() == (purchaseRecord1.getSharePurchaseId())) {
                    purchaseRecordFromAdapter.set(i, record);
                    repeaters.add(record);
                    break;
                }
            }
        }
        purchaseRecords.removeAll(repeaters);
        purchaseRecordFromAdapter.addAll(purchaseRecords);
        Collections.sort(purchaseRecordFromAdapter);
        updateList(purchaseRecordFromAdapter);
    }

    /**
     * Fills in the company name and share type name from local lookups on the calling thread. Only
     * the adapter update is posted to the UI thread.
     */
    private void updateList(List<PurchaseRecord> purchaseRecords) {
        for (PurchaseRecord purchaseRecord : purchaseRecords) {
            purchaseRecord.setCompanyName(mDatabaseManager.getCompanyInfoFromSymbol(purchaseRecord.getCompany()).companyName);
            purchaseRecord.setShareType(mDatabaseManager.getShareType(purchaseRecord.getShareTypeID()).getShareTypeName());
        }
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                purchaseRecordAdapter.updateData(purchaseRecords);
                checkIfDataExist();
            }
        });
    }

    /**
     * While a swipe refresh is running, the list scrolls back to the top so the newest rows are
     * visible. An empty adapter shows the empty state whose button leads to adding a record.
     */
    private void checkIfDataExist() {
        if (mSwipeRefreshLayout.isRefreshing())
            rv_purchaseRecordList.smoothScrollToPosition(0);

        if (purchaseRecordAdapter.getItemCount() == 0) {
            showErrorLoading("No Purchase Record Found", "ADD Now", R.drawable.ic_empty_state);
        } else {
            showDataView();
        }
    }

    /**
     * Selecting a suggestion sets searchText to that company's stock symbol and requests the first
     * filtered page. The selection is ignored while another request is loading.
     */
    private void initiateSearchView() {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        setSearchView(searchItem);
        setCompanySuggestionList(purchaseRecordAdapter, new OnSearchViewSuggestionClickedListener() {
            @Override
            public void searchSuggestionClicked(Object selectedValue) {
                if (!isLoading && selectedValue != null) {
                    CompanyInfo companyInfo = (CompanyInfo) selectedValue;
                    searchText = companyInfo.stockSymbol;
                    fetchPurchaseRecordFromServer(new PagingDetail());
                }
            }
        });
        searchItem.setActionView(searchView);
        searchItem.setOnActionExpandListener(menuExpandListener);
    }

    /**
     * getPagingCursor brings back the stored cursor in place of the in-memory search cursor. The
     * unfiltered database list is then shown and, when online, the newest "before" page is
     * requested.
     */
    public void searchViewCollapsed() {
        searchText = null; // Clear Search Selection
        mSwipeRefreshLayout.setEnabled(true);

        getPagingCursor(); // Reset Paging Cursor
        fetchPurchaseRecordFromLocalDatabase(); // Fetch recent list from database
        checkIfDataExist();

        if (isNetworkAvailable()) { // Fetch recent data from server
            PagingDetail pagingDetail = new PagingDetail();
            pagingDetail.before = originalPagingDetail.before;

            fetchPurchaseRecordFromServer(pagingDetail);
        }

        showMenuItems(menu, R.id.menu_group, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_purchase_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
        initiateSearchView();
        displayAddItemInMenuUserWise();
    }

    private void redirectToAddPurchase() {
        Intent intent = new Intent(getActivity(), AddPurchaseRecordActivity.class);
        intent.putExtra("SELECTED_USER", application.getLoggedInUser());
        startActivityForResult(intent, ADD_PURCHASE_REQUEST_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            redirectToAddPurchase();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (searchText != null && !searchText.isEmpty()) {
            menu.findItem(R.id.action_search).expandActionView();
            searchView.setIconified(false);
            searchView.setQuery(searchText, true);
        }
    }

    // get purchase record list
    private void fetchPurchaseRecordFromServer(PagingDetail pagingDetail) {
        // Sends UserID, a limit of 30, both cursors and, when searching, companyCode, all wrapped
        // under "objGetPurchaseRecord". isLoading is set before anything else can fail, and the
        // catch block clears it again.
        final Client client = application.getLoggedInUser();
        isLoading = true;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            jsonObject.put("limit", 30);
            jsonObject.put("after", pagingDetail.after);
            jsonObject.put("before", pagingDetail.before);
            // The full-screen spinner appears only when nothing is listed yet; otherwise the
            // current rows stay visible.
            if (purchaseRecordAdapter.getItemCount() == 0)
                showLoading();
            if (searchText != null) {
                jsonObject.put("companyCode", searchText);
            }

            JSONObject reqObj = new JSONObject();
            reqObj.put("objGetPurchaseRecord", jsonObject);

            Utility.showLog("get_purchase", reqObj.toString());
            api.post(Urls.PURCHASE_RECORD_API, null, reqObj, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseObject) throws Exception {
                    // Responses that arrive after the fragment is detached are ignored.
                    if (isAdded()) {
                        showLog("Purchase response", responseObject.toString());
                        PurchaseRecordResponse response = GsonUtils.fromJson(responseObject.toString(), PurchaseRecordResponse.class);
                        // Code 1 means records were returned. searchText is checked when the
                        // response arrives, not when it was sent. Unfiltered results persist the
                        // new cursor under a key that includes the client id, reload the cursor,
                        // and write the records to the database.
                        if (response.responseCode == 1) {
                            if (searchText == null) {
                                paginationManager.put(key_purchase + client.getId(), response.pagingDetail);
                                getPagingCursor(); // Update Permanent
                                updateListAndDatabase(response.purchaseRecords, client);
                            } else if (searchText != null) {
                                // A first search page (both cursors empty) replaces the list and
                                // stores its records. Later search pages are merged into what is
                                // shown.
                                if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()) {
                                    ArrayList<PurchaseRecord> purchaseRecords = response.purchaseRecords;
                                    mDatabaseManager.storePurchaseRecord(purchaseRecords, client);
                                    updateList(purchaseRecords);
                                } else {
                                    addAndUpdateList(response.purchaseRecords);
                                }
                                originalPagingDetail = response.pagingDetail; // Updated paging cursor in search view
                            }
                        } else if (response.responseCode == 13) {
                            if (searchText != null) { // No data found for searched symbol
                                if (pagingDetail.before.isEmpty() && pagingDetail.after.isEmpty()){
                                    showErrorLoading(getString(R.string.no_search_result));
                                    moreDataInServer = false;
                                }
                                else if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty()){
                                    moreDataInServer = false;
                                    showDataView();
                                }
                                else {
                                    moreDataInServer = true;
                                    showDataView();
                                }
                            } else {
                                if (pagingDetail.before.isEmpty() && !pagingDetail.after.isEmpty())
                                    moreDataInServer = false;
                                else
                                    moreDataInServer = true;
                                checkIfDataExist();
                            }
                        }
                        isLoading = false;
                    }
                }

                @Override
                public void onError(String error) {
                    // With an empty list, the full error state gets a try-again button that
                    // retries through mReloadData. Otherwise the rows stay and only a message is
                    // shown.
                    isLoading = false;
                    if (purchaseRecordAdapter.getItemCount() == 0 && isAdded())
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                    else {
                        showDataView();
                        showMessageOnError();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON request throws. The refresh spinner is stopped here
            // because no callback will run.
            if (isAdded()) {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
            }
        }
    }

    /**
     * Posts UserID and sharePurchaseID behind a blocking loading dialog, which is hidden on
     * success, failure and exception alike. The local row is removed only after the server answers
     * code 1.
     */
    private void deletePurchaseRecord(final PurchaseRecord purchaseRecord) {
        Utility.showLoadingDialog(getChildFragmentManager(), "Sending delete request");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            jsonObject.put("sharePurchaseID", purchaseRecord.getSharePurchaseId());

            api.post(Urls.DELETE_PURCHASE_RECORD, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    if (response.getInt("responseCode") == 1) {
                        mDatabaseManager.deletePurchaseRecord(purchaseRecord, application.getLoggedInUser());
                        showSnackBarOnError("Purchase record deleted successfully!");
                        // Reloads from the database, so the deleted row disappears, then fetches
                        // the newest "before" page.
                        refreshPage();
                    } else {
                        showSnackBarOnError("Unable to delete purchase record."+"please try again");
                    }
                }

                @Override
                public void onError(String error) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    showSnackBarOnError(error);

                }
            });
        } catch (Exception e) {
            Utility.hideLoadingDialog(getChildFragmentManager());
            showSnackBarOnError(getString(R.string.internal_error_msg));
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add or edit clears the filter and runs a full refresh. RESULT_CODE_DELETED
        // clears the filter and reloads only from the database, with no server call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_PURCHASE_REQUEST_CODE || requestCode == EDIT_PURCHASE_REQUEST_CODE) {
                searchText = null; // Removed selected company Symbol
                refreshPage();
            }
        } else if (resultCode == Constants.RESULT_CODE_DELETED) {
            searchText = null; // Removed selected company Symbol
            fetchPurchaseRecordFromLocalDatabase();
            checkIfDataExist();
        }
    }

    @Override
    public void onRefresh() {
        refreshPage();
    }
}
