/*
 * Lists the logged-in user's alerts in a RecyclerView backed by the local database. Each fetch
 * first shows the stored list, then requests the server list. On success it stores that list in
 * the database and reads it back into the adapter. Tapping an alert, or the add menu item, opens
 * AddEditAlertDialogFragment. The dialog's listeners edit the in-memory list, the adapter and the
 * database together. The overridden loading and error methods show state views only while the list
 * is empty, so known alerts are never hidden by a spinner or error.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.AlertRecyclerViewAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.AddEditAlertDialogFragment;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Response;
import com.pelvavia.model.UserAlert;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlertFragment extends BaseFragment{
    RecyclerView mRecyclerView;
    AlertRecyclerViewAdapter mAlertRecyclerViewAdapter;
    /**
     * This reference is replaced on every database read. The adapter receives each new list
     * through updateData, and the dialog listeners edit whichever list is current.
     */
    private List<UserAlert> userAlertList = new ArrayList<>();

    public static AlertFragment newInstance() {
        return new AlertFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu, which adds the search and add items, would never be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alert, container, false);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with the current, initially empty, list; later data arrives through
        // updateData.
        mAlertRecyclerViewAdapter = new AlertRecyclerViewAdapter(userAlertList);
        mRecyclerView.setAdapter(mAlertRecyclerViewAdapter);
        mAlertRecyclerViewAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<UserAlert>() {
            @Override
            public void onRecyclerViewItemClick(UserAlert item, int pos) {
                showAddEditAlertDialog(item);
            }
        });

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAlertList();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAlertList();
            }
        });
        // The first fetch runs only after the listeners above are in place.
        fetchAlertList();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreenName("Alert Activity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void fetchAlertList(){
        // The database copy is shown before the request, so stored alerts appear at once;
        // showLoading then has no visible effect unless that copy is empty.
        fetchAlertListFromDB();
        try {
            showLoading();
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.GET_ALERT_LIST, null, mJsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    showLog("alert_list_response", mResult.toString());
                    // The generic Response holds only the code and message; the alerts themselves
                    // are read from the raw JSON array objNotificationSettingList.
                    Response mResponse = GsonUtils.fromJson(mResult.toString(), Response.class);
                    if (mResponse.responseCode == 1) {
                        showDataView();
                        userAlertList = UserAlert.fromJsonArray(mResult.getJSONArray("objNotificationSettingList"));
                        // The server list overwrites the stored one and is then re-read, so the
                        // adapter always shows the database's version of the data.
                        mDatabaseManager.storeAlertList(userAlertList, application.getLoggedInUser().getId());
                        fetchAlertListFromDB();

                    } else if (mResponse.responseCode == 13) {
                        showErrorLoading(mResponse.responseMessage, R.drawable.ic_empty_state);
                    } else {
                        showErrorLoading(mResponse.responseMessage, R.drawable.ic_network_error);
                    }
                }

                @Override
                public void onError(String message) {
                    showErrorLoading(message, "Retry", R.drawable.ic_empty_state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showErrorLoading(getString(R.string.internal_error_msg), R.drawable.ic_internal_error);
        }
    }
    /**
     * The database is read on the calling thread, but the adapter update is posted to the main
     * looper, so this is safe to call from the API callback.
     */
    private void fetchAlertListFromDB(){
        userAlertList = mDatabaseManager.getAlertList();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAlertRecyclerViewAdapter.updateData(userAlertList);
            }
        });
    }
    /**
     * item is null when adding a new alert from the menu.
     */
    private void showAddEditAlertDialog(final UserAlert item){
        AddEditAlertDialogFragment alertDialog = AddEditAlertDialogFragment.AddEditAlertDialogFragment(item);
        alertDialog.setAddUpdateAlertSettingsListener(addUpdateAlertSettingsListener);
        alertDialog.setAlertDeleteListener(new AddEditAlertDialogFragment.AlertDeleteListener() {
            @Override
            public void onDeleted(UserAlert userAlert) {
                int pos = getUserAlertPositionByID(userAlert);
                // If no alert with that ID is in the list, nothing changes: the database row is
                // also left alone and no snackbar is shown.
                if (pos != -1) {
                    userAlertList.remove(pos);
                    mAlertRecyclerViewAdapter.updateData(userAlertList);
                    mDatabaseManager.deleteAlert(userAlert);
                    Utility.showSnackBar((View) mRecyclerView.getParent(), getString(R.string.alert_deleted));
                    showHideDataView();
                }
            }
        });
        alertDialog.show(getChildFragmentManager(), alertDialog.getClass().getSimpleName());
    }

    /**
     * Linear search that returns the first index whose alertId matches, or -1. With IDs [7, 3, 9],
     * searching for 3 returns 1.
     */
    private int getUserAlertPositionByID(UserAlert item){
        for (int i = 0; i<userAlertList.size(); i++ ){
            if (item.alertId == userAlertList.get(i).alertId){
             return i;
            }
        }
        return -1;
    }
    private void showHideDataView(){
        if (userAlertList.size()>0)
            showDataView();
        else showErrorLoading("No Data", R.drawable.ic_empty_state);
    }
    /**
     * An existing alert is replaced at its old position; a new one is inserted at the top. With
     * IDs [5, 8], saving 8 keeps it at index 1, while saving a new 12 gives [12, 5, 8]. The stock
     * name is filled in from the company record for the alert's symbol. Only then is the alert
     * written to the database and the empty or data view chosen.
     */
    private AddEditAlertDialogFragment.AddUpdateAlertSettingsListener addUpdateAlertSettingsListener = new AddEditAlertDialogFragment.AddUpdateAlertSettingsListener() {
        @Override
        public void onAlertSettingAddedUpdated(UserAlert userAlert) {
            int pos = getUserAlertPositionByID(userAlert);
            userAlert.stockName = mDatabaseManager.getCompanyInfoFromSymbol(userAlert.stockSymbol).companyName;
            if ( getUserAlertPositionByID(userAlert) != -1) {
                userAlertList.remove(pos);
                userAlertList.add(pos, userAlert);
                mAlertRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                userAlertList.add(0, userAlert);
                mAlertRecyclerViewAdapter.updateData(userAlertList);
            }
            mDatabaseManager.addUpdateAlert(userAlert, application.getLoggedInUser().getId());
            showHideDataView();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_alert, menu);
        setSearchView(menu.findItem(R.id.search));
        // Links the adapter to the search view that setSearchView just set up, so typed queries
        // reach the adapter.
        mAlertRecyclerViewAdapter.syncWithSearchView(searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addALert) {
            // A null item opens the dialog in add mode; the super result is still returned.
            showAddEditAlertDialog(null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of these overrides passes through only when the list is empty. For example, with three
     * cached alerts a failed refresh leaves the list on screen and shows no error.
     */
    @Override
    public void showLoading() {
        if (userAlertList.size() <= 0) {
            super.showLoading();
        }
    }
    @Override
    public void showErrorLoading(String message, int imageResId) {
        if (userAlertList.size() <= 0) {
            super.showErrorLoading(message,imageResId);
        }
    }
    @Override
    public void showErrorLoading(String message, String buttonText, int imageResId) {
        if (userAlertList.size() <= 0) {
            super.showErrorLoading(message,buttonText, imageResId);
        }
    }

    @Override
    public void showErrorLoading(String message) {
        if (userAlertList.size() <= 0) {
            super.showErrorLoading(message);
        }
    }
}
