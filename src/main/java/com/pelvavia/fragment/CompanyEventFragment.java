/*
 * Lists events for a company code, or under a different analytics screen name when the code is
 * empty, loading them from the server in pages of 30. Every page received is stored in the
 * database. A first-page response rebuilds the whole list from the database, with a header item in
 * front of each type group, while later pages are appended directly. Paging state lives in lastID,
 * isLoading and totalRemainingCount. scrollEndReached requests the next page only when no request
 * is running and the count is positive. The calendar button toggles an event in the device
 * calendar, first asking for calendar permission and keeping the pending event in fields until the
 * permission result arrives.
 */
package com.pelvavia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.EventDetailActivity;
import com.pelvavia.adapter.EventListRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Event;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GoogleCalenderUtil;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.wrapper.EventResponseWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class CompanyEventFragment extends BaseFragment implements OnRecyclerViewItemClickListner<Event>, RecyclerViewScrollEndListener.ScrollEndReachListener, EventListRecyclerAdapter.CalendarButtonClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mEventListView;
    EventListRecyclerAdapter mEventListRecyclerAdapter;
    /**
     * 0 means first page: fetchEvent sends it as "ID", and a response to ID 0 reloads from the
     * database instead of appending.
     */
    int lastID = 0;
    /**
     * Set before each request and cleared on every callback path, so scroll-end cannot start
     * overlapping page requests.
     */
    boolean isLoading = false;
    /**
     * Copied from totalEventCount on each response that has events. Paging stops once it is 0 or
     * below.
     */
    int totalRemainingCount = 0;
    /**
     * Taken from the first-page response and passed to the detail screen. It is null until that
     * response arrives.
     */
    String imageBaseUrl;
    String companyCode = "";

    public static CompanyEventFragment newInstance(String companyCode) {
        CompanyEventFragment fragment = new CompanyEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", companyCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_event, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initView(view);
        mEventListView = view.findViewById(R.id.list);
        mEventListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEventListView.setHasFixedSize(true);
        mEventListView.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL));
        // Starts empty; onActivityCreated fills it from the database and then from the server.
        mEventListRecyclerAdapter = new EventListRecyclerAdapter(mContext, new ArrayList<com.pelvavia.model.Event>());
        mEventListRecyclerAdapter.setOnRecyclerViewItemClickListener(this);
        mEventListRecyclerAdapter.setCalendarButtonClickListener(this);
        mEventListView.setAdapter(mEventListRecyclerAdapter);
        // Calls scrollEndReached when the list is scrolled to its end, which drives paging.
        mEventListView.addOnScrollListener(new RecyclerViewScrollEndListener(this));
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    fetchEvent(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (isAdded()) {
                        showSnackBarOnError(getString(R.string.text_internal_error));
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same fragment reports a different screen name when no company code was passed.
        if (companyCode.length() == 0) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Event Fragment", getClass().getSimpleName());
        } else {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Company Event Fragment", null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            this.companyCode = getArguments().getString("code");
        }
        // The fetch is posted after the runnables queued by manageDataFromDatabase, so
        // getItemCount already counts the cached rows. The full loading view then appears only
        // when the cache was empty.
        manageDataFromDatabase();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetchEvent(mEventListRecyclerAdapter.getItemCount() < 1);
            }
        });
    }

    /**
     * withLoading decides whether the full-screen loading view replaces the list during the
     * request.
     */
    protected void fetchEvent(boolean withLoading) {

        try {
            final JSONObject mainJson = new JSONObject();
            mainJson.put("ID", lastID);
            mainJson.put("limit", 30);
            mainJson.put("companyCode", companyCode);
            // Later pages also send the startDate of the adapter's last row. The first page sends
            // an empty Date.
            if (mEventListRecyclerAdapter.getItemCount() > 0 && lastID > 0) {
                mainJson.put("Date", mEventListRecyclerAdapter.getDataList().get(mEventListRecyclerAdapter.getDataList().size() - 1).startDate);
            } else {
                mainJson.put("Date", "");
            }
            if (withLoading) {
                showLoading();
            }
            isLoading = true;
            api.post(Urls.FETCH_COMPANY_EVENT, null,mainJson, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    if (isAdded()) {
                        showLog("event result", result.toString());
                        final EventResponseWrapper eventResponseWrapper = GsonUtils.fromJson(result.toString(), EventResponseWrapper.class);
                        showLog("Mesage", eventResponseWrapper.mEventList.size() + "ss");
                        // The page is stored before branching, so first-page events reach the
                        // screen only by being read back in manageDataFromDatabase.
                        mDatabaseManager.storeEventData(eventResponseWrapper.mEventList, companyCode);
                        // Branches on the ID that was actually sent, not on lastID, which
                        // scrollEndReached or onRefresh may change meanwhile.
                        if (mainJson.getInt("ID") == 0) {
                            if (eventResponseWrapper.mEventList.size() > 0) {
                                totalRemainingCount = eventResponseWrapper.totalEventCount;
                                imageBaseUrl = eventResponseWrapper.imageBaseURL;
                                // Rebuilds the full grouped list from the database, including the
                                // events just stored.
                                manageDataFromDatabase();
                            } else {
                                showErrorLoading("No Event Available", R.drawable.ic_empty_state);
                            }
                        } else {
                            Log.v("add here ", "Event List");
                            if (eventResponseWrapper.mEventList.size() > 0) {
                                // Later pages are appended without header items, and lastID moves
                                // to the last new event's id.
                                manageAdditionalData(eventResponseWrapper.mEventList);
                                totalRemainingCount = eventResponseWrapper.totalEventCount;
                                lastID = eventResponseWrapper.mEventList.get(eventResponseWrapper.mEventList.size() - 1).id;
                            } else {
                                showSnackBarOnError("No more data available");
                            }
                        }
                    }
                    // Cleared even when the fragment is detached, so paging is not blocked if it
                    // is attached again.
                    isLoading = false;
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        // For a first-page error, the network-error state is shown only when the
                        // list is empty and the message contains the network-unavailable text.
                        // Otherwise the "server error" state is shown, then replaced by the list
                        // again if rows exist.
                        if (lastID == 0) {
                            if (mEventListRecyclerAdapter.getItemCount() == 0 && error != null && error.contains(getString(R.string.text_network_not_avaliable))) {
                                onNetworkError(error);
                            } else {
                                showErrorLoading("server error", getString(R.string.text_try_again), R.drawable.ic_network_error);
                                if (mEventListRecyclerAdapter.getItemCount() > 0) {
                                    showDataView();
                                }
                            }
                        } else {
                            showSnackBarOnError(error);
                        }
                    }
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown before or while sending, such as building the JSON.
            // isLoading is reset so scrolling can retry.
            if (isAdded()) {
                showErrorLoading("internal error", R.drawable.ic_internal_error);
            }
            isLoading = false;
        }
    }

    /**
     * Parses each event's startDate against the current time, then hands the whole page to
     * setData. setData appends it because the adapter still holds earlier pages.
     */
    private void manageAdditionalData(ArrayList<Event> mEventsList) {
        if (mEventsList != null && mEventsList.size() > 0) {
            for (int i = 0; i < mEventsList.size(); i++) {
                Event event = mEventsList.get(i);
                Calendar sdate = Calendar.getInstance();
                sdate.setTime(DateUtility.getDateFromSimpleDateFormatString(event.startDate));
                Calendar now = Calendar.getInstance();
                if (sdate.compareTo(now) == 0) {
                    boolean tmp = mEventListRecyclerAdapter.isTodayEventHeaderAdded;
                } else if (sdate.before(now)) {
                    boolean tmp = mEventListRecyclerAdapter.isPastEventHeaderAdded;
                }
            }
            setData(mEventsList);
        }
    }

    private void manageDataFromDatabase() {
        // Each non-empty group of stored events gets a header item of its type in front
        Event eventHeader = new Event();
        // Groups are read in the order type 2, type 1, type 3. For example, two stored type-2
        // events and one type-3 event give [header 2, e, e, header 3, e].
        ArrayList<Event> eventData = mDatabaseManager.getEventsData(companyCode, 2);
        if (eventData.size() > 0) {
            eventHeader.setEventType(2);
            eventData.add(0, eventHeader);
        }
        ArrayList<Event> todayEventData = mDatabaseManager.getEventsData(companyCode, 1);
        if (todayEventData.size() > 0) {
            Event todayEventHeader = new Event();
            todayEventHeader.setEventType(1);
            todayEventData.add(0, todayEventHeader);
        }
        ArrayList<Event> pastEventData = mDatabaseManager.getEventsData(companyCode, 3);
        if (pastEventData.size() > 0) {
            Event pastEventHeader = new Event();
            pastEventHeader.setEventType(3);
            pastEventData.add(0, pastEventHeader);
        }
        ArrayList<Event> allEventData = new ArrayList<>();
        allEventData.addAll(eventData);
        allEventData.addAll(todayEventData);
        allEventData.addAll(pastEventData);
        // The clear is posted before setData's runnable, so setData finds an empty adapter and
        // calls updateData instead of appending onto old rows.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventListRecyclerAdapter.updateData(new ArrayList<Event>());
            }
        });
        setData(allEventData);
    }

    /**
     * Runs on the main looper. It replaces the data when the adapter is empty and appends
     * otherwise, then shows the empty state if the result still has no items.
     */
    private void setData(final ArrayList<com.pelvavia.model.Event> mEventList) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListRecyclerAdapter.getItemCount() == 0) {
                    mEventListRecyclerAdapter.updateData(mEventList);
                    showDataView();
                } else {
                    mEventListRecyclerAdapter.addData(mEventList);
                    showDataView();
                }
                if (mEventListRecyclerAdapter.getItemCount() == 0) {
                    showErrorLoading("No Event Available");
                }
            }
        });
    }

    @Override
    protected void onNetworkError(String s) {
        super.onNetworkError(s);
        // The full-screen network error is shown only when no rows are displayed.
        if (mEventListRecyclerAdapter.getDataList().size() < 1) {
            showErrorLoading(getString(R.string.text_network_not_avaliable), getString(R.string.text_try_again), R.drawable.ic_network_error);
        }
    }

    /**
     * Together with startTime and endTime, holds the calendar action waiting for the permission
     * result.
     */
    Event event;

    @Override
    public void onRecyclerViewItemClick(Event data, int position) {
        // Only items of event type 0 open the detail screen. The header items built in
        // manageDataFromDatabase have types 1 to 3 and do nothing on click.
        if (data.getEventType() == 0) {
            Intent i = new Intent(getActivity(), EventDetailActivity.class);
            i.putExtra("IMAGE_BASE_URL", imageBaseUrl);
            i.putExtra("event", data);
            // The request code is matched in onActivityResult to redraw the list after the detail
            // screen reports a change.
            startActivityForResult(i, Constants.REQUEST_CODE_EVENT);
        }
    }

    @Override
    public void scrollEndReached() {
        if (shouldLoadMoreData()) {
            // lastID is taken from the adapter's last row before the request, so "ID" and "Date"
            // refer to the same row.
            lastID = mEventListRecyclerAdapter.getDataList().get(mEventListRecyclerAdapter.getDataList().size() - 1).id;
            fetchEvent(false);
        }
    }

    private boolean shouldLoadMoreData() {
        // Paging is allowed only when no request is running and the last response reported a
        // positive totalEventCount.
        return !isLoading && totalRemainingCount > 0;
    }

    /**
     * Matched in onRequestPermissionsResult to resume the saved calendar action.
     */
    public final static int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 111;
    long startTime, endTime;

    @Override
    public void onCalendarClicked(Event event, long startTime, long endTime) {
        // Runtime permission requests exist only from API 23. On older versions the event is
        // toggled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            };

            // Only WRITE_CALENDAR is checked, though both calendar permissions are requested
            // together.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                // The arguments are saved because onRequestPermissionsResult has no other access
                // to them.
                this.event = event;
                this.startTime = startTime;
                this.endTime = endTime;
            } else
                setCalendarEvent(event, startTime, endTime);

        } else {
            setCalendarEvent(event, startTime, endTime);
        }
    }

    /**
     * Toggles the event. If the database marks it as in the calendar, it is removed and unmarked.
     * Otherwise it is added and marked only in the completion callback, after which the list is
     * redrawn.
     */
    private void setCalendarEvent(final Event event, long startTime, long endTime) {
        if (mDatabaseManager.isEventInCalendar(event.id + "")) {
            GoogleCalenderUtil.remove(mContext, event);
            mDatabaseManager.updateEventToCalendar(event.id, false);
            mEventListRecyclerAdapter.notifyDataSetChanged();
        } else {
            GoogleCalenderUtil.addToCalendar(mContext, event.title, startTime, endTime, new EventListRecyclerAdapter.onCompleteInsertingEvent() {
                @Override
                public void onCompleteInsert() {
                    mDatabaseManager.updateEventToCalendar(event.id, true);
                    mEventListRecyclerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_CALENDAR: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the event and times saved in onCalendarClicked when the permission was
                    // requested.
                    setCalendarEvent(event, startTime, endTime);

                } else {
                    showSnackBarOnError("Calendar permission was not granted.Unable to add the event in calendar");
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page, so a successful response rebuilds the list from the
        // database.
        lastID = 0;
        fetchEvent(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows only when the detail screen returns the update result code.
        if (requestCode == Constants.REQUEST_CODE_EVENT && resultCode == Constants.RESULT_CODE_UPDATE) {
            mEventListRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
