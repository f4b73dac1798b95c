/*
 * Hosts three tabbed child screens in a ViewPager (portfolio value, holdings and realized gain)
 * and keeps the first two in step with a portfolio summary fetched from the server. Once the
 * activity exists it binds a cache under "networth_summary" and posts a summary request for the
 * logged-in user. The reply is either stored right away or stored after local saved data is
 * cleared; it is then parsed and pushed to the children on the UI thread. Whether a cached summary
 * exists decides if the children show a spinner or error, or keep their current data. The buy,
 * sell and add-purchase actions all go to MainActivity.menuOptionSelection.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.MainActivity;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.PortfolioSummary;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Container fragment; application, api, tracker, firebaseAnalytics, mReloadData and
 * messageCacheManager used below come from BaseFragment.
 */
public class NetworthContainerFragment extends BaseFragment {

    private Button btnAddBroker;
    private TextView btnAddPurchaseRecord;

    private TabLayout mTab;
    private ViewPager mViewPager;

    private LinearLayout llViewContainer;
    private TextView btnRenew, fiDismiss, txtTextSelection;
    private ViewGroup renewNotificationView;

    private LoggedInUser loggedInUser;

    /**
     * The child fragments are built once in onCreate and shared by the pager adapter and by the
     * fetch and store methods, which call them directly.
     */
    private PortfolioValueFragment sectorSummaryFragment;
    private MypositionUnrealizedFragment mypositionFragment;
    private RealizedSectorSummaryFragment realizedSectorSummaryFragment;

    /**
     * Order matters: index 0, 1 and 2 line up with the tab titles "Portfolio Value", "My Holdings"
     * and "Realized Gain" given to the adapter in initUI.
     */
    private ArrayList<Fragment> fragments;
    private SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate;

    private View view;

    public NetworthContainerFragment() {
    }

    /**
     * The client goes into the argument bundle, so it survives when the fragment manager
     * re-creates this fragment.
     */
    public static NetworthContainerFragment newInstance(Client client) {
        NetworthContainerFragment fragment = new NetworthContainerFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        fragment.setArguments(args);
        return fragment;
    }

    public static NetworthContainerFragment newInstance() {
        return new NetworthContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onResume, which always runs after onCreate, uses it to log the
        // screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        sectorSummaryFragment = PortfolioValueFragment.newInstance(
            application.getLoggedInUser()
        );
        mypositionFragment = MypositionUnrealizedFragment.newInstance(
            null,
            null,
            null
        );
        realizedSectorSummaryFragment = RealizedSectorSummaryFragment.newInstance();

