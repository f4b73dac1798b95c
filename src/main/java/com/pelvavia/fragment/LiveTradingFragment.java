/*
 * Shows a live stock-trading list under a market index header, loading it from the server on
 * start, on pull-to-refresh, on the retry button and on a one-minute timer. Each successful
 * response is parsed into a LiveTrading object by setData, which updates the market-status menu,
 * fills the adapter and header, and keeps the timer running only while rows exist and the screen
 * is resumed. The timer is started from onResume, setData, search clearing and search collapse,
 * and is stopped on pause, on destroy, on an empty stock list and while a search query is typed.
 * The isMarketOpen and showMenu flags are set by updateMarketStatus and read back in
 * onPrepareOptionsMenu after the menu is invalidated.
 */
package com.pelvavia.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.LiveTradingListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.LiveTrading;
import com.pelvavia.model.NepseIndex;
import com.pelvavia.model.Stock;
import com.pelvavia.sharedPreferenceManager.MessageCacheManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the swipe listener so that the pull gesture on mSwipeRefreshLayout calls onRefresh.
 */
public class LiveTradingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rvLiveTrading;

    LinearLayout stockHeader;
    LiveTradingListAdapter liveTradingListAdapter;
    SharedPreferenceManagerAsOfDate sharedPreferenceManager;
    MessageCacheManager messageCacheManager = new MessageCacheManager();
    MenuItem menuItemMarketStatus;
    JSONObject requestParams = new JSONObject();
    private TextView txtNepsePercentageChange, txtNepseAvg, txtCurrentNepseIndexChange;
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startTimer replaces both the timer
     * and its task each time.
     */
    Timer timer;
    PullFromServerTimerTask timerTask;
    /**
     * Until the first response arrives, the market counts as closed and showMenu keeps the status
     * group hidden.
     */
    boolean isMarketOpen = false;
    boolean showMenu = false;


    public static LiveTradingFragment newInstance() {
        return new LiveTradingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, before onResume reads it to report the screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not run, and the
        // search and status items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_trading, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Live Trading", getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Polling resumes only when rows are already shown.
        if (liveTradingListAdapter != null && !isListEmpty()) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is not in front; onResume restarts it if rows are
        // present.
        cancelTimer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps a single preference manager when the fragment is attached more than
        // once.
        if (sharedPreferenceManager == null) {
            sharedPreferenceManager = new SharedPreferenceManagerAsOfDate(context);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rvLiveTrading = (RecyclerView) view.findViewById(R.id.rvLiveTrading);
        rvLiveTrading.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLiveTrading.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        txtNepseAvg = (TextView) view.findViewById(R.id.txtNepseAvg);
        txtNepsePercentageChange = (TextView) view.findViewById(R.id.txtNepseIndex2);
        txtCurrentNepseIndexChange = (TextView) view.findViewById(R.id.txtNepseIndex);
        stockHeader = (LinearLayout) view.findViewById(R.id.stockHeader);
        // The adapter starts with an empty list, so isListEmpty is true until the first data
        // arrives, and errors before then replace the whole screen.
        liveTradingListAdapter = new LiveTradingListAdapter(new ArrayList<>());
        rvLiveTrading.setAdapter(liveTradingListAdapter);
        liveTradingListAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<Stock>() {
            @Override
            public void onRecyclerViewItemClick(Stock stock, int position) {
                Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                // The detail screen receives the company code under the "code" key.
                intent.putExtra("code", stock.getCompanyCode());
                startActivity(intent);
            }
        });
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network, the retry tap does nothing here.
                if (isNetworkAvailable()) {
                    fetchLiveTradingFromServer(true);
                }
            }
        });
        ((TextView) view.findViewById(R.id.txtHeaderLtp)).setText(getString(R.string.last_trading_price));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load shows the loading state; later timer loads do not.
        fetchLiveTradingFromServer(true);
    }

    /**
     * Passing true for showLoading is for the first load and for retries; the timer passes false,
     * and onRefresh passes true only when no rows are shown. Every callback checks isAdded because
     * the response can come back after the fragment has been detached.
     */
    private void fetchLiveTradingFromServer(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        try {
            // The request is sent with an empty JSON body and no extra headers.
            JSONObject requestParams = new JSONObject();
            api.post(Urls.GET_LIVE_TRADING_DATA, null, requestParams, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (isAdded()) {
                        // Ends the swipe spinner that a pull-to-refresh started.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Log.d("live_data", jsonObject.toString());
                        Log.d("date_time", "" + Calendar.getInstance().getTime());
                        setData(jsonObject);
                    }
                }

                @Override
                public void onError(String message) {
                    if (isAdded() && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A failure replaces the screen with an error only when no rows are shown;
                    // otherwise the old rows stay visible.
                    if (isAdded() && isListEmpty()) {
                        // A null or empty server message falls back to the generic
                        // error-contacting-server text.
                        showErrorLoading(message == null || message.isEmpty() ? getString(R.string.text_error_contacting_server) : message, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else {
                        showDataView();
                    }
                }
            });

        } catch (Exception e) {
            // An exception thrown while building or sending the request is shown with the
            // internal-error icon, not the network one.
            e.printStackTrace();
            if (isAdded() && isListEmpty()) {
                showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.text_try_again), R.drawable.ic_internal_error);
            } else {
                showDataView();
            }
        }

    }

    /**
     * Reads the adapter directly, so callers need initView to have run; onResume checks the
     * adapter for null before calling this.
     */
    private boolean isListEmpty() {
        return liveTradingListAdapter.getItemCount() == 0;
    }

    /**
     * Parses on the calling thread and then applies the result on the UI thread. A missing market
     * status is treated as a closed market. An empty stock list stops the timer and chooses its
     * message from asOfDate: a value longer than one character gives "No Data Available", while a
     * value of length 0 or 1 gives the server-error message.
     */
    private void setData(JSONObject responseObject) {
        final LiveTrading liveTrading = GsonUtils.fromJson(responseObject.toString(), LiveTrading.class);

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (liveTrading.getMarketStatus() != null) {
                        updateMarketStatus(liveTrading.getMarketStatus().status);
                    } else {
                        updateMarketStatus(false);
                    }

                    // Only a non-empty stock list updates the screen and keeps polling alive, and
                    // only while the screen is resumed: onResume starts it again after a pause.
                    if (liveTrading.getStockList().size() > 0) {
                        if (liveTrading.getMarketStatus() != null) {
                            // The toolbar subtitle is changed only when a market status came with
                            // the rows.
                            setToolbarSubTitle("As of " + liveTrading.getMarketStatus().asOfDate);
                        }

                        // Only the first NepseIndex entry is used; when the index list is empty,
                        // null is passed and setHeaderData leaves the header unchanged.
                        setData(liveTrading.getNepseIndex().size() > 0 ? liveTrading.getNepseIndex().get(0) : null, liveTrading.getStockList());
                        showDataView();
                        // The isResumed check stops a response that lands after onPause from
                        // restarting polling in the background.
                        if (isResumed()) startTimer();
                    } else {
                        if (isAdded()) {
                            if (liveTrading.getMarketStatus().asOfDate.length() > 1) {
                                showErrorLoading("No Data Available", getString(R.string.text_try_again), R.drawable.ic_empty_state);
                            } else {
                                showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.text_try_again), R.drawable.ic_network_error);
                            }
                        }
                        // Only the timer is cancelled here; the next startTimer creates a new one.
                        if(timer != null) timer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                    }
                }
            }
        });
    }

    /**
     * Posts to the main looper so that the adapter and header update together, after any UI work
     * already queued.
     */
    private void setData(NepseIndex nepseAvg, ArrayList<Stock> companyIndexes) {
        final ArrayList<Stock> mCompanyIndexes = companyIndexes;
        final NepseIndex mNepseIndex = nepseAvg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                liveTradingListAdapter.updateData(mCompanyIndexes);
                setHeaderData(mNepseIndex);
            }
        });
    }

    private void setHeaderData(NepseIndex nepseAverage) {
        // The header changes only for an index with a non-blank tradedDate while the fragment is
        // visible; otherwise it keeps its previous values.
        if (nepseAverage != null && !nepseAverage.tradedDate.trim().isEmpty()) {
            if (isVisible()) {
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage is formatted without rounding off and then given a " %"
                        // suffix.
                        txtNepsePercentageChange.setText(Utility.getFormatedNumberWithoutRoundOff(nepseAverage.percentageChange) + " %");
                        txtNepseAvg.setText("" + nepseAverage.indexValue);
                        // The sign picks the text and colour: 12.5 shows "+12.5" on green, 0 shows
                        // "0.0" on white, and -3.2 shows "-3.2" on red, with the minus coming from
                        // the number itself.
                        if (nepseAverage.absoluteChange > 0) {
                            txtCurrentNepseIndexChange.setText("+" + nepseAverage.absoluteChange);
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.profit_green));
                        } else if (nepseAverage.absoluteChange == 0) {
                            txtCurrentNepseIndexChange.setText("" + nepseAverage.absoluteChange);
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        } else {
                            txtCurrentNepseIndexChange.setText("" + nepseAverage.absoluteChange);
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.loss_red));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // When rows are already shown, the refresh shows only the swipe spinner, not the full
            // loading state.
            fetchLiveTradingFromServer(isListEmpty());
        }
    }

    /**
     * Cancelling any existing timer first keeps at most one timer running. The first fetch comes
     * 60 seconds after the start and then every 60 seconds, so a start at t=0 fetches at 60 s, 120
     * s, and so on.
     */
    private void startTimer() {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timerTask = new PullFromServerTimerTask();
        timer.schedule(timerTask, 60 * 1000, 60 * 1000);
    }

    private void cancelTimer() {
        // Null checks allow this to be called before any timer has been started, for example when
        // the screen pauses before data arrives.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
    }


    /**
     * Runs on the Timer's own background thread, which is why setData and its helpers post their
     * view work to the main thread.
     */
    class PullFromServerTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isNetworkAvailable()) {
                // Without a network, the tick is skipped and the next tick tries again.
                fetchLiveTradingFromServer(false);
            }

        }
    }

    /**
     * Runs again after updateMarketStatus invalidates the menu: the status action view is coloured
     * and labelled from isMarketOpen, and the status group stays hidden until showMenu becomes
     * true.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menuItemMarketStatus = menu.findItem(R.id.menuMarketStatus);
        TextView actionView = (TextView) menuItemMarketStatus.getActionView();
        actionView.setTextColor(ContextCompat.getColor(getContext(), isMarketOpen ? R.color.profit_green : R.color.loss_red));
        actionView.setText(isMarketOpen ? getString(R.string.text_market_open) : getString(R.string.text_market_close));
        if(showMenu)
            showMenuItems(menu, R.id.groupStatus, true);
        else showMenuItems(menu, R.id.groupStatus, false);
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate menu items
        inflater.inflate(R.menu.menu_live_trading, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search);
        // The searchView handed to the adapter below is the action view of the search menu item.
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        item.setOnActionExpandListener(menuExpandListener);

        // attach search functionality
        liveTradingListAdapter.syncWithSearchView(searchView, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the query to zero length restarts polling, and any non-empty query
                // cancels it.
                if (query.length() == 0) {
                    startTimer();
                } else {
                    cancelTimer();
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private MenuItem.OnActionExpandListener menuExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Expanding the search hides the status group; collapsing it shows the group again
            // according to showMenu.
            showMenuItems(menu, R.id.groupStatus, false);
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            if(showMenu)
            showMenuItems(menu, R.id.groupStatus, true);
            else showMenuItems(menu, R.id.groupStatus, false);
            // Collapsing the search restarts polling even when no rows are loaded.
            startTimer();
            return true;
        }
    };

    /**
     * Runs on the main looper. The first response sets showMenu to true, and invalidating the
     * options menu makes onPrepareOptionsMenu re-read both flags.
     */
    private void updateMarketStatus(final boolean marketStatus) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showMenu = true;
                isMarketOpen = marketStatus;
                if (getActivity() != null)
                    getActivity().invalidateOptionsMenu();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels again at destroy so that no timer thread outlives the fragment.
        cancelTimer();
    }
}
