/*
 * Shows the list of listed brokers. Cached rows from the local database appear first; a network
 * fetch then replaces them and writes the new list back to the database. The adapter receives a
 * de-duplicated, sorted copy, while originalList keeps every fetched row, so tapping a broker can
 * open ListedBrokerDetailActivity with all rows sharing its firm name. The call icon places a
 * phone call, asking for CALL_PHONE first and holding the pending intent until the permission
 * result arrives. A menu search view is linked to the adapter, and screen views are reported to
 * Firebase and the analytics tracker on resume.
 */
package com.pelvavia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.ListedBrokerDetailActivity;
import com.pelvavia.adapter.ListedBrokerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.ListedBrokerInfo;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListedBrokerFragment extends BaseFragment {
    RecyclerView rvlistedBroker;
    /**
     * Full list as loaded from the database or the last successful fetch, before de-duplication;
     * replaced on each fetch and scanned on item click.
     */
    private ArrayList<ListedBrokerInfo> originalList = null;
    ListedBrokerAdapter listedBrokerAdapter;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE request.
     */
    public static final int MY_PERMISSIONS_REQUEST = 122;

    /**
     * Pending ACTION_CALL intent, kept so it can be started once permission is granted; each call
     * tap overwrites it.
     */
    Intent intent = null;

    public static ListedBrokerFragment newInstance() {
        return new ListedBrokerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Brokers", this.getClass().getSimpleName());
        // Casts the host to BaseActivity, so this fragment must be hosted by one to take the
        // toolbar title.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void initiateViews(final View view) {
        super.initView(view);
        rvlistedBroker = view.findViewById(R.id.rvCompanyList);
        rvlistedBroker.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvlistedBroker.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        listedBrokerAdapter = new ListedBrokerAdapter(new ArrayList<ListedBrokerInfo>());
        listedBrokerAdapter.setCallIconClickListener(new ListedBrokerAdapter.CallIconClickListener() {
            @Override
            public void callClicked(String mobileNo) {
                // Null or empty numbers are ignored and no permission request is made.
                if (mobileNo != null && mobileNo.length() > 0) {
                    String dial = "tel:" + mobileNo;
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse(dial));
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    // Without CALL_PHONE, the intent stays in the field and is started from
                    // onRequestPermissionsResult only if the user grants it.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(perms, MY_PERMISSIONS_REQUEST);
                    } else {
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        listedBrokerAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<ListedBrokerInfo>() {
            @Override
            public void onRecyclerViewItemClick(ListedBrokerInfo brokerInfoClicked, int index) {
                Intent intent = new Intent(getActivity(), ListedBrokerDetailActivity.class);
                ArrayList<ListedBrokerInfo> brokerList = new ArrayList<>();

                // Scans originalList rather than the adapter's de-duplicated rows, so every entry
                // for the firm is passed. Names match case-insensitively, so "ABC Securities" and
                // "abc securities" both go to the detail screen.
                for (ListedBrokerInfo brokerInfo : originalList) {
                    if (brokerInfo.firmName.equalsIgnoreCase(brokerInfoClicked.firmName)) {
                        brokerList.add(brokerList.size(), brokerInfo);
                    }
                }
                intent.putParcelableArrayListExtra("listedBrokerData", brokerList);
                ListedBrokerFragment.this.startActivity(intent);
            }
        });
        rvlistedBroker.setAdapter(listedBrokerAdapter);
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchListedBroker();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {

                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (intent != null) {
                        getActivity().startActivity(intent);
                    }
                } else {
                    showSnackBarOnError("Permission was not granted.Unable to make request for call");
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties the adapter's data before the cached list is shown, so rows are not carried
        // over.
        listedBrokerAdapter.getDatas().clear();
        originalList = getMDatabaseManager().getListedBrokerInfo();
        setDataInList(originalList);
        // The fetch still runs after cached data is shown; fetchListedBroker shows the loading
        // view only when the cache gave no rows.
        fetchListedBroker();

    }


    private void setDataInList(final ArrayList<ListedBrokerInfo> list) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // remove duplicates without touching the given list
                Set<ListedBrokerInfo> set = new HashSet<>(list);
                // HashSet order is not defined, so the sort below restores a fixed display order
                // using ListedBrokerInfo's natural ordering.
                ArrayList<ListedBrokerInfo> uniqueList = new ArrayList<>(set);
                showLog("count", "" + uniqueList.size());

                Collections.sort(uniqueList);
                listedBrokerAdapter.updateData(uniqueList);
                // The row count after updateData decides between the data view and the empty-state
                // message.
                if (listedBrokerAdapter.getItemCount() > 0) {
                    showDataView();
                } else {
                    if (isAdded()) {
                        showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
                    }
                }
            }
        });
    }

    private void fetchListedBroker() {
        if (listedBrokerAdapter.getItemCount() == 0) {
            showLoading();
        }
        api.post(Urls.GET_LISTED_BROKER, null, new JSONObject(), new Callback<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray mResult) throws Exception {
                // Results that arrive after detach are dropped and neither cached nor shown.
                if (isAdded()) {
                    ArrayList<ListedBrokerInfo> list = (ArrayList<ListedBrokerInfo>) ListedBrokerFragment.this.getListFromJsonArray(mResult, ListedBrokerInfo.class);
                    // Copies the parsed list so originalList is a separate list from the one the
                    // parser returned.
                    originalList = new ArrayList<>(list);
                    getMDatabaseManager().storeBrokerList(originalList);
                    setDataInList(originalList);
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    // Passes the current row count with the error, so the base fragment can tell
                    // whether cached rows are already on screen.
                    showMessage(listedBrokerAdapter.getItemCount(), error, R.drawable.ic_network_error);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        setSearchView(menu.findItem(R.id.search));
        // Runs after setSearchView, so the adapter is linked to the search view from this menu.
        listedBrokerAdapter.syncWithSearchView(getSearchView());
        super.onCreateOptionsMenu(menu, inflater);
    }
}