        // An anonymous ArrayList subclass whose instance initializer adds the three children in
        // tab order.
        fragments = new ArrayList<Fragment>() {
            {
                add(sectorSummaryFragment);
                add(mypositionFragment);
                add(realizedSectorSummaryFragment);
            }
        };
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_networth_container,
            container,
            false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The user is cached for the renew-expiry check, and the view is kept before initUI wires
        // the widgets.
        this.loggedInUser = application.getLoggedInUser();
        this.view = view;
        initUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(
            getActivity(),
            "Porfolio Value",
            "PortfolioTrackerFragment"
        );
        // Reports the screen to both the Firebase and the Google Analytics tracker each time the
        // fragment resumes.
        tracker.setScreenName("Portfolio Value");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Shows or hides the renewal banner from the result of the expiry check.
     */
    private void showRenewNotification() {
        if (checkIfRenewNotificaionToBeShown()) {
            renewNotificationView.setVisibility(View.VISIBLE);
        } else {
            renewNotificationView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the days from now to the user's expiry date. For example, 3 days left gives true
     * (show the banner), while 7 or more gives false.
     */
    private boolean checkIfRenewNotificaionToBeShown() {
        Date today = new Date();
        Date expiryDate = new Date(loggedInUser.getExpiryDate());
        int numberOfDays = DateUtility.getDateDifferenceInDays(today, expiryDate);
        if (numberOfDays < 7) {
            return true;
        } else {
            return false;
        }
    }

    private void initUI(View view) {
        // Base view setup runs first. mReloadData, whose click is routed below, is a base-class
        // view that is not assigned in this class.
        super.initView(view);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
        llViewContainer = view.findViewById(R.id.llViewContainer);
        // The overlay starts hidden; setOverlayVisibility is what toggles it later.
        llViewContainer.setVisibility(View.GONE);
        txtTextSelection = view.findViewById(R.id.txtTextSelection);
        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord);
        btnAddPurchaseRecord.setOnClickListener(onBtnClickListener);

        // The adapter gets the child fragment manager, so the tab pages are nested inside this
        // fragment's lifecycle.
        mViewPager.setAdapter(
            new ViewPagerAdapter(
                getChildFragmentManager(),
                fragments,
                new String[] { "Portfolio Value", "My Holdings", "Realized Gain" }
            )
        );

        // With three pages and a limit of 2, the other two pages stay loaded from any tab, so all
        // children stay alive to take data pushed after a fetch.
        mViewPager.setOffscreenPageLimit(2);
        // The tab labels are taken from the adapter's page titles.
        mTab.setupWithViewPager(mViewPager);
        mReloadData.setOnClickListener(onBtnClickListener);

        showDataView();
    }

    /**
     * Routes by view id: add-purchase opens option 2 (the same one the buy menu uses), and reload
     * starts a new summary fetch. The cast requires the host activity to be MainActivity.
     */
    public View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btnAddPurchaseRecord:
                    ((MainActivity) getActivity()).menuOptionSelection(2);
                    break;
                case R.id.txtReloadData:
                    fetchPortfolioSummaryFromServer();
                    break;
            }
        }
    };

    /**
     * When shown, the overlay always appears. A live state also shows the add-purchase button,
     * while a non-live state hides that button and the selection text. When not shown, the whole
     * container is hidden.
     */
    private void setOverlayVisibility(Boolean show, boolean isLive) {
        showDataView();
        if (show) {
            llViewContainer.setVisibility(View.VISIBLE);
            if (isLive) {
                btnAddPurchaseRecord.setVisibility(View.VISIBLE);
            } else {
                btnAddPurchaseRecord.setVisibility(View.GONE);
                txtTextSelection.setVisibility(View.GONE);
            }
        } else {
            llViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Built before super.onAttach, so it is ready for storeSummaryResponse and setTitle, which
        // read and write the portfolio as-of date.
        sharedPreferenceManagerAsOfDate = new SharedPreferenceManagerAsOfDate(context);
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = inflater;
        // Adds the buy and sell items whose action views are set up in onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.menu_buy_sell, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items use TextView action views. A click on a custom action view does not reach the
        // normal menu item callback, so each view forwards its click to menuItemClickListener by
        // hand.
        MenuItem buyMenuItem = menu.findItem(R.id.action_buy);
        TextView buyTextView = (TextView) buyMenuItem.getActionView();
        buyTextView.setText(getText(R.string.text_buy));

        buyTextView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClickListener.onMenuItemClick(buyMenuItem);
                }
            }
        );

        MenuItem sellmenuItem = menu.findItem(R.id.action_sell);
        TextView sellTextView = (TextView) sellmenuItem.getActionView();
        sellTextView.setText(getText(R.string.text_sell));

        sellTextView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClickListener.onMenuItemClick(sellmenuItem);
                }
            }
        );

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps buy to option 2 and sell to option 3 on MainActivity. It returns true, so the click
     * counts as handled even for an unknown id.
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_buy:
                    ((MainActivity) getActivity()).menuOptionSelection(2);
                    break;

                case R.id.action_sell:
                    ((MainActivity) getActivity()).menuOptionSelection(3);
                    break;
            }
            return true;
        }
    };

    /**
     * Key of the cached summary; it is also used as the cache name through getSharedPreferenceKey.
     */
    public static final String key_networth_summary = "networth_summary";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache must be bound before the fetch, because the fetch calls
        // fetchValueFromSharedPreference right away.
        setMessageCacheManager(getSharedPreferenceKey());
        fetchPortfolioSummaryFromServer();
    }

    /**
     * Wrapper object holding the summary in both the server reply and the cached copy.
     */
    private static final String json_response_key = "objPortSummaryInfo";
    /**
     * Date field read from the cached summary by getStoredDateFromSharedPreference.
     */
    private static final String json_date_key = "AsOfDate";

    /**
     * Fetches data from server.
     */
    protected void fetchPortfolioSummaryFromServer() {
        try {
            // No cached summary means a spinner on the first two children. With a cache, its data
            // stays visible while the refresh runs. The realized-gain tab is not touched here.
            if (fetchValueFromSharedPreference() == null) {
                sectorSummaryFragment.showLoading();
                mypositionFragment.showLoading();
            } else {
                sectorSummaryFragment.showDataView();
                mypositionFragment.showDataView();
            }
            final JSONObject summaryRequestJson = new JSONObject();
            summaryRequestJson.put("UserID", application.getLoggedInUser().getId());

            summaryRequestJson.put("date", "");
            showLog("summary_resquest", summaryRequestJson.toString());
            api.post(
                Urls.GET_PORTFOLIO_SUMMARY,
                null,
                summaryRequestJson,
                new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseFromServer)
                        throws Exception {
                        showLog("summary_response", responseFromServer.toString());
                        // The reply can arrive after the fragment is detached, and getString and
                        // the child calls need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        // A wrapper with IsDeleted true clears local saved data before storing.
                        // IsDeleted false, a missing IsDeleted, or a missing wrapper all store
                        // straight away.
                        if (responseFromServer.has(json_response_key)) {
                            JSONObject objPortSummaryInfo = responseFromServer.getJSONObject(
                                json_response_key
                            );
                            if (objPortSummaryInfo.has("IsDeleted")) {
                                boolean isDeleted = objPortSummaryInfo.getBoolean(
                                    "IsDeleted"
                                );
                                if (isDeleted) {
                                    deleteLocalSavedData(
                                        summaryRequestJson,
                                        responseFromServer
                                    );
                                } else {
                                    storeSummaryResponse(
                                        summaryRequestJson,
                                        responseFromServer
                                    );
                                }
                            } else {
                                storeSummaryResponse(summaryRequestJson, responseFromServer);
                            }
                        } else {
                            storeSummaryResponse(summaryRequestJson, responseFromServer);
                        }
                    }

                    @Override
                    public void onError(String _error) {
                        if (!isAdded()) {
                            return;
                        }
                        showLog("summary_error_response", _error);
                        // Error screens with retry appear only when there is nothing cached to
                        // show. Otherwise the cached data stays on screen.
                        if (getActivity() != null && fetchValueFromSharedPreference() == null) {
                            sectorSummaryFragment.showErrorLoading(
                                getString(R.string.text_error_contacting_server),
                                getString(R.string.try_again),
                                R.drawable.ic_network_error
                            );
                            mypositionFragment.showErrorLoading(
                                getString(R.string.text_error_contacting_server),
                                getString(R.string.try_again),
                                R.drawable.ic_network_error
                            );
                        } else {
                            sectorSummaryFragment.showDataView();
                            mypositionFragment.showDataView();
                        }
                    }
                }
            );
        } catch (Exception e) {
            // Covers failures while building or sending the request. With no cache, the first
            // child gets the internal-error text and icon and the second gets the network-error
            // text.
            if (!isAdded()) {
                return;
            }
            if (getActivity() != null && fetchValueFromSharedPreference() == null) {
                sectorSummaryFragment.showErrorLoading( getString(R.string.internal_error_msg),
                        getString(R.string.try_again), R.drawable.ic_internal_error);
                mypositionFragment.showErrorLoading(
                    getString(R.string.text_error_contacting_server),
                    getString(R.string.try_again),
                    R.drawable.ic_network_error
                );
            } else {
                sectorSummaryFragment.showDataView();
                mypositionFragment.showDataView();
            }
        }
    }

    /**
     * A non-null result from clearSavedData is treated as an error. Both paths then call
     * storeSummaryResponse, so the reply is stored whether or not the clear worked.
     */
    public void deleteLocalSavedData(
        final JSONObject summaryRequestJson,
        final JSONObject responseFromServer
    ) {
        application.clearSavedData(
            new Callback() {
                @Override
                public void onSuccess(Object result) throws Exception {
                    if (result != null) {
                        onError(result.toString());
                        return;
                    }
                    storeSummaryResponse(summaryRequestJson, responseFromServer);
                }

                @Override
                public void onError(String _error) {
                    storeSummaryResponse(summaryRequestJson, responseFromServer);
                }
            }
        );
    }

    /**
     * Response code 1 removes responseCode and responseMessage and caches the rest. Code 13 drops
     * the cache and shows the overlays. Any other code changes nothing. In both handled codes, the
     * UI is updated only if the request's UserID still matches the logged-in user, ignoring case.
     */
    private void storeSummaryResponse(
        JSONObject summaryRequestJson,
        JSONObject responseFromServer
    ) {
        try {
            int responseCode = responseFromServer.getInt("responseCode");
            if (responseCode == 1) {
                responseFromServer.remove("responseCode");
                responseFromServer.remove("responseMessage");
                storeNetworthSummaryInSharedPreference(responseFromServer);
                if (
                    summaryRequestJson
                        .getString("UserID")
                        .equalsIgnoreCase(application.getLoggedInUser().getId())
                ) {
                    // The as-of date is taken from the wrapper's "Date" field and saved for
                    // setTitle.
                    sharedPreferenceManagerAsOfDate.setAsOfDatePortfolioSummary(
                        responseFromServer
                            .getJSONObject(json_response_key)
                            .getString("Date")
                    );
                    setValuesUsingJson(
                        responseFromServer.getJSONObject(json_response_key),
                        false
                    );
                }
            } else if (responseCode == 13) {
                removeFromStorage();
                if (
                    summaryRequestJson
                        .getString("UserID")
                        .equalsIgnoreCase(application.getLoggedInUser().getId())
                ) {
                    setValuesUsingJson(null, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                sectorSummaryFragment.showErrorLoading(
                    getString(R.string.internal_error_msg),
                    getString(R.string.try_again),
                    R.drawable.ic_internal_error
                );
                mypositionFragment.showErrorLoading(
                    getString(R.string.internal_error_msg),
                    getString(R.string.try_again),
                    R.drawable.ic_internal_error
                );
            }
        }
    }

    /**
     * Called from network callbacks, so all view work is posted to the UI thread. A non-null
     * summary is parsed with Gson into a PortfolioSummary, then the overlays are hidden, totals go
     * to the first child and the holdings child is reset and re-initialised. A null summary shows
     * the empty overlays instead. isLocalValue tells the children whether the data came from the
     * cache.
     */
    public void setValuesUsingJson(
        final JSONObject summaryResponse,
        final boolean isLocalValue
    ) {
        runInUiThread(
            new Runnable() {
                @Override
                public void run() {
                    // The title is refreshed first, so the as-of subtitle reflects a date just
                    // saved by storeSummaryResponse.
                    setTitle();
                    if (summaryResponse != null) {
                        PortfolioSummary portfolioSummary = GsonUtils.fromJson(
                            summaryResponse.toString(),
                            PortfolioSummary.class
                        );
                        sectorSummaryFragment.setOverlayVisibility(false);
                        mypositionFragment.setOverlayVisibility(false);
                        sectorSummaryFragment.setTotalShareValues(
                            portfolioSummary,
                            isLocalValue
                        );
                        mypositionFragment.resetDataInView();
                        mypositionFragment.initData(isLocalValue);
                        sectorSummaryFragment.showDataView();
                        mypositionFragment.showDataView();
                    } else {
                        sectorSummaryFragment.setOverlayVisibility(true);
                        mypositionFragment.setOverlayVisibility(true);
                    }
                }
            }
        );
    }

    /**
     * Reloads the holdings child's purchase records. Any exception is printed and swallowed, so
     * callers carry on.
     */
    public void refreshMyPositionData() {
        try {
            mypositionFragment.fetchPurchaseRecordFromLocalDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the holdings child's list. Failures are printed and swallowed.
     */
    public void refreshMyPositionCompanyData() {
        try {
            mypositionFragment.refreshListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached wrapper's "AsOfDate". It returns null when nothing is cached or when
     * either key is missing.
     */
    public String getStoredDateFromSharedPreference() {
        JSONObject summaryJson = messageCacheManager.get(key_networth_summary);
        if (summaryJson != null) {
            try {
                return summaryJson
                    .getJSONObject(json_response_key)
                    .getString(json_date_key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Pushes the cached summary to the children marked as local data. With no cache, only the
     * toolbar title is updated.
     */
    public void fetchAndSetValueFromSharedPreference() {
        JSONObject storedValue = messageCacheManager.get(key_networth_summary);
        if (storedValue != null) {
            try {
                setValuesUsingJson(
                    storedValue.getJSONObject(json_response_key),
                    true
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setTitle();
        }
    }

    /**
     * A null result means no summary is cached; the fetch paths use this to choose between loading
     * or error screens and the data view.
     */
    private JSONObject fetchValueFromSharedPreference() {
        return messageCacheManager.get(key_networth_summary);
    }

    private void storeNetworthSummaryInSharedPreference(JSONObject networthSummary) {
        messageCacheManager.put(key_networth_summary, networthSummary);
    }

    /**
     * Called for response code 13 so that stale data is not shown again.
     */
    private void removeFromStorage() {
        messageCacheManager.removeSharedPreference(key_networth_summary);
    }

    /**
     * Skipped while the fragment is not visible. The title is the user's full name. The subtitle
     * is "As Of " plus the formatted saved portfolio date, or empty when no date has been saved.
     */
    public void setTitle() {
        if (isVisible()) {
            String subTitle = "";
            if (
                sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate() != null &&
                !sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate().isEmpty()
            ) {
                subTitle =
                    "As Of " +
                    DateUtility.getAsOfDate(
                        DateUtility.getDateFromServerString(
                            sharedPreferenceManagerAsOfDate.getPortfolioSummaryDate()
                        )
                    );
            } else {
                subTitle = "";
            }
            setToolbarTitle(application.getLoggedInUser().getFullName(), subTitle);
        }
    }

    /**
     * The cache is named after the same key that stores the summary.
     */
    private String getSharedPreferenceKey() {
        return key_networth_summary;
    }
}
