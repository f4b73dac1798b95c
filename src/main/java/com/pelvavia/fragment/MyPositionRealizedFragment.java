/*
 * Lists realized gains for one sector type: rows cached in the local database are shown at once,
 * then refreshed from the server page by page. onViewCreated loads the cache and requests offset
 * 1. Reaching the end of the list, the reload button and swipe refresh all go through
 * getMyPositionFromServer, which the isLoading flag keeps to one request at a time. Each non-empty
 * page is stored in the database, and the whole list is then read back into the adapter. The
 * server's RowTotal, kept in shared preferences, limits further paging. Target buttons open an
 * alert dialog whose result updates the gain in place.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.RealizedMyPositionAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.helper.TransactionType;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.RealizedGain;
import com.pelvavia.model.UserAlert;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPositionRealizedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RealizedMyPositionAdapter.TargetButtonClickListener {

    /**
     * Argument key used by newInstance and read in onCreate; it selects the sector for both the
     * database queries and the request.
     */
    public static final String EXTRA_SECTOR_TYPE = "extra_sector_type";
    public static final String KEY_MY_POSITION = "key_my_position";
    private static final String EXTRA_COMPANY_CODE = "extra_company_code";
    private RecyclerView rvMyPosition;
    private RealizedMyPositionAdapter adapter;
    private SharedPreferenceManagerTotalDataCount sharedPreferenceManagerTotalDataCount;
    private String sectorType;
    /**
     * Holds the list last read from the database. It is replaced rather than appended to, and
     * targetButtonClicked finds a row's position in it with indexOf.
     */
    private List<RealizedGain> dataList = new ArrayList<>();
    /**
     * Set while a request is in flight so that overlapping scroll, refresh or reload calls return
     * early; the callbacks and the catch block clear it.
     */
    private boolean isLoading = false;
    private boolean moreDataInServer = true;

    public MyPositionRealizedFragment() {
        // Required empty public constructor
    }

    public static MyPositionRealizedFragment newInstance(String sector) {
        MyPositionRealizedFragment fragment = new MyPositionRealizedFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SECTOR_TYPE, sector);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced, so the fragment must be built through newInstance.
        // Without the sector argument sectorType is null, which is then passed to the database and
        // leaves SectorType out of the request.
        sectorType = getArguments().getString(EXTRA_SECTOR_TYPE, null);
        sharedPreferenceManagerTotalDataCount = new SharedPreferenceManagerTotalDataCount(getContext().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_myposition, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);

        // Cached rows are shown before the network answers. adapter already exists here because
        // initUI ran just before.
        dataList = mDatabaseManager.getRealizedGainList(sectorType);

        adapter.updateData(dataList);

        showDataView();

        // get my position latest data list from server
        getMyPositionFromServer(1);
    }


    /**
     * Initialize layout and views and setup their click action
     *
     * @param view container view which contains all layout and origin of all view is here
     */

    private void initUI(View view) {

        initView(view);

        rvMyPosition = (RecyclerView) view.findViewById(R.id.rv_my_position);
        rvMyPosition.setLayoutManager(new LinearLayoutManager(getContext()));

   // The detail button opens the sell transaction page for that company and then finishes the
   // hosting activity.
   adapter = new RealizedMyPositionAdapter(dataList, this , new RealizedMyPositionAdapter.DetailButtonClickListener() {
            @Override
            public void detailBtnClicked(RealizedGain realizedGain) {
                ((BaseActivity)getActivity()).navigateToTransactionPage(TransactionType.SELL,realizedGain.getCompanyCode());
                getActivity().finish();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<RealizedGain>() {
            @Override
            public void onRecyclerViewItemClick(RealizedGain data, int position) {
                // Rows with an empty company code do nothing when tapped. The code must not be
                // null, since isEmpty is called on it.
                if(!data.getCompanyCode().isEmpty()) {
                    Intent companyIntent = new Intent(getActivity(), CompanyDetailActivity.class);
                    companyIntent.putExtra("code", data.getCompanyCode());
                    startActivity(companyIntent);
                }

            }
        });
        adapter.showTargetButton(true);
        rvMyPosition.setAdapter(adapter);



        // Paging offsets start at 1 and follow the item count. For example, with 30 rows shown and
        // a stored total of 75, the next request asks for offset 31. Once the count reaches the
        // total, no more requests are sent.
        rvMyPosition.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // scroll end reached so load more item (pagination)
                // only while fewer items are loaded than the server's total
                if (Utility.isNetworkAvailable(getContext()) && adapter.getItemCount() < sharedPreferenceManagerTotalDataCount.getRealizedDetailDataCount()) {
                    getMyPositionFromServer(adapter.getItemCount() + 1);
                } else if (!Utility.isNetworkAvailable(getContext())) {

                    showSnackBarOnError(getString(R.string.no_internet));
                }
            }
        }));

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // A retry always starts again from the first page.
                    getMyPositionFromServer(1);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);


    }


    /**
     * Get Realized MyPosition data from server
     *
     * @param offset offset of the page (for pagination)
     */
    private void getMyPositionFromServer(final int offset) {
        if (isLoading) {
            return;
        }
        isLoading = true;


        try {
            // The spinner appears only when nothing is shown, so refreshing or paging keeps the
            // visible rows on screen.
            if (adapter != null && adapter.getDataList().size() == 0) {
                showLoading();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            // The page size is fixed at 30. Offset is the 1-based start passed in by the caller.
            jsonObject.put("Limit", 30);
            jsonObject.put("Offset", offset);
            if (sectorType != null && !sectorType.isEmpty())
                jsonObject.put("SectorType", sectorType);

            showLog("my_position_request", jsonObject.toString());

            api.post(Urls.GET_COMPANY_WISE_REALIZED_GAIN, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) throws Exception {

                    // A response that arrives after the fragment has left its activity is ignored,
                    // because the UI and getString calls below need an attached fragment.
                    if (MyPositionRealizedFragment.this.isAdded()) {
                        isLoading = false;

                        showLog("MyPosition  server response", data.toString());
                        // Any responseCode other than 1 goes to onError with the server's message,
                        // which shows the error view only when the list is empty.
                        if (data.getInt("responseCode") == 1) {
                            JSONArray jsonArray = null;


                            jsonArray = data.getJSONArray("realizedGainCompanywise");

                            if (jsonArray.length() > 0) {

                                // delete old data if offset is 1 (load for first time)
                                if (offset == 1) {
                                    // The cached rows are deleted only after a non-empty first
                                    // page has arrived, so a failed refresh leaves the old cache
                                    // in place.
                                    mDatabaseManager.deleteRealizedGainList(sectorType);
                                }


                                List<RealizedGain> myPositionList = GsonUtils.getListFromJsonArray(jsonArray, RealizedGain.class);
                                mDatabaseManager.storeRealizedGainList(myPositionList, sectorType);

                                // The full list is read back from the database instead of
                                // appending the page, so the adapter sees the earlier pages and
                                // the new one together in the database's order.
                                dataList = mDatabaseManager.getRealizedGainList(sectorType);
                                // The update is posted through runInUiThread because the adapter
                                // must be changed on the UI thread.
                                runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.updateData(dataList);
                                    }
                                });
                                // store the total no of data for pagination
                                sharedPreferenceManagerTotalDataCount.setRealisedDetailCount(jsonArray.getJSONObject(0).getInt("RowTotal"));

                                // RowTotal is read from the first row of each non-empty page. For
                                // example, a value of 75 lets paging continue until the adapter
                                // holds 75 items.
                                showDataView();


                            } else if (offset == 1 || adapter.getDataList().size() == 0) {
                                // An empty later page leaves rows already shown untouched. An empty
                                // first page clears the cache, and an empty list shows the empty state.
                                if (offset == 1) {
                                    mDatabaseManager.deleteRealizedGainList(sectorType);
                                    dataList = new ArrayList<>();
                                    runInUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.updateData(dataList);
                                        }
                                    });
                                }
                                // Reached for an empty first page, or for an empty later page
                                // while no rows are shown.
                                showErrorLoading("No realized gains found", getString(R.string.try_again), R.drawable.ic_empty_state);

                            }
                        } else {
                            onError(data.getString("responseMessage"));
                        }
                    }


                }

                @Override
                public void onError(String message) {

                    // isLoading is cleared before the isAdded check so that later requests are not
                    // blocked after a failure.
                    isLoading = false;
                    // only update the UI while the fragment is still added to its activity
                    if (MyPositionRealizedFragment.this.isAdded() && adapter.getItemCount() <= 0) {
                        showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);

                    }
                }
            });

        } catch (Exception e) {
            // Failures while building the JSON or sending the request are handled like a
            // connection error: the error view appears only when there are no rows.
            isLoading = false;
            if (MyPositionRealizedFragment.this.isAdded() && adapter.getItemCount() <= 0) {
                showErrorLoading("Error while connecting server", getString(R.string.try_again), R.drawable.ic_network_error);

            }
        }

    }


    @Override
    public void onRefresh() {
        if (Utility.isNetworkAvailable(getContext())) {
            // A pull to refresh always reloads from offset 1, and that first page replaces the
            // cached rows.
            getMyPositionFromServer(1);
        } else {
            showSnackBarOnError(getString(R.string.no_internet));
        }

    }

    @Override
    public void targetButtonClicked(final RealizedGain gain) {
        ((BaseActivity)getActivity()).showAddAlertDialog(gain.getCompanyCode(), new BaseActivity.UserAlertAddListener() {
            @Override
            public void alertAdded(UserAlert userAlert) {
                mDatabaseManager.addUpdateAlert(userAlert,application.getLoggedInUser().getId());
                gain.setHighTarget((float) userAlert.upperTarget);
                gain.setLowTarget((float) userAlert.lowerTarget);
                adapter.notifyItemChanged(dataList.indexOf(gain));
                mDatabaseManager.addAndUpdateRealized(gain, sectorType);
            }
        });
    }
}
