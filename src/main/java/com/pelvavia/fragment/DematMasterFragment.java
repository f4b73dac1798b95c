/*
 * Shows two child tabs, a balance summary and a transaction history, in a ViewPager, and feeds
 * both of them autocomplete lists built from a per-client demat settings JSON object. After the
 * view is built, setPageData points the cache manager at a key made from the logged-in user's id,
 * shows any cached settings at once, and then asks the server for fresh settings. A successful
 * response is cached under the id the request was sent with, and is pushed to the children only if
 * that id still matches the logged-in user. The full-screen loading and error states appear only
 * when nothing is cached, so cached data stays visible during a refresh.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Boid;
import com.pelvavia.model.Client;
import com.pelvavia.model.ISID;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.wrapper.DematSettingsWrapper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class DematMasterFragment extends BaseFragment {

    private TabLayout tlDemat;
    private ViewPager vpDemat;
    private View view;
    /**
     * Prefix of the cache key; getSharedPreferenceSettingsKey appends the client id, so id "C42"
     * gives "demat_settingC42".
     */
    private static final String key_demat_setting = "demat_setting";
    /**
     * Both child references are assigned in initUI and used later by updateViewsInChildFragment,
     * so initUI has to run before any cached or server data arrives.
     */
    private BalanceSummaryFragment balanceSummaryFragment;
    private TransactionHistoryFragment transactionHistoryFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static DematMasterFragment newInstance(Client client) {
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        DematMasterFragment fragment = new DematMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DematMasterFragment newInstance() {
        return new DematMasterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_demat_master, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initUI(view);

    }

    /**
     * initView is called before anything else here, and mReloadData, which gets its listener at
     * the end, is not assigned in this class.
     */
    private void initUI(View view) {
        initView(view);
        tlDemat = view.findViewById(R.id.tlDemat);
        vpDemat = view.findViewById(R.id.vpDemat);
        // The instance initializer of this anonymous ArrayList assigns both child fields and adds
        // them in tab order, which must match the order of the dmat_tabs title array.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>() {{
            balanceSummaryFragment = BalanceSummaryFragment.newInstance(application.getLoggedInUser());
            transactionHistoryFragment = TransactionHistoryFragment.newInstance(application.getLoggedInUser());
            add(balanceSummaryFragment);
            add(transactionHistoryFragment);
        }};
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.dmat_tabs));
        vpDemat.setAdapter(adapter);
        tlDemat.setupWithViewPager(vpDemat);

        // Reload only repeats the server request; it does not re-read the cache.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchDematSettingsFromServer();
            }
        });
    }

    private String getSharedPreferenceSettingsKey(String clientId) {
        return key_demat_setting + clientId;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_client) {
            // The client-list action is forwarded to the listener, and the call still falls
            // through to super, whose return value is used.
            onClientListMenuClickListner.onMenuClientListSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the child fragments already exist when
        // setPageData pushes data into them.
        setPageData();
    }

    private void setPageData() {
        // The cache manager is set before the cache is read. The cache read comes before the
        // server fetch so that the fetch sees the stored entry and skips the loading spinner.
        setMessageCacheManager(getSharedPreferenceSettingsKey(application.getLoggedInUser().getId()));
        fetchFromLocalStorage();
        fetchDematSettingsFromServer();
        setTitle();
    }

    public void fetchFromLocalStorage() {
        updateViewsInChildFragment(getDematSettingFromLocalStorage());
    }

    private JSONObject getDematSettingFromLocalStorage() {
        return messageCacheManager.get(getSharedPreferenceSettingsKey(application.getLoggedInUser().getId()));
    }

    private void storeSettingsInLocalStorage(String clientId, JSONObject jsonObject) {
        messageCacheManager.put(getSharedPreferenceSettingsKey(clientId), jsonObject);
    }

    /**
     * A null object, such as an empty cache, changes nothing. An empty objBOID array shows the
     * no-data state. Any parse exception, including a missing objBOID, shows the error state.
     */
    private void updateViewsInChildFragment(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("objBOID");
                if (jsonArray.length() != 0) {
                    // The lists are built on the calling thread, and only the hand-off runs on the
                    // UI thread. Both children receive the same list instance.
                    ArrayList<ArrayList<String>> listOfAutoCompleteLists = getAutoCompleteLists(jsonObject);
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            balanceSummaryFragment.updateAutoCompleteData(listOfAutoCompleteLists);
                            transactionHistoryFragment.updateAutoCompleteData(listOfAutoCompleteLists);
                        }
                    });
                    // showDataView is called straight away, not from inside the runnable, so the
                    // data view may appear before the children receive their lists.
                    showDataView();
                } else {
                    showErrorLoading(getString(R.string.no_data), getString(R.string.try_again), R.drawable.ic_empty_state);
                }
            }

        } catch (Exception e) {
            showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_network_error);
        }
    }

    @NotNull
    private ArrayList<ArrayList<String>> getAutoCompleteLists(JSONObject jsonObject) {
        DematSettingsWrapper dematSettingsWrapper = GsonUtils.fromJson(jsonObject.toString(), DematSettingsWrapper.class);
        ArrayList<ArrayList<String>> dematSettingsAutoCompleteList = new ArrayList<>();
        ArrayList<String> boidAutoCompleList = new ArrayList<>();
        for (Boid boid : dematSettingsWrapper.getBoidArrayList()) {
            if (!boidAutoCompleList.contains(boid.getBoid())) {
                boidAutoCompleList.add(boid.getBoid());
            }
        }
        ArrayList<String> isinAutoCompleteList = new ArrayList<>();
        for (ISID isid : dematSettingsWrapper.getIsidArrayList()) {
            String autoCompleteValue = isid.getISINCode().concat(" (").concat(isid.getISINDesc()).concat(")");
            if (!isinAutoCompleteList.contains(autoCompleteValue)) {
                isinAutoCompleteList.add(autoCompleteValue);
            }
        }
        dematSettingsAutoCompleteList.add(boidAutoCompleList);
        dematSettingsAutoCompleteList.add(isinAutoCompleteList);
        return dematSettingsAutoCompleteList;
    }

    private void fetchDematSettingsFromServer() {
        if (messageCacheManager.get(getSharedPreferenceSettingsKey(application.getLoggedInUser().getId())) == null) {
            showLoading();
        }
        // This request object is captured by the callback, and onSuccess reads clientID back from
        // it. That ties the response to the id it was requested for, even if the logged-in user
        // has changed in the meantime.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientID", application.getLoggedInUser().getId());
            showLog("demat_setting_request", jsonObject.toString());
            api.post(Urls.GET_DEMAT_SETTINGS, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // Callbacks can arrive after the fragment is detached, and getString would
                    // fail then, so the whole response is ignored unless the fragment is added.
                    if (isAdded()) {
                        int responseCode = response.getInt("responseCode");
                        String clientId = jsonObject.getString("clientID");
                        // Code 1 is always cached under the request's id. Code 13 shows the
                        // no-data state even when cached data exists. Any other code shows an
                        // error only if nothing is cached for the current user.
                        if (responseCode == 1) {
                            storeSettingsInLocalStorage(clientId, response);
                            if (clientId.equalsIgnoreCase(application.getLoggedInUser().getId())) {
                                updateViewsInChildFragment(response);
                            }
                        } else if (responseCode == 13) {
                            showErrorLoading(getString(R.string.no_data), getString(R.string.try_again), R.drawable.ic_empty_state);
                        } else if (messageCacheManager.get(getSharedPreferenceSettingsKey(application.getLoggedInUser().getId())) == null) {
                            showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_network_error);
                        }
                        showLog("demat_setting_response", response.toString());
                    }

                }

                @Override
                public void onError(String message) {
                    // A network failure stays silent whenever cached settings for the current user
                    // exist.
                    if (isAdded()) {
                        if (messageCacheManager.get(getSharedPreferenceSettingsKey(application.getLoggedInUser().getId())) == null) {
                            showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached if building the request body or starting the post throws; the fragment is
            // checked first because getString needs it attached.
            e.printStackTrace();
            if (isAdded()) {
                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_network_error);
            }
        }
    }

    private void setTitle() {
    }

}
