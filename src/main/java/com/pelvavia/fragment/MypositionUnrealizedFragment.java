/*
 * Shows the logged-in user's stock positions in a paged list, either all holdings or, when a
 * company code is passed in, the purchase records of that one company. Server pages fetched by
 * getMyPositionFromServer are written to the local database by updateListAndDatabase, then read
 * back by fetchPurchaseRecordFromLocalDatabase and handed to the active adapter by updateList, so
 * the list is always drawn from stored rows. Cursors in originalPagingDetail drive paging:
 * refresh, reload and initData send the "before" cursor, while reaching the list end sends the
 * "after" cursor. onActivityCreated must seed those cursors before any request is made. isLoading,
 * moreDataInServer and isFirstApiCall gate repeat requests and the one-time wipe of stored rows.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.CompanySpecificMyPositionAdapter;
import com.pelvavia.adapter.MyPositionAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.helper.TransactionType;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.MyPosition;
import com.pelvavia.model.MyPositionResponse;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.model.UserAlert;
import com.pelvavia.sharedPreferenceManager.PaginationManager;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MypositionUnrealizedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys for newInstance; KEY_MY_POSITION is also the prefix of the per-user
     * preferences file built in getPagingCursor.
     */
    public static final String EXTRA_SECTOR_TYPE = "extra_sector_type";
    public static final String KEY_MY_POSITION = "key_my_position";
    private static final String EXTRA_COMPANY_CODE = "extra_company_code";
    public static final String MY_POSITION = "position_data";
    private RecyclerView rvMyPosition;
    private Context mContext;
    private LinearLayout llViewContainer;
    /**
     * Passed to both adapters at construction and later replaced by each database read;
     * alertButtonClicked looks rows up in it, so it must hold the list last read from the
     * database.
     */
    private List<MyPosition> myPositionArrayList = new ArrayList<>();
    /**
     * Set true when a request starts and cleared on success, error, exception and in
     * checkIfDataExist; scroll-end requests are skipped while it is true.
     */
    private boolean isLoading = false;
    private MyPositionAdapter myPositionAdapter;
    /**
     * Holds both cursors. The first successful response replaces it whole; later ones update only
     * the side that was requested.
     */
    private PagingDetail originalPagingDetail;
    /**
     * Cleared only when a next-page ("after") request answers with code 13; resetDataInView sets
     * it back so scrolling can load again.
     */
    private boolean moreDataInServer = true;
    /**
     * Stays true until the first non-empty page is stored, so a first response with no rows still
     * replaces the cursors whole on the next success.
     */
    private boolean isFirstApiCall = true;
    /**
     * Rebuilt by every getPagingCursor call and bound to the current user's preferences file.
     */
    PaginationManager paginationManager;
    private String sectorType;
    private String companyCode;
    private TextView txtCompanySymb;
    private TextView txtClosing_price;
    private TextView txtHighTarget;
    private TextView txtLowTarget;
    private CompanySpecificMyPositionAdapter companySpecificMyPositionAdapter;
    private RelativeLayout prCompanySpecificDetail;
    /**
     * Chooses the adapter, endpoint, request root tag and response list field throughout the
     * class.
     */
    private boolean isCompanySpecific;
    private TextView txtTarget;
    /**
     * Supplies the high and low targets shown in the company header; may be null, in which case
     * the target labels are left as laid out.
     */
    private MyPosition selectedMyPosition;
    private TextView btnAddPurchaseRecord;
    private ColouredTextView ctvPriceDiff;
    private ColouredTextView ctvPriceDiffPercentage;

    /**
     * Any argument may be null; a null or empty company code gives the all-positions mode.
     */
    public static MypositionUnrealizedFragment newInstance(String sectorType, String companyCode, MyPosition myPosition) {
        MypositionUnrealizedFragment myPositionFragment = new MypositionUnrealizedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SECTOR_TYPE, sectorType);
        bundle.putString(EXTRA_COMPANY_CODE, companyCode);
        bundle.putParcelable(MY_POSITION, myPosition);
        myPositionFragment.setArguments(bundle);
        return myPositionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        sectorType = getArguments().getString(EXTRA_SECTOR_TYPE, null);
        companyCode = getArguments().getString(EXTRA_COMPANY_CODE, null);
        // For example, a company code of "" gives false and the all-positions list.
        isCompanySpecific = companyCode != null && !companyCode.isEmpty();
        selectedMyPosition = getArguments().getParcelable(MY_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myposition, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    /**
     * initView runs first; the lines below use mSwipeRefreshLayout and mReloadData, which this
     * class does not assign itself.
     */
    private void initUI(View view) {
        initView(view);
        llViewContainer = (LinearLayout) view.findViewById(R.id.llViewContainer);
        llViewContainer.setVisibility(View.GONE);
        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord);
        // The add-purchase button only gets a click handler when hosted inside
        // NetworthContainerFragment; elsewhere it does nothing when tapped.
        Fragment myPositionParent = getParentFragment();
        if (myPositionParent instanceof NetworthContainerFragment) {
            btnAddPurchaseRecord.setOnClickListener(((NetworthContainerFragment) myPositionParent).onBtnClickListener);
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
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Company mode uses a plain adapter with no listeners; symbol clicks, row clicks and the
        // popup menu exist only in the all-positions mode.
        if (isCompanySpecific) {
            companySpecificMyPositionAdapter = new CompanySpecificMyPositionAdapter(myPositionArrayList);
            rvMyPosition.setAdapter(companySpecificMyPositionAdapter);
        } else {
            myPositionAdapter = new MyPositionAdapter(myPositionArrayList);
            // The target button is hidden when the logged-in user id is empty.
            if (application.getLoggedInUser().getId().isEmpty()) {
                myPositionAdapter.showTargetButton(false);
            } else {
                myPositionAdapter.showTargetButton(true);
            }

            myPositionAdapter.setCompanySymbolClickListener(new MyPositionAdapter.CompanySymbolClickListener() {
                @Override
                public void companySymbolClicked(String companyCode) {
                    Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                    intent.putExtra("code", companyCode);
                    startActivity(intent);
                }
            });

            myPositionAdapter.setMoreBtnClickListener(new MyPositionAdapter.MoreBtnClickListener() {
                @Override
                public void moreBtnClicked(View view, MyPosition myPosition) {
                    PopupMenu popup = new PopupMenu(view.getContext(), view);

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // action_alert opens the alert dialog and action_detail opens the buy
                            // transaction page for the row's company; any other item returns
                            // false, meaning the click was not consumed.
                            switch (item.getItemId()) {
                                case R.id.action_alert:
                                    alertButtonClicked(myPosition);
                                    return true;
                                case R.id.action_detail:
                                    ((BaseActivity) getActivity()).navigateToTransactionPage(TransactionType.BUY, myPosition.getCompanyCode());
                                    return true;
                            }
                            return false;
                        }
                    });
                    //inflating menu from xml resource

                    popup.inflate(R.menu.menu_more_my_position_list);
                    //displaying the popup
                    popup.show();
                }
            });

            rvMyPosition.setAdapter(myPositionAdapter);
            myPositionAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<MyPosition>() {
                @Override
                public void onRecyclerViewItemClick(MyPosition value, int position) {
                    // Rows with an empty company code ignore taps instead of opening an empty
                    // detail page.
                    if (!value.getCompanyCode().isEmpty()) {
                        Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                        intent.putExtra("code", value.getCompanyCode());
                        startActivity(intent);
                    }
                }
            });
        }

        // Fires on every scroll end; scrollEndReachedPerformTask decides whether a request is
        // actually sent.
        rvMyPosition.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                scrollEndReachedPerformTask();
            }
        }));

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the stored "before" cursor, the same request as pull-to-refresh,
                // after the user taps reload on the error screen.
                PagingDetail pagingDetailBefore = new PagingDetail();
                pagingDetailBefore.before = originalPagingDetail.before;
                if (isNetworkAvailable()) {
                    getMyPositionFromServer(pagingDetailBefore, true);
                }
            }
        });
    }


    /**
     * isBeforeDataFetched true means a refresh using the "before" cursor; false means the next
     * page using the "after" cursor, and it decides which cursor a success updates and whether
     * code 13 stops paging.
     */
    private void getMyPositionFromServer(final PagingDetail pagingDetail, final boolean isBeforeDataFetched) {
        isLoading = true;
        try {
            // Only the all-positions adapter is checked; in company mode it is null, so the
            // spinner comes from initData instead.
            if (myPositionAdapter != null && myPositionAdapter.getItemCount() == 0) {
                showLoading();
            }
            String apiUrl = Urls.GET_MY_POSTION_INFO;
            String rootTag = "objPortMyPortion";
            JSONObject dataToSend = new JSONObject();
            dataToSend.put("UserID", application.getLoggedInUser().getId());
            // Each request asks for at most 30 rows.
            dataToSend.put("limit", 30);
            dataToSend.put("after", pagingDetail.after);
            dataToSend.put("before", pagingDetail.before);

            // Company mode swaps endpoint and wrapper key and adds the company code; the sector
            // filter below is added in either mode when non-empty.
            if (isCompanySpecific) {
                apiUrl = Urls.GET_MY_POSITION_COMPANY_SPECIFIC;
                rootTag = "objGetPurchaseRecord";
                dataToSend.put("companyCode", companyCode);
            }

            if (sectorType != null && !sectorType.isEmpty()) {
                dataToSend.put("sectorType", sectorType);
            }
            JSONObject fullDataToSend = new JSONObject();
            // For example, the all-positions body is
            // {"objPortMyPortion":{"UserID":..,"limit":30,"after":..,"before":..}}, with the inner
            // object wrapped under the root tag.
            fullDataToSend.put(rootTag, dataToSend);
            showLog("my_position_request", dataToSend.toString());
            api.post(apiUrl, null, fullDataToSend, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The callback can arrive after the fragment has left its activity; the work
                    // below touches views and resources, so it only runs while attached.
                    if (isAdded()) {
                        isLoading = false;
                        showLog("MyPosition  server response", response.toString());
                        MyPositionResponse myPositionResponse = GsonUtils.fromJson(response.toString(), MyPositionResponse.class);
                        // 1: data returned, 13: no (more) data on the server
                        if (myPositionResponse.responseCode == 1) {
                            // After a next-page request only "after" changes, so a later refresh
                            // still sends the "before" cursor from the earlier response.
                            if (isFirstApiCall) {
                                originalPagingDetail = myPositionResponse.pagingDetail;
                            } else {
                                if (isBeforeDataFetched) {
                                    originalPagingDetail.before = myPositionResponse.pagingDetail.before;
                                } else {
                                    originalPagingDetail.after = myPositionResponse.pagingDetail.after;
                                }
                            }
                            // Rebuilds the preferences-backed pagination manager for the current
                            // user.
                            getPagingCursor();
                            ArrayList<MyPosition> myPositionList;
                            if (isCompanySpecific) {
                                myPositionList = myPositionResponse.myPositionListCompanySpecific;
                            } else {
                                myPositionList = myPositionResponse.myPositionList;
                            }
                            updateListAndDatabase(myPositionList);
                        } else if (myPositionResponse.responseCode == 13) {
                            if (!isBeforeDataFetched) {
                                moreDataInServer = false;
                            }
                            fetchPurchaseRecordFromLocalDatabase();
                            checkIfDataExist();
                        }
                    }

                }

                @Override
                public void onError(String message) {
                    // The error screen is shown only when the active list is empty, so a failed
                    // refresh keeps existing rows visible.
                    isLoading = false;
                    if (isAdded() && ((!isCompanySpecific && myPositionAdapter.getItemCount() <= 0) ||
                            (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() <= 0))) {
                        showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the JSON body or starting the call are handled like a server
            // error.
            isLoading = false;
            if (isAdded() && ((!isCompanySpecific && myPositionAdapter.getItemCount() <= 0) ||
                    (isCompanySpecific && companySpecificMyPositionAdapter.getItemCount() <= 0))) {
                showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);
            }
        }
    }

    /**
     * Passing true skips the initial read of stored rows, so the list keeps what it already shows
     * while the server request runs.
     */
    public void initData(boolean skipLocalData) {
        if (!skipLocalData) fetchPurchaseRecordFromLocalDatabase();
        if (isNetworkAvailable()) {
            // In all-positions mode this reduces to the adapter existing and being empty; in
            // company mode to the company adapter being empty. Either way an empty list shows the
            // spinner, otherwise the current rows stay visible during the refresh.
            if ((isCompanySpecific || (myPositionAdapter != null && myPositionAdapter.getItemCount() < 1)) && (!isCompanySpecific || companySpecificMyPositionAdapter.getItemCount() < 1)) {
                showLoading();
            } else showDataView();
            PagingDetail pagingDetailBefore = new PagingDetail();
            // Dereferences originalPagingDetail, so onActivityCreated seeds it before calling this
            // method.
            pagingDetailBefore.before = originalPagingDetail.before;
            getMyPositionFromServer(pagingDetailBefore, true);
        } else {
            // Offline with stored rows, those rows are shown; offline with none, the no-internet
            // screen offers a retry.
            if ((isCompanySpecific || myPositionAdapter.getItemCount() < 1) && (!isCompanySpecific || companySpecificMyPositionAdapter.getItemCount() < 1)) {
                showErrorLoading(getString(R.string.no_internet), "Retry", R.drawable.ic_network_error);
            } else showDataView();
        }
    }

    /**
     * Reads stored positions for the sector type only and replaces myPositionArrayList with the
     * result before redrawing.
     */
    public void fetchPurchaseRecordFromLocalDatabase() {
        myPositionArrayList = mDatabaseManager.getMyPositionList(sectorType);
        updateList(myPositionArrayList);
    }

    /**
     * Redraws the all-positions adapter only.
     */
    public void refreshListData() {
        myPositionAdapter.notifyDataSetChanged();
    }

    /**
     * An empty page changes nothing and leaves isFirstApiCall set. The first non-empty page
     * deletes the user's stored positions for the sector before saving, so server data replaces
     * stale rows; later pages are stored without that delete.
     */
    private void updateListAndDatabase(List<MyPosition> myPositionList) {
        if (myPositionList.size() > 0) {
            if (isFirstApiCall) {
                isFirstApiCall = false;
                mDatabaseManager.deleteMyPositionsDataForClient(application.getLoggedInUser().getId(), sectorType);
            }
            mDatabaseManager.storeMyPositionList(myPositionList, application.getLoggedInUser(), sectorType);
            // Reloads from the database so the list shows the stored result, not just the new
            // page.
            fetchPurchaseRecordFromLocalDatabase();
        }
    }

    /**
     * Sorting happens in place on the given list, which is usually myPositionArrayList, inside a
     * UI-thread runnable because adapters and views are updated.
     */
    private void updateList(final List<MyPosition> list) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCompanySpecific) {
                    // Company mode uses MyPosition's own ordering; the all-positions list sorts by
                    // company code string ascending, so "ADBL" comes before "NABIL".
                    Collections.sort(list);
                    companySpecificMyPositionAdapter.updateData(list);
                } else {
                    Collections.sort(list, new Comparator<MyPosition>() {
                        @Override
                        public int compare(MyPosition myPosition, MyPosition t1) {
                            return myPosition.getCompanyCode().compareTo(t1.getCompanyCode());
                        }
                    });
                    myPositionAdapter.updateData(list);
                }

                // The company header is filled from the first row plus that symbol's stored
                // company info, and is hidden whenever the list is empty or not in company mode.
                if (isCompanySpecific && list.size() > 0) {
                    prCompanySpecificDetail.setVisibility(View.VISIBLE);
                    MyPosition myPosition = list.get(0);
                    CompanyInfo companyInfo = mDatabaseManager.getCompanyInfoFromSymbol(myPosition.getCompanyCode());
                    txtCompanySymb.setText(myPosition.getCompanyCode());
                    txtClosing_price.setText(Utility.getFormatedNumber(companyInfo.closingPrice));
                    ctvPriceDiff.setIndexValue(companyInfo.difference);
                    ctvPriceDiffPercentage.setPercentageValue(companyInfo.percentDifference);
                    if (selectedMyPosition != null) {
                        // Both targets at 0 hide all three target labels; otherwise they read like
                        // "High: 500" and "Low: 400" using the app's number formatting.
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
                // Runs after every redraw, which also clears isLoading.
                checkIfDataExist();
            }
        });

    }

    /**
     * Switches between the empty state and the data view for whichever adapter is active.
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
     * Needs no request in flight, a network, and more server data; only the "after" cursor is
     * sent, so the page continues past the last loaded row.
     */
    private void scrollEndReachedPerformTask() {
        Log.v("...", "Last Item Wow !");
        if (!isLoading && isNetworkAvailable() && moreDataInServer) {
            PagingDetail pagingDetailAfter = new PagingDetail();
            pagingDetailAfter.after = originalPagingDetail.after;
            getMyPositionFromServer(pagingDetailAfter, false);
        }
    }

    /**
     * Offline, a snackbar is shown instead of the error screen, so the current list stays on
     * screen.
     */
    private void refreshPage() {
        if (isNetworkAvailable()) {
            PagingDetail pagingDetailBefore = new PagingDetail();
            pagingDetailBefore.before = originalPagingDetail.before;
            getMyPositionFromServer(pagingDetailBefore, true);
        } else {
            Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet));
        }
    }


    /**
     * Order matters: the pagination manager is built, the cursors are seeded empty, and only then
     * does initData read stored rows and start the first request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPagingCursor();
        originalPagingDetail = paginationManager.getEmptyPagingDetail();
        initData(false);
    }

    /**
     * true shows the container with a "No Data" state; false hides it and returns to the data
     * view.
     */
    public void setOverlayVisibility(boolean visible) {
        if (visible) {
            llViewContainer.setVisibility(View.VISIBLE);
            showErrorLoading("No Data", R.drawable.ic_empty_state);
        } else {
            llViewContainer.setVisibility(View.GONE);
            showDataView();
        }
    }

    /**
     * Returns to the first-load state, so the next success replaces the cursors whole and wipes
     * stored rows again, and both adapters are emptied with null; no request is started here.
     */
    public void resetDataInView() {
        isFirstApiCall = true;
        moreDataInServer = true;
        getPagingCursor();
        originalPagingDetail = paginationManager.getEmptyPagingDetail();
        if (myPositionAdapter != null) {
            myPositionAdapter.updateData(null);
        }
        if (companySpecificMyPositionAdapter != null) {
            companySpecificMyPositionAdapter.updateData(null);
        }
    }

    /**
     * The preferences file name is the key prefix plus the user id, for example
     * "key_my_position42" for user "42", so each user's cursors are kept apart; it needs an
     * attached activity.
     */
    public void getPagingCursor() {
        String prefName = KEY_MY_POSITION + application.getLoggedInUser().getId();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        paginationManager = new PaginationManager(sharedPreferences);
    }

    @Override
    public void onRefresh() {
        refreshPage();
    }

    /**
     * After the dialog saves an alert, its upper and lower targets are copied onto the position,
     * its row is redrawn by its index in myPositionArrayList, and both the alert and the updated
     * position are stored for the current user and sector.
     */
    public void alertButtonClicked(final MyPosition myPosition) {
        ((BaseActivity) getActivity()).showAddAlertDialog(myPosition.getCompanyCode(), new BaseActivity.UserAlertAddListener() {
            @Override
            public void alertAdded(UserAlert userAlert) {
                myPosition.setHighTarget((float) userAlert.upperTarget);
                myPosition.setLowTarget((float) userAlert.lowerTarget);
                myPositionAdapter.notifyItemChanged(myPositionArrayList.indexOf(myPosition));
                mDatabaseManager.addUpdateAlert(userAlert, application.getLoggedInUser().getId());
                mDatabaseManager.addAndUpdateMyPosition(myPosition, application.getLoggedInUser(), sectorType);
            }
        });
    }

}
