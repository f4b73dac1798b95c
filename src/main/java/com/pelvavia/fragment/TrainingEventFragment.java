/*
 * Lists the training events of one category in two sections, New and Past, each started by a
 * header entry whose event id is 0. Opening the view fetches the whole New section. Its success
 * replaces the list and chains a fetch of the first Past page. Reaching the end of the scroll asks
 * for further Past pages of 30, offset by the Past events already shown. isLoading lets one
 * request run at a time, and onRefresh bumps requestGeneration, clears the list and starts again
 * with New.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.TrainingEventDetailActivity;
import com.pelvavia.adapter.TrainingEventListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.helper.EventType;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.TrainingEvent;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainingEventFragment extends BaseFragment implements OnRecyclerViewItemClickListner<TrainingEvent>, RecyclerViewScrollEndListener.ScrollEndReachListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which newInstance stores the category id.
     */
    private static final String PARAM_CAT_ID = "PARAM_CAT_ID";

    RecyclerView rvList;
    TrainingEventListAdapter adapter;

    /**
     * Set when a request is sent and cleared when it ends; while it is set, fetchEvent returns at
     * once, so scroll-end and reload calls made during a request are dropped.
     */
    boolean isLoading = false;
    /**
     * Raised on refresh, so responses of requests started before it are ignored.
     */
    int requestGeneration = 0;
    /**
     * Category id read from the arguments in onCreate, 0 when none were given, and sent as
     * eventCatId.
     */
    int eventCateoryId = 0;
    /**
     * Past entries already shown, header row included. Its entries other than the header give the
     * offset of the next Past page, and clearList resets it.
     */
    ArrayList<TrainingEvent> pastEvents = new ArrayList<>();

    public static TrainingEventFragment newInstance(int catId) {
        TrainingEventFragment fragment = new TrainingEventFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_CAT_ID, catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        if (getArguments() != null) {
            eventCateoryId = getArguments().getInt(PARAM_CAT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initView(view);

        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL));

        // The adapter starts empty; its item count later decides whether data replaces or is
        // appended, and whether errors take the full screen.
        adapter = new TrainingEventListAdapter(new ArrayList<TrainingEvent>());
        adapter.setOnRecyclerViewItemClickListener(this);
        rvList.setAdapter(adapter);
        // The scroll-end listener calls scrollEndReached, which pages further into the Past
        // section.
        rvList.addOnScrollListener(new RecyclerViewScrollEndListener(this));
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reload shows the full loading view and starts again from the New section.
                    fetchEvent(true, EventType.New);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        showSnackBarOnError(getString(R.string.text_internal_error));
                    }
                }
            }
        });
        getMSwipeRefreshLayout().setOnRefreshListener(this);
        // A fresh adapter is empty, so the first fetch shows the full loading view.
        fetchEvent(adapter.getItemCount() < 1, EventType.New);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Training Event Fragment", getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * call if api is not running
     */
    protected void fetchEvent(boolean isNotPullToRefresh, final EventType eventType) {
        if (isLoading) return;

        try {
            isLoading = true;
            // Generation at send time; both callbacks compare it with the current value and drop
            // the response if a refresh happened in between.
            final int generation = requestGeneration;
            final JSONObject object = new JSONObject();
            object.put("eventCatId", eventCateoryId);
            object.put("eventType", eventType);

            // New: offset 0 and limit Integer.MAX_VALUE, so the whole section comes at once. Past:
            // limit 30 and offset the number of pastEvents entries other than the header.
            int count = Integer.MAX_VALUE;
            int offset = 0;
            // Any type whose name is not New, ignoring case, is treated as a Past page. Example:
            // pastEvents holding the Past header plus 30 events gives offset 30 and limit 30,
            // asking for events 31 to 60.
            if (!eventType.name().equalsIgnoreCase("new")) {
                if (pastEvents != null) {
                    for (TrainingEvent pastEvent : pastEvents) {
                        // Header entries carry event id 0, so they are left out of the offset.
                        if (pastEvent.getEventId() != 0) {
                            offset++;
                        }
                    }
                }
                count = 30;
            }

            object.put("offset", offset);
            object.put("limit", count);

            // The chained Past fetch, scroll-end paging and pull to refresh pass false and keep
            // the current screen instead of the loading view.
            if (isNotPullToRefresh) {
                showLoading();
            }

            api.post(Urls.GET_TRAINING_EVENT_LIST, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A stale response returns without touching isLoading, since onRefresh already
                    // reset it for the newer request.
                    if (generation != requestGeneration) return;
                    if (isAdded()) {
                        showLog("event result", mResult.toString());
                        if (mResult.has("data")) {

                            if (eventType.name().equalsIgnoreCase(EventType.New.name())) {
                                List<TrainingEvent> mEventList = GsonUtils.getListFromJsonArray(mResult.getJSONArray("data"), TrainingEvent.class, "eventTypeString",
                                        EventType.New.name());
                                // The New header goes first, and clearList drops whatever was
                                // listed before, so the New section starts the list.
                                mEventList.add(0, new TrainingEvent(0, EventType.New));
                                clearList();
                                setData(mEventList);
                                // The flag must be cleared before chaining, or the Past fetch
                                // would hit the isLoading guard and return at once.
                                isLoading = false;
                                fetchEvent(false, EventType.Past);
                            } else {
                                List<TrainingEvent> mEventList = GsonUtils.getListFromJsonArray(mResult.getJSONArray("data"), TrainingEvent.class, "eventTypeString",
                                        EventType.Past.name());
                                // The Past header is inserted only while the adapter reports that
                                // none has been added yet.
                                if (!adapter.isPastEventHeaderAdded) {
                                    mEventList.add(0, new TrainingEvent(0, EventType.Past));
                                }
                                setData(mEventList);
                            }
                        } else {
                            // Response code 13 without data counts as an empty section: an empty
                            // New section still moves on to Past, and the empty state shows only
                            // if nothing is listed.
                            if (mResult.getInt("responseCode") == 13) {
                                if (eventType == EventType.New) {
                                    isLoading = false;
                                    fetchEvent(false, EventType.Past);
                                }

                                if (adapter.getItemCount() == 0) {
                                    showErrorLoading("No Events", getString(R.string.try_again), R.drawable.ic_empty_state);
                                }
                            } else {
                                // Any other code goes through this callback's onError, which shows
                                // the error and clears isLoading.
                                onError("Server Error");
                            }
                        }
                        // For New, the flag was already cleared before chaining, and the chained
                        // Past request now holds it, so it is not cleared here.
                        if (eventType != EventType.New) {
                            isLoading = false;
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    if (generation != requestGeneration) return;
                    if (isAdded()) {
                        // With an empty list, the error takes over the screen: a message
                        // containing the network-unavailable text goes to onNetworkError, and
                        // anything else shows the server error view. With items already shown,
                        // only a snackbar appears.
                        if (adapter.getItemCount() == 0) {
                            if (adapter.getItemCount() == 0 && error != null && error.contains(getString(R.string.text_network_not_avaliable))) {
                                onNetworkError(error);
                            } else {
                                showErrorLoading("server error", getString(R.string.text_try_again), R.drawable.ic_network_error);
                                if (adapter.getItemCount() > 0) {
                                    showDataView();
                                }
                            }
                        } else {
                            showSnackBarOnError(error);
                        }
                    }


                    // Cleared on every current error so the next scroll-end or reload can send
                    // again.
                    isLoading = false;
                }
            });
        } catch (Exception ex) {
            // Building or sending the request failed; the flag is cleared so later fetches are not
            // blocked.
            if (isAdded()) {
                showErrorLoading("internal error", getString(R.string.try_again), R.drawable.ic_internal_error);
            }
            isLoading = false;
        }
    }

    /**
     * adds data in adapetr
     *
     * @param mEventList
     */
    private void setData(final List<TrainingEvent> mEventList) {
        // Adapter changes are posted to the main looper. An empty adapter takes the list as its
        // whole content; otherwise the entries are appended.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() == 0) {
                    adapter.setItemList(mEventList);
                    showDataView();
                } else {
                    adapter.addNewItems(mEventList);
                    showDataView();
                }

                if (adapter.getItemCount() == 0) {
                    showErrorLoading("No Events", getString(R.string.try_again), R.drawable.ic_empty_state);
                }

                // The section is judged by the first entry. Past pages, header included, are kept
                // in pastEvents so the next offset can be counted from them.
                if (mEventList.get(0).getEventType() == EventType.Past) {
                    pastEvents.addAll(mEventList);
                }
            }
        });
    }

    @Override
    protected void onNetworkError(String error) {
        super.onNetworkError(error);

        // The full-screen message shows only when no entries are listed; otherwise the list stays
        // visible.
        if (adapter.getDataList().size() < 1) {
            showErrorLoading(getString(R.string.text_network_not_avaliable), getString(R.string.text_try_again), R.drawable.ic_network_error);
        }
    }

    /*
    method for list item click events
     */
    @Override
    public void onRecyclerViewItemClick(TrainingEvent selectedItem, int position) {
        // Header rows have event id 0 and are ignored; real events open the detail screen with
        // their id and section name.
        if (selectedItem.getEventId() != 0) {
            Intent intent = new Intent(getActivity(), TrainingEventDetailActivity.class);
            intent.putExtra("KEY_EVENT_ID", selectedItem.getEventId());
            intent.putExtra("KEY_EVENT_TYPE", selectedItem.getEventType().name());
            startActivity(intent);
        }
    }

    @Override
    public void scrollEndReached() {
        // Loads the next Past page without the loading view; the call is ignored while a request
        // is running.
        fetchEvent(false, EventType.Past);
    }

    public void clearList() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Emptying pastEvents restarts Past paging at offset 0.
                pastEvents.clear();
                adapter.clearList();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Bumping the generation makes callbacks of requests already sent drop their responses.
        // Clearing isLoading lets the new New fetch go out even while an older request is still
        // running.
        requestGeneration++;
        isLoading = false;
        clearList();
        fetchEvent(false, EventType.New);
    }
}
