/*
 * Shows a list of company share prices under a header with the index value and its absolute and
 * percentage change, taken first from the local database and a shared-preference cache and then
 * from the server. After onAttach creates the as-of-date store, onActivityCreated sets the toolbar
 * subtitle and calls fetchTodaysPrice, which shows any cached rows and starts the server post. The
 * JSON reply goes through setData(JSONObject), which caches it only when no date is picked, and
 * then through setData(NepseIndex, list) and setHeaderData on the UI thread. requestParams is
 * shared state: initView empties its date, the date picker sets it, and every later request,
 * refresh or reload sends whatever date it holds.
 */
package com.pelvavia.fragment;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.adapter.NepseListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.model.CompanyIndex;
import com.pelvavia.model.NepseIndex;
import com.pelvavia.sharedPreferenceManager.MessageCacheManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.wrapper.TodaySharepriceWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that the pull gesture on the inherited mSwipeRefreshLayout,
 * registered in initView, calls onRefresh.
 */
public class TodaysSharePriceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ListView stockListview;
    Context mContext;
    NepseListAdapter mNepseListAdapter;
    LinearLayout stockHeader;
    private TextView txtCurrentNepseIndexChange;
    private TextView txtNepseAvg;
    private TextView txtNepsePercentageChange;
    /**
     * Created in initialize from onAttach, so it exists before onActivityCreated reads the stored
     * as-of date and before setHeaderData writes it.
     */
    SharedPreferenceManagerAsOfDate sharedPreferenceManager ;
    /**
     * Gets its SharedPreferences only in fetchTodaysPrice, so the put and get calls in setData and
     * setHeaderData depend on that method having run first.
     */
    MessageCacheManager messageCacheManager = new MessageCacheManager();
    /**
     * Body of every price request: companyCode is always empty, and date is either empty for
     * today's prices or a picked year-MM-dd day. An empty date also decides whether replies are
     * cached and whether the as-of date is stored.
     */
    JSONObject requestParams = new JSONObject();

    public TodaysSharePriceFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_todays_share_price, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Todays Share Price", this.getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the as-of date stored from the last reply for today, so the subtitle is filled
        // before the network answers.
        setToolbarSubTitle(getString(R.string.text_as_of) + DateUtility.getAsOfDateTime(sharedPreferenceManager.getAsOfDateTodaysSharePrice()));
        fetchTodaysPrice();
    }

    private void initialize() {

        // Guarded so that a repeated attach reuses the existing store.
        if (sharedPreferenceManager == null)
            sharedPreferenceManager = new SharedPreferenceManagerAsOfDate(mContext);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        try {
            // Resets both keys to empty whenever initView runs, which drops any date picked
            // earlier.
            requestParams.put("companyCode", "");
            requestParams.put("date", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        stockListview = view.findViewById(R.id.stockListview);
        txtNepseAvg = view.findViewById(R.id.txtNepseAvg);
        txtNepsePercentageChange = view.findViewById(R.id.txtNepseIndex2);
        txtCurrentNepseIndexChange = view.findViewById(R.id.txtNepseIndex);
        stockHeader = view.findViewById(R.id.stockHeader);

        mNepseListAdapter = new NepseListAdapter(mContext, R.layout.nepse_list_item, new ArrayList<CompanyIndex>());
        stockListview.setAdapter(mNepseListAdapter);
        stockListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the clicked row's symbol and name to the detail screen as the code and
                // name extras.
                CompanyIndex companyIndex = (CompanyIndex) adapterView.getAdapter().getItem(i);
                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("code", companyIndex.stockSymbol);
                intent.putExtra("name", companyIndex.stockName);
                startActivity(intent);
            }
        });

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload always shows the loading state and does nothing while offline.
                if (isNetworkAvailable()) {
                    fetchTodaysPriceFromServer(true);
                }
            }
        });
    }


    public void fetchTodaysPrice() {
        // Must run before any cache get or put in this class, because the cache manager gets its
        // preferences here.
        messageCacheManager.setSharedPreference(mContext.getSharedPreferences("nepseIndex_pref", Context.MODE_PRIVATE));
        ArrayList<CompanyIndex> mCompanyIndices;
        mCompanyIndices = mDatabaseManager.getTodaysSharePrice();

        NepseIndex mNepseIndex = new NepseIndex();
        if (messageCacheManager.get("NepseIndex") != null)
            mNepseIndex = GsonUtils.fromJson(messageCacheManager.get("NepseIndex").toString(), NepseIndex.class);
        // Cached rows appear at once. Without them, the view stays as it is until the server
        // replies or an error is shown.
        if (mCompanyIndices.size() > 0) {
            showDataView();
            setData(mNepseIndex, mCompanyIndices);
        }

        if (isNetworkAvailable()) {
            // Shows the spinner only when no cached rows are on screen; otherwise the list
            // refreshes silently.
            fetchTodaysPriceFromServer(isListEmpty());
        } else {
            if (isListEmpty()) {
                showErrorLoading(getString(R.string.text_network_not_avaliable), getString(R.string.text_try_again), R.drawable.ic_network_error);
            }
        }

    }

    private void fetchTodaysPriceFromServer(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        api.post(Urls.FETCH_TODAYS_PRICE, null, requestParams, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Replies that arrive after the fragment is hidden or detached are dropped, so
                // neither the views nor the cache change.
                if(isVisible()) {
                    final JSONObject mResult = result;
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            setData(mResult);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // Checks isAdded rather than isVisible, so a hidden fragment still reacts. The
                // spinner stops on the UI thread, and the error replaces the screen only when no
                // rows are shown, so stale data stays visible.
                if(isAdded()) {
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                    if (isListEmpty())
                        showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                }
            }
        });
    }

    // True while the list is still empty.
    private boolean isListEmpty() {
        return mNepseListAdapter.getCount() == 0;
    }

    private void setData(JSONObject result) {
        TodaySharepriceWrapper todaySharepriceWrapper = GsonUtils.fromJson(result.toString(), TodaySharepriceWrapper.class);
        try {
            // An empty date means a request for today. Only then is the index cached and the list
            // stored in the database, and only when NepseIndex is present and is not an empty {}
            // object, so an empty reply for today keeps the previous cache.
            if (requestParams.get("date").toString().length() < 1) {
                if (result.has("NepseIndex") && !result.getJSONObject("NepseIndex").toString().equalsIgnoreCase("{}")) {
                    messageCacheManager.put("NepseIndex", result.getJSONObject("NepseIndex"));
                    mDatabaseManager.storeToDaysShareIndex(todaySharepriceWrapper.companyIndexList);
                }
            }

            // A non-empty list is shown for any requested date. An empty list shows "No Data
            // Available on" plus the picked date when a date was picked, and the server error when
            // the request was for today.
            if (todaySharepriceWrapper.companyIndexList.size() > 0) {
                showDataView();
                setData(todaySharepriceWrapper.mNepseIndex, todaySharepriceWrapper.companyIndexList);
            } else
            if(isAdded()) {
                if (requestParams.get("date").toString().length() > 1) {
                    showErrorLoading("No Data Available on " + requestParams.get("date").toString(), R.drawable.ic_empty_state);
                } else {
                    showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.text_try_again), R.drawable.ic_internal_error);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the activity's UI thread because it is reached both from the cached path in
     * fetchTodaysPrice and from the server reply.
     */
    private void setData(final NepseIndex mNepseIndex, final ArrayList<CompanyIndex> mCompanyIndexes) {
        if (isAdded()&&getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNepseListAdapter.updateData(mCompanyIndexes);
                    Log.v("nesssss", mNepseIndex.percentageChange+"ssd"+ mNepseIndex.date);

                    setHeaderData(mNepseIndex);
                }
            });
    }


    private void setHeaderData(NepseIndex mNepseIndex) {
        if (isVisible())
            if (mNepseIndex != null) {
                final NepseIndex finalNepseAverage;
                // A blank tradedDate falls back to the cached index when one exists, so the header
                // keeps the last real values.
                if (mNepseIndex.tradedDate.trim().isEmpty() && messageCacheManager.get("NepseIndex") != null) {
                    finalNepseAverage = GsonUtils.fromJson(messageCacheManager.get("NepseIndex").toString(), NepseIndex.class);
                } else {
                    finalNepseAverage = mNepseIndex;
                }

                runInUiThread(new Runnable() {
                    @Override
                    public void run() {

                        txtNepsePercentageChange.setText(Utility.getFormatedNumberWithoutRoundOff(finalNepseAverage.percentageChange) + " %");
                        txtNepseAvg.setText(finalNepseAverage.indexValue + "");

                        // The sign of absoluteChange picks the prefix and colour: 12.5 shows +12.5
                        // on green, 0.0 shows 0.0 on white, and -3.2 shows -3.2 on red, with the
                        // minus coming from the number itself.
                        if (finalNepseAverage.absoluteChange > 0) {
                            txtCurrentNepseIndexChange.setText("+" + finalNepseAverage.absoluteChange);
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.profit_green));
                        } else if (finalNepseAverage.absoluteChange == 0.0) {
                            txtCurrentNepseIndexChange.setText(finalNepseAverage.absoluteChange + "");
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        } else {
                            txtCurrentNepseIndexChange.setText(finalNepseAverage.absoluteChange + "");
                            stockHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.loss_red));
                        }
                        // Only the traded date of today's data becomes the stored as-of date read
                        // on the next launch; a picked date is shown but not stored.
                        if (requestParams.optString("date").length() < 1)
                            sharedPreferenceManager.setAsOfDateTodaysSharePrice(finalNepseAverage.tradedDate);
                        // The subtitle always shows the traded date of the displayed data, whether
                        // or not a date was picked.
                        setToolbarSubTitle(getString(R.string.text_as_of) + DateUtility.getAsOfDateTime(finalNepseAverage.tradedDate));
                    }
                });

            }
    }

    @Override
    public void onRefresh() {
        // Offline, a swipe only restores the data view without requesting anything. Online, it
        // fetches like the first load and shows the spinner only when the list is empty.
        if (!isNetworkAvailable()) {
            showDataView();
        } else
            fetchTodaysPriceFromServer(isListEmpty());

    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, so one is added, and month and day are zero-padded to two
            // digits. For example, monthOfYear 2 and dayOfMonth 7 give a string ending in -03-07.
            String date = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
            Log.v("date", date);
            try {
                // The picked date stays in requestParams, so later refreshes and reloads ask for
                // the same day until initView resets it.
                requestParams.put("date", date);
                requestParams.put("companyCode","");
                fetchTodaysPriceFromServer(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before inflating this screen's own items.
        menu.clear();
        inflater.inflate(R.menu.menu_todays_price, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the adapter on every text change. Submit returns false, so the
                // SearchView keeps its default handling.
                mNepseListAdapter.getFilter().filter(s);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.menuDate) {
            // Shows the picker as a child fragment whose chosen date goes to dateSetListener,
            // which then fetches prices for that day.
            DatePickerFragment datePickerFrag = new DatePickerFragment();
            datePickerFrag.setCallback(dateSetListener);
            datePickerFrag.show(getChildFragmentManager(), DatePickerFragment.class.getSimpleName());
        }
        return super.onOptionsItemSelected(item);
    }
}
