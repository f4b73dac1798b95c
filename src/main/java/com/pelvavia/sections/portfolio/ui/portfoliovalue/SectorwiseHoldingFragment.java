/*
 * Shows a list of held positions: either the rows for one sector, or the purchase records of one
 * company when a non-empty company code argument is present. onCreate reads the arguments, and
 * initUI wires the views and one of two adapters. onActivityCreated then calls initData, which
 * shows stored rows first and then posts a request to the server. Sector rows from the server go
 * through the local database before they are shown again, while company rows go straight to
 * updateList. updateList sorts the list and hands it to the adapter on the UI thread. The
 * isLoading flag is shared by the request, its callbacks and checkIfDataExist.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.adapter.CompanySpecificMyPositionAdapter;
import com.pelvavia.adapter.MyPositionAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Client;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.MyPosition;
import com.pelvavia.model.MyPositionResponse;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;
import com.pelvavia.sections.portfolio.NetworthContainerFragment;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class SectorwiseHoldingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the company code; a null or empty value selects sector mode.
     */
    private static final String EXTRA_COMPANY_CODE = "extra_company_code";
    public static final String EXTRA_SECTOR_TYPE = "extra_sector_type";

    public static final String KEY_MY_POSITION = "key_my_position";

    /**
     * Argument key for the position passed to newInstance; in company mode its targets fill the
     * target views.
     */
    public static final String MY_POSITION = "position_data";
    private ColouredTextView ctvPriceDiff, ctvPriceDiffPercentage;
    private TextView txtCompanySymb, txtClosing_price, txtTarget, txtHighTarget, txtLowTarget;
    private TextView btnAddPurchaseRecord;

    /**
     * Null or empty adds no sector filter to requests; otherwise it also picks which stored rows
     * are read and cleared in the database.
     */
    private String sectorType;
    private RecyclerView rvMyPosition;
    private MyPositionAdapter myPositionAdapter;

    /**
     * Set when a request starts and cleared by the callbacks, the catch block and
     * checkIfDataExist; the scroll-end handler checks it.
     */
    private boolean isLoading = false;
    private boolean moreDataInServer = true;

    private Context mContext;
    /**
     * True until the first non-empty sector page arrives; that page clears the sector's stored
     * rows before storing, so old rows are replaced rather than merged.
     */
    private boolean isFirstApiCall = true;

    private String companyCode;
    /**
     * Fixed in onCreate and decides which adapter is built, so after initUI only one of the two
     * adapter fields is non-null.
     */
    private boolean isCompanySpecific;

    private CompanySpecificMyPositionAdapter companySpecificMyPositionAdapter;
    private RelativeLayout prCompanySpecificDetail;
    private LinearLayout llViewContainer;
    private MyPosition selectedMyPosition;

    /**
     * Handed to the adapter built in initUI; fetchPurchaseRecordFromLocalDatabase later replaces
     * it with a new list on every call.
     */
    private List<MyPosition> myPositionArrayList = new ArrayList<>();

    /**
     * Packs the three values into the arguments bundle, which onCreate reads back; for example
     * newInstance(null, "ABC", p) makes a company-specific fragment, while a null or empty company
     * code gives sector mode.
     */
    public static SectorwiseHoldingFragment newInstance(String sectorType, String companyCode, MyPosition selectedMyPosition) {

        SectorwiseHoldingFragment fragment = new SectorwiseHoldingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SECTOR_TYPE, sectorType);
        bundle.putString(EXTRA_COMPANY_CODE, companyCode);
        bundle.putParcelable(MY_POSITION, selectedMyPosition);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be made through
        // newInstance.
        sectorType = getArguments().getString(EXTRA_SECTOR_TYPE, null);
        companyCode = getArguments().getString(EXTRA_COMPANY_CODE, null);
        // Example: a companyCode of null or "" gives false (sector mode), and "ABC" gives true.
        isCompanySpecific = !(companyCode == null || companyCode.isEmpty());
        selectedMyPosition = getArguments().getParcelable(MY_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myposition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        initView(view);

        // Stays hidden until setOverlayVisibility(true) shows it.
        llViewContainer = (LinearLayout) view.findViewById(R.id.llViewContainer);
        llViewContainer.setVisibility(View.GONE);

        btnAddPurchaseRecord = (TextView) view.findViewById(R.id.btnAddPurchaseRecord);

        // The add-purchase button gets a click handler only when the parent fragment is a
        // NetworthContainerFragment.
        Fragment fragment = getParentFragment();
        if (fragment instanceof NetworthContainerFragment) {
            btnAddPurchaseRecord.setOnClickListener(((NetworthContainerFragment) fragment).onBtnClickListener);
        }


        txtCompanySymb = view.findViewById(R.id.txt_company_symb);
        txtClosing_price = view.findViewById(R.id.txt_closing_price);
        prCompanySpecificDetail = view.findViewById(R.id.prCompanySpecificDetail);
        txtTarget = view.findViewById(R.id.txt_target);
        txtHighTarget = view.findViewById(R.id.txt_high_target);
        txtLowTarget = view.findViewById(R.id.txt_low_target);

        ctvPriceDiff = view.findViewById(R.id.ctv_price_diff);
        ctvPriceDiffPercentage = view.findViewById(R.id.ctv_price_diff_percentage);

        rvMyPosition = (RecyclerView) view.findViewById(R.id.rv_my_position);

        rvMyPosition.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull-to-refresh on the layout from BaseFragment goes to onRefresh and from there to
        // refreshPage.
        getMSwipeRefreshLayout().setOnRefreshListener(this);

        // Company mode uses an adapter with no click handlers; sector mode adds symbol, more-menu
        // and row handlers, and the symbol and row handlers open the company detail screen with
        // the code under "code".
        if (isCompanySpecific) {
            companySpecificMyPositionAdapter = new CompanySpecificMyPositionAdapter(myPositionArrayList);
            rvMyPosition.setAdapter(companySpecificMyPositionAdapter);
        } else {
            myPositionAdapter = new MyPositionAdapter(myPositionArrayList);
            myPositionAdapter.setCompanySymbolClickListener(new MyPositionAdapter.CompanySymbolClickListener() {
                @Override
                public void companySymbolClicked(String data) {
                    Intent i = new Intent(getActivity(), CompanyDetailActivity.class);
                    i.putExtra("code", data);
                    startActivity(i);
                }
            });

            myPositionAdapter.setMoreBtnClickListener(new MyPositionAdapter.MoreBtnClickListener() {
                @Override
                public void moreBtnClicked(View data, final MyPosition myPosition) {
                    PopupMenu menu = new PopupMenu(data.getContext(), data);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // action_alert passes the row's position to alertButtonClicked;
                            // action_detail is consumed with no further action; any other item
                            // returns false.
                            switch (item.getItemId()) {
                                case R.id.action_detail:
                                    return true;
                                case R.id.action_alert:
                                    alertButtonClicked(myPosition);
                                    return true;
                            }
                            return false;
                        }
                    });

                    menu.inflate(R.menu.menu_more_my_position_list);
                    menu.show();

                }
            });
            rvMyPosition.setAdapter(myPositionAdapter);
            myPositionAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<MyPosition>() {
                @Override
                public void onRecyclerViewItemClick(MyPosition selectedItem, int position) {
                    // Rows with an empty company code open nothing.
                    if (!selectedItem.getCompanyCode().isEmpty()) {
                        Intent i = new Intent(getActivity(), CompanyDetailActivity.class);
                        i.putExtra("code", selectedItem.getCompanyCode());
                        startActivity(i);
                    }
                }
            });
        }
        // Reaching the end of the list while scrolling calls scrollEndReachedPerformTask.
        rvMyPosition.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                scrollEndReachedPerformTask();
            }
        }));

        // The retry view requests the first page again, but only when a network is available.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    getMyPositionFromServer(null, true);
                }
            }
        });
    }


    /**
     * Builds one POST for a page of at most 30 rows and sends it through api; the result arrives
     * in the Callback. A null mPagingDetail sends no after or before cursor. Every call in this
     * class passes null and true, so each request is for the first page. isBeforeDataFetched
     * matters only on response code 13, where false marks the server as having no more data.
     */
    private void getMyPositionFromServer(final PagingDetail mPagingDetail, final boolean isBeforeDataFetched) {
        isLoading = true;
        try {
            // The loading view replaces the list only in sector mode and only when the adapter is
            // empty; company mode keeps its current view while waiting.
            if (myPositionAdapter != null && myPositionAdapter.getItemCount() == 0) {
                showLoading();
            }
            String api_url = Urls.GET_MY_POSTION_INFO;
            JSONObject requestObject = new JSONObject();
            // Sector requests nest their fields under objPortMyPortion; company requests use
            // another URL, nest under objGetPurchaseRecord and add companyCode.
            String objName = "objPortMyPortion";
            requestObject.put("limit", 30);
            if (mPagingDetail != null) {
                requestObject.put("after", mPagingDetail.after);
                requestObject.put("before", mPagingDetail.before);
            }
            if (isCompanySpecific) {
                api_url = Urls.GET_MY_POSITION_COMPANY_SPECIFIC;
                requestObject.put("companyCode", companyCode);
                objName = "objGetPurchaseRecord";
            }
            if (sectorType != null && !sectorType.isEmpty()) {
                requestObject.put("sectorType", sectorType);
            }
            JSONObject rootObject = new JSONObject();
            rootObject.put(objName, requestObject);
            showLog("my_position_request", requestObject.toString());
            api.post(api_url, null, rootObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) {
                    // Results that arrive after the fragment is detached are ignored, so no view
                    // is touched after detach.
                    if (isAdded()) {
                        isLoading = false;
                        showLog("MyPosition  server response", mResult.toString());
                        MyPositionResponse mMyPositionResponse = (GsonUtils.fromJson(mResult.toString(), MyPositionResponse.class));
                        // Code 1 carries rows and code 13 means no rows; any other code changes
                        // nothing here.
                        if (mMyPositionResponse.responseCode == 1) {
                            boolean tempFirstApiCallValue = isFirstApiCall;
                            getPagingCursor();
                            // Each mode reads its own list field from the response.
                            List<MyPosition> tempPostionList = isCompanySpecific ? mMyPositionResponse.myPositionListCompanySpecific : mMyPositionResponse.myPositionList;
                            updateListAndDatabase(tempPostionList);
                        } else if (mMyPositionResponse.responseCode == 13) {
                            if (!isBeforeDataFetched) {
                                // no more data on the server after this page
                                moreDataInServer = false;
                            }
                            // Even at the end of the data, the list is refilled from the local
                            // database so cached sector rows stay on screen; company-specific
                            // mode has none.
                            fetchPurchaseRecordFromLocalDatabase();
                            checkIfDataExist();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    isLoading = false;
                    if (isAdded()) {
                        // The error screen appears only when the active adapter is empty; rows
                        // already on screen stay visible after a failed request.
                        if ((!isCompanySpecific && myPositionAdapter.getItemCount() <= 0) || (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() <= 0)) {
                            showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the JSON body or posting it is handled in the same way as
            // onError.
            isLoading = false;
            if (isAdded()) {
                if ((!isCompanySpecific && myPositionAdapter.getItemCount() <= 0) || (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() <= 0)) {
                    showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);
                }
            }
        }
    }

    /**
     * With force false, cached rows are shown first. Online, the first page is then requested
     * from the server.
     */
    public void initData(boolean force) {
        // Loading the stored rows first lets the check below choose between data view and loading
        // from the stored row count.
        if (!force) {
            fetchPurchaseRecordFromLocalDatabase();
        }
        if (isNetworkAvailable()) {
            // Passes when the active adapter has at least one row; sector mode also passes when
            // its adapter is null. Example: sector mode with 5 stored rows shows the data view,
            // while company mode, whose stored list is always empty here, starts out showing
            // loading.
            if ((isCompanySpecific || myPositionAdapter == null || myPositionAdapter.getItemCount() >= 1) && (!isCompanySpecific || companySpecificMyPositionAdapter.getItemCount() >= 1)) {
                showDataView();
            } else {
                showLoading();
            }
            getMyPositionFromServer(null, true);
        } else {
            // Offline, an empty active adapter gives the no-internet screen with Retry; otherwise
            // the stored rows stay visible.
            if ((!isCompanySpecific && myPositionAdapter.getItemCount() < 1) || (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() < 1)) {
                showErrorLoading(getString(R.string.no_internet), "Retry", R.drawable.ic_network_error);
            } else {
                showDataView();
            }
        }

    }

    /**
     * Replaces the list field with a fresh list from the database, filtered by sectorType. The
     * database keeps no company's purchase records, so company-specific mode gets an empty list.
     */
    public void fetchPurchaseRecordFromLocalDatabase() {
        // Because the field is reassigned, the adapter receives the new list through updateList,
        // not through the reference it was built with.
        myPositionArrayList = isCompanySpecific ? new ArrayList<MyPosition>() : getMDatabaseManager().getMyPositionList(sectorType);

        updateList(myPositionArrayList);


    }

    /**
     * myPositionAdapter exists only in sector mode, so this may be called only in that mode.
     */
    public void refreshListData() {
        myPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Company-specific rows are shown as received. Sector rows are stored for the sector and the
     * list is then reloaded from the local database. The first non-empty page clears the sector's
     * stored rows before storing. An empty page changes nothing. The rows are stored with an empty
     * client id: this table's reads and deletes go by sector only.
     */
    private void updateListAndDatabase(final List<MyPosition> mList) {
        if (mList.size() > 0 && isCompanySpecific) {
            updateList(mList);
        } else if (mList.size() > 0) {
            if (isFirstApiCall) {
                isFirstApiCall = false;
                // Clears by sector alone, using the same empty client id as the store call below.
                getMDatabaseManager().deleteMyPositionsDataForClient("", sectorType);
            }
            getMDatabaseManager().storeMyPositionList(mList, new Client("", ""), sectorType);
            // Reloading from the database shows all rows stored for the sector, not only this
            // page.
            fetchPurchaseRecordFromLocalDatabase();


        }
    }

    /**
     * Sorts the given list in place and gives it to the active adapter on the UI thread. In
     * company mode it also fills the header from the first row and the locally stored company
     * info. It ends with checkIfDataExist.
     */
    private void updateList(final List<MyPosition> list) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCompanySpecific) {
                    // Company rows use MyPosition's own natural order; sector rows are ordered by
                    // company code, for example "ABC" before "XYZ".
                    Collections.sort(list);
                    companySpecificMyPositionAdapter.updateData(list);
                } else {
                    Collections.sort(list, new Comparator<MyPosition>() {
                        @Override
                        public int compare(MyPosition lhs, MyPosition rhs) {
                            return lhs.getCompanyCode().compareTo(rhs.getCompanyCode());
                        }
                    });
                    myPositionAdapter.updateData(list);
                }
                if (isCompanySpecific && list.size() > 0) {
                    prCompanySpecificDetail.setVisibility(View.VISIBLE);
                    // The header takes the first row after sorting.
                    MyPosition myPosition = list.get(0);
                    // Closing price and change come from the local company info, looked up by the
                    // first row's symbol, not from the server response.
                    CompanyInfo companyInfo = getMDatabaseManager().getCompanyInfoFromSymbol(myPosition.getCompanyCode());
                    txtCompanySymb.setText(myPosition.getCompanyCode());
                    txtClosing_price.setText(Utility.getFormatedNumber(companyInfo.closingPrice));

                    ctvPriceDiff.setIndexValue(companyInfo.difference);
                    ctvPriceDiffPercentage.setPercentageValue(companyInfo.percentDifference);
                    if (selectedMyPosition != null) {
                        // When both targets are zero, all three target views are hidden; otherwise
                        // both values are shown, formatted by Utility.getFormatedNumber, even when
                        // only one of them is non-zero.
                        if (selectedMyPosition.getLowTarget() == 0 && selectedMyPosition.getHighTarget() == 0) {
                            txtTarget.setVisibility(View.GONE);
                            txtLowTarget.setVisibility(View.GONE);
                            txtHighTarget.setVisibility(View.GONE);
                        } else {
                            txtHighTarget.setText("High: " + Utility.getFormatedNumber(selectedMyPosition.getHighTarget()));
                            txtLowTarget.setText("Low: " + Utility.getFormatedNumber(selectedMyPosition.getLowTarget()));
                        }
                    }
                } else {
                    prCompanySpecificDetail.setVisibility(View.GONE);
                }
                checkIfDataExist();
            }
        });
    }

    /**
     * Picks the view from the active adapter's row count: zero shows the empty state, and any rows
     * show the data view. It also clears isLoading, which ends a load on the local-database path.
     */
    private void checkIfDataExist() {
        if ((!isCompanySpecific && myPositionAdapter.getItemCount() == 0) || (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() == 0)) {
            showErrorLoading("Sorry, No Data Found", R.drawable.ic_empty_state);
        } else {
            showDataView();
        }
        isLoading = false;
    }

    /**
     * Runs when the list end is reached; while isLoading is set it does nothing, otherwise it only
     * checks connectivity.
     */
    private void scrollEndReachedPerformTask() {
        Log.v("...", "Last Item Wow !");
        if (!isLoading) {
            isNetworkAvailable();
        }
    }


    /**
     * On pull-to-refresh the first page is requested again; missing connectivity is reported with
     * a snackbar over the data view.
     */
    private void refreshPage() {
        if (!isNetworkAvailable()) {
            Utility.showSnackBar(getMLayoutDataView(), getString(R.string.no_internet));
        } else {
            getMyPositionFromServer(null, true);
        }
    }

    public void getPagingCursor() {

    }

    /**
     * Once the host activity exists, cached rows are shown first and then the server is asked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPagingCursor();
        initData(false);
    }

    /**
     * true shows the container with a No Data state, and false hides it and returns to the data
     * view; llViewContainer is set in initUI, so the view must already exist.
     */
    public void setOverlayVisibility(boolean visibility) {
        if (visibility) {
            llViewContainer.setVisibility(View.VISIBLE);
            showErrorLoading("No Data", R.drawable.ic_empty_state);
        } else {
            llViewContainer.setVisibility(View.GONE);
            showDataView();
        }
    }

    /**
     * Returns the fragment to its first-load state: the next non-empty sector page clears stored
     * rows again, and each adapter that exists is emptied by passing null to updateData.
     */
    public void resetDataInView() {
        isFirstApiCall = true;
        moreDataInServer = true;
        getPagingCursor();
        if (myPositionAdapter != null) {
            myPositionAdapter.updateData(null);
        }
        if (companySpecificMyPositionAdapter != null) {
            companySpecificMyPositionAdapter.updateData(null);
        }
    }

    @Override
    public void onRefresh() {
        refreshPage();
    }

    public void alertButtonClicked(final MyPosition myPosition) {

    }

}
