/*
 * Shows the logged-in user's watch list of companies in a RecyclerView, reading the local database
 * first and then refreshing from the server. fetchWatchList shows cached rows or a loading or
 * error state, posts the user ID, and on success saves the as-of date and the rows on a background
 * task before reloading the adapter from the database on the UI thread. The edit menu item toggles
 * the adapter's edit mode, and leaving edit mode through it calls removeWatchList, which posts the
 * checked symbols and clears them locally on success. The tag on mReloadData, TRY_AGAIN or
 * ADD_NOW, decides whether a tap refetches or opens the add screen.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.app.SearchManager;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.AddWatchListActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.WatchListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.helper.GeneralAsynTask;
import com.pelvavia.interfaces.AsynCommunicator;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Response;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.WatchlistResponseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchListFragment extends BaseFragment {

    /**
     * Tag values stored on mReloadData; the click listener in initView compares the tag with them
     * to pick between refetching and opening the add screen.
     */
    private static final int TRY_AGAIN = 2;
    private static final int ADD_NOW = 1;
    RecyclerView rvWatchList;
    WatchListAdapter mWatchListAdapter;
    AppCompatCheckBox headercheckBox;

    /**
     * Request code for AddWatchListActivity; onActivityResult reacts only when this code comes
     * back with RESULT_OK.
     */
    private static final int REQUEST_CODE_WATCHLIST = 10001;

    /**
     * Holds the as-of date of the last server refresh; created in onAttach, and created again
     * inside the background task if it is still null there.
     */
    SharedPreferenceManagerAsOfDate sharedPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps one preference object per fragment instance across repeated
        // attaches.
        if (sharedPreferenceManager == null)
            sharedPreferenceManager = new SharedPreferenceManagerAsOfDate(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items contributed by the activity or other fragments, so only the
        // watch list menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_watch_list, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView mSearchView = (SearchView) menu.findItem(R.id.menuItemSearch).getActionView();
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setQueryHint("Search");
        // In edit mode the edit item shows a delete icon; the header checkbox stays INVISIBLE
        // there, keeping its space, and is GONE otherwise.
        if (mWatchListAdapter.isEditable) {
            headercheckBox.setVisibility(View.INVISIBLE);
            menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_delete);

        } else {
            headercheckBox.setVisibility(View.GONE);
            menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_edit);
        }
        // Visibility follows the database row count for this user, not the adapter, so with zero
        // stored rows both edit and search are hidden.
        int count = mDatabaseManager.getWatchList(application.getLoggedInUser().getId()).size();
        if (count < 1) {
            menu.findItem(R.id.menuItemEdit).setVisible(false);
            menu.findItem(R.id.menuItemSearch).setVisible(false);

        } else {
            menu.findItem(R.id.menuItemEdit).setVisible(true);
            menu.findItem(R.id.menuItemSearch).setVisible(true);
        }
        // Each inflate creates a new SearchView, so the adapter is bound to it again every time
        // the menu is rebuilt.
        mWatchListAdapter.syncWithSearchView(mSearchView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItemAdd) {
            Intent addWatchListIntent = new Intent(mContext, AddWatchListActivity.class);
            startActivityForResult(addWatchListIntent, REQUEST_CODE_WATCHLIST);
        } else if (item.getItemId() == R.id.menuItemEdit) {
            // The edit item is a toggle: the first tap enters edit mode, the second sends the
            // delete request for checked rows and leaves edit mode; invalidateOptionsMenu rebuilds
            // the menu so the icon swaps.
            if (mWatchListAdapter.isEditable) {
                removeWatchList();
                mWatchListAdapter.switchToEditMode(false);
            } else
                mWatchListAdapter.switchToEditMode(true);
            getActivity().invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watchlist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "WatchList", getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rvWatchList = view.findViewById(R.id.rv_watchlist);
        headercheckBox = view.findViewById(R.id.checkBox);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWatchList.setLayoutManager(linearLayoutManager);
        rvWatchList.setHasFixedSize(true);
        rvWatchList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter starts empty; fetchWatchList and onActivityResult fill it later.
        mWatchListAdapter = new WatchListAdapter(mContext, new ArrayList<CompanyInfo>());
        rvWatchList.setAdapter(mWatchListAdapter);
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing with Integer.valueOf(...).equals(tag) means a null or non-integer tag
                // matches neither branch and the tap does nothing.
                if (Integer.valueOf(TRY_AGAIN).equals(v.getTag())) {
                    fetchWatchList();
                } else if (Integer.valueOf(ADD_NOW).equals(v.getTag())) {
                    Intent addWatchListIntent = new Intent(mContext, AddWatchListActivity.class);
                    startActivityForResult(addWatchListIntent, REQUEST_CODE_WATCHLIST);
                }
            }
        });
        mWatchListAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<CompanyInfo>() {
            @Override
            public void onRecyclerViewItemClick(CompanyInfo data, int position) {
                Intent companyDetailIntent = new Intent(mContext, CompanyDetailActivity.class);
                // The detail screen receives the symbol under "code" and the company name under
                // "name".
                companyDetailIntent.putExtra("code", data.stockSymbol);
                companyDetailIntent.putExtra("name", data.companyName);
                startActivity(companyDetailIntent);
            }
        });
        // Pull-to-refresh reruns the whole fetch, including the cached-data step.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchWatchList();
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch runs here, after initView has built the adapter; the subtitle shown now
        // comes from whatever as-of date was stored earlier.
        fetchWatchList();
        setToolbarSubTitle();
    }

    private void setToolbarSubTitle() {
        // Also called from the network callback's UI runnable, when the fragment may already be
        // detached and getString would throw.
        if (!isAdded()) {
            return;
        }
        String asOfDate = sharedPreferenceManager.getAsOfDateWatchList();
        // An empty stored date means none has been saved yet, and the subtitle is left unchanged;
        // otherwise it reads the text_as_of string followed by the formatted server date.
        if (!asOfDate.isEmpty()) {
            final String asOfDateTime = getString(R.string.text_as_of) + DateUtility.getAsOfDateTime(DateUtility.getDateFromServerString(asOfDate).getTime());
            setToolbarSubTitle(asOfDateTime);
        }
    }

    private void fetchWatchList() {
        try {
            // The cached rows decide what is shown while the request is in flight.
            ArrayList<CompanyInfo> watchList = mDatabaseManager.getWatchList(application.getLoggedInUser().getId());
            // Offline with an empty cache shows the error and sends no request; offline with
            // cached rows shows them and still posts, and onError then keeps them because the
            // adapter is not empty.
            if (!isNetworkAvailable() && watchList.size() < 1) {
                showErrorLoading("No Internet", R.drawable.ic_network_error);
                return;
            }
            if (watchList.size() > 0) {
                mWatchListAdapter.updateData(watchList);
                showDataView();
            } else {
                showLoading();
            }
            // Request body is {"UserID": id}.
            JSONObject object = new JSONObject();
            object.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.FETCH_WATCH_LIST, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject serverResponse) throws Exception {
                    showLog("server response wathclist", serverResponse.toString());
                    final WatchlistResponseWrapper response = GsonUtils.fromJson(serverResponse.toString(), WatchlistResponseWrapper.class);
                    // Response code 1 is success, 13 shows the empty state with ADD_NOW, and any
                    // other code shows the server message with a try-again action.
                    if (response.responseCode == 1) {
                        // The preference and database writes run on the background task;
                        // notifyComplete then moves the adapter refresh to the UI thread.
                        new GeneralAsynTask().execute(new AsynCommunicator() {
                            @Override
                            public void doInbackground() {
                                ArrayList<CompanyInfo> watchlist = response.watchList;

                                // The first row's as-of date stands for the whole list; a null
                                // date leaves the stored one unchanged.
                                String asOfDate = watchlist.get(0).asOfDate;
                                if (asOfDate != null) {
                                    if (sharedPreferenceManager == null) {
                                        sharedPreferenceManager = new SharedPreferenceManagerAsOfDate(getContext());
                                    }
                                    sharedPreferenceManager.setAsOfDateWatchList(asOfDate);
                                }

                                // Server rows go into the database, and the adapter is then
                                // refilled by reading back from the database rather than from the
                                // response.
                                mDatabaseManager.updateWatchListData(watchlist, application.getLoggedInUser().getId());
                            }

                            @Override
                            public void notifyComplete() {
                                runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rebuilding the menu afterwards lets edit and search
                                        // visibility follow the new row count.
                                        mWatchListAdapter.updateData(DatabaseManager.getInstance(getActivity()).getWatchList(application.getLoggedInUser().getId()));
                                        //re-staged the option menu to update the editable icon
                                        if (getActivity() != null)
                                            getActivity().invalidateOptionsMenu();
                                        setToolbarSubTitle();
                                    }
                                });
                            }
                        });
                        // Runs right after the task starts, before it finishes, so cached rows
                        // stay visible until the refresh lands.
                        showDataView();
                    } else if (!isAdded()) {
                        return;
                    } else if (response.responseCode == 13) {
                        showErrorLoading(getString(R.string.no_watchlist), R.drawable.ic_empty_state);
                        // With ADD_NOW on the tag, a tap on the reload button opens the add
                        // screen.
                        mReloadData.setTag(ADD_NOW);
                    } else {
                        showErrorLoading(response.responseMessage, getString(R.string.try_again), R.drawable.ic_internal_error);
                        // With TRY_AGAIN on the tag, a tap on the reload button calls
                        // fetchWatchList again.
                        mReloadData.setTag(TRY_AGAIN);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The error screen appears only when nothing is shown; on failure cached rows
                    // stay on screen.
                    if (mWatchListAdapter.getDatas().size() < 1 && isAdded()) {
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_internal_error);
                        mReloadData.setTag(TRY_AGAIN);
                    }
                }
            });


        } catch (Exception e) {
            // Exceptions thrown while building or sending the request land here.
            if (isAdded()) {
                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                mReloadData.setTag(TRY_AGAIN);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode a back press only leaves edit mode and rebuilds the menu, returning false;
        // outside edit mode it returns true.
        if (mWatchListAdapter.isEditable) {
            mWatchListAdapter.switchToEditMode(false);
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful add, the list is re-read from the database rather than fetched from
        // the server.
        if (requestCode == REQUEST_CODE_WATCHLIST && resultCode == Activity.RESULT_OK) {
            ArrayList<CompanyInfo> watchList = mDatabaseManager.getWatchList(application.getLoggedInUser().getId());
            if (watchList.size() > 0) {
                showDataView();
                mWatchListAdapter.updateData(watchList);
                getActivity().invalidateOptionsMenu();
            } else {
                showErrorLoading(getString(R.string.no_watchlist), "ADD Now", R.drawable.ic_empty_state);
                mReloadData.setTag(ADD_NOW);
            }
        }
    }

    private void removeWatchList() {
        JSONObject object = new JSONObject();

        JSONArray codeArray = new JSONArray();

        // Only entries whose value is true are sent; for example {A:true, B:false, C:true} gives
        // ["A","C"].
        for (Map.Entry<String, Boolean> entry : mWatchListAdapter.selectedMap.entrySet()) {
            if (entry.getValue()) {
                codeArray.put(entry.getKey());
            }
        }
        // With nothing checked no request is sent, while the caller still leaves edit mode.
        if (codeArray.length() < 1) {
            Snackbar.make(headercheckBox, "Nothing to delete", Snackbar.LENGTH_SHORT).show();
            return;
        }
        try {
            // Request body is {"CompanyCode": [symbols], "UserID": id}.
            object.put("CompanyCode", codeArray);
            object.put("UserID", application.getLoggedInUser().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.post(Urls.REMOVE_WATCH_LIST, new HashMap<String, String>(), object, new Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject serverResponse) throws Exception {
                Log.v("res", serverResponse.toString());
                Response response = GsonUtils.fromJson(serverResponse.toString(), Response.class);
                // On success each checked symbol is marked as off the watch list in the database
                // through updateWatchListDataBySymbol; other response codes leave the database and
                // the list as they are.
                if (response.responseCode == 1) {
                    //watchList removed successfully
                    //remove from database
                    for (Map.Entry<String, Boolean> entry : mWatchListAdapter.selectedMap.entrySet()) {
                        if (entry.getValue()) {
                            mDatabaseManager.updateWatchListDataBySymbol(entry.getKey(), false, application.getLoggedInUser().getId());
                        }
                    }

                    // The database is read in the callback before switching threads, and only the
                    // adapter update runs on the UI thread.
                    final ArrayList<CompanyInfo> list = mDatabaseManager.getWatchList(application.getLoggedInUser().getId());
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWatchListAdapter.updateData(list);
                            // When the removal empties the list, the empty state with ADD_NOW is
                            // shown and the menu is rebuilt so edit and search are hidden.
                            if (list.size() < 1) {
                                showErrorLoading(mContext.getString(R.string.no_watchlist), "ADD Now", R.drawable.ic_empty_state);
                                mReloadData.setTag(ADD_NOW);
                                getActivity().invalidateOptionsMenu();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed removal shows only a Toast on the UI thread; the rows and the selection
                // map stay as they were.
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Error while removing watchlist", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
