/*
 * Shows a paged, pull-to-refresh list of videos for one category ID passed in the fragment
 * arguments. fetchVideos posts offset, limit and category ID. On success it clears the list when
 * the offset is 1, then hands the page to setListItems, which fills or appends to the adapter on
 * the UI thread. The initial load, the reload button, pull-to-refresh and reaching the scroll end
 * all go through fetchVideos. The shared inProgress flag lets only one request run at a time.
 * Tapping a video opens WebVideoActivity with a YouTube embed URL.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.WebVideoActivity;
import com.pelvavia.adapter.VideosAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.IVideo;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Video;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_PARAM1 = "categoryType";

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int categoryTypeId;

    private RecyclerView rvVideos;
    private VideosAdapter adapter;

    /**
     * The page size: it is sent as the request limit and also used to decide whether another page
     * may exist.
     */
    private int limit = 10;

    /**
     * Stops overlapping requests. Every finished request clears it: success, server error,
     * network error, parse failure, or a response dropped because the fragment was detached.
     */
    private boolean inProgress = false;

    public VideosFragment() {
        // Required empty public constructor
    }

    public static VideosFragment newInstance(int categoryType) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        // The ID goes into the arguments Bundle so it survives when Android recreates the
        // fragment.
        args.putInt(ARG_PARAM1, categoryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryTypeId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rvVideos = (RecyclerView) view.findViewById(R.id.rvList);
        adapter = new VideosAdapter(new ArrayList<Video>());
        rvVideos.setAdapter(adapter);
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVideos.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchVideos(1);
            }
        });
        rvVideos.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // Only request the next page when the last page came back full
                if (adapter.getItemCount() % limit == 0 && !inProgress) {
                    // The offset is 1-based. With 10 items, 10 % 10 is 0, so offset 11 is
                    // requested. With 15 items, 15 % 10 is 5, so paging stops. An empty list also
                    // passes, because 0 % 10 is 0, and requests offset 1.
                    int offset = adapter.getItemCount() + 1;
                    fetchVideos(offset);
                }
            }
        }));
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<IVideo>() {
            @Override
            public void onRecyclerViewItemClick(IVideo item, int position) {
                Intent intent = new Intent(getActivity(), WebVideoActivity.class);
                // Builds an embed URL from the ID extracted from the video URL, with inline
                // playback and autoplay turned on.
                intent.putExtra("WEB_STRING","https://www.youtube.com/embed/"+ Utility.getYoutubeIdFromUrl(item.getVideoUrl())+"?playsinline=1&autoplay=1");
                startActivity(intent);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The first page loads as soon as the view is set up.
        fetchVideos(1);
    }

    public void setListItems(final List<Video> videos) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page is copied into a fresh ArrayList before it reaches the adapter.
                ArrayList<Video> list = new ArrayList<>();
                list.addAll(videos);

                // An empty adapter takes the page as its whole list, even when the page is empty.
                // A non-empty adapter only appends when the page has items.
                if (adapter.getItemCount() == 0) {
                    adapter.setItemList(list);
                    showDataView();
                } else if (videos.size() > 0) {
                    adapter.addNewItems(list);
                    showDataView();
                }

                // If the list is still empty after that, the empty state replaces it.
                if (adapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
                }

            }
        });
    }

    private void fetchVideos(final int offset) {

        if (inProgress)
            return;

        inProgress = true;

        try {
            // The spinner is only shown when nothing is listed yet, so paging and refresh leave
            // the current list on screen.
            if (adapter.getItemCount() == 0)
                showLoading();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "");
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("categoryId", categoryTypeId);

            showLog("videos_request", jsonObject.toString());
            api.post(Urls.GET_VIDEOS, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    try {
                        if (!isAdded()) {
                            inProgress = false;
                            return;
                        }
                        // A responseCode of 1 marks success. Any other code shows the server's
                        // responseMessage.
                        if (jsonObject.getInt("responseCode") == 1) {
                            // The videos sit in the VideoList array of the first object inside the
                            // videos array.
                            JSONObject videosObject = jsonObject.getJSONArray("videos").optJSONObject(0);
                            List<Video> apiContent = getListFromJsonArray(videosObject.getJSONArray("VideoList"), Video.class);
                            // Clearing comes before setListItems, so a load from offset 1 replaces
                            // the list instead of appending to it.
                            if (offset == 1)
                                clearAdapterData();
                            setListItems(apiContent);
                        } else
                            showMessage(adapter.getItemCount(), jsonObject.getString("responseMessage"), R.drawable.ic_network_error);
                        inProgress = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isAdded())
                            onError(getString(R.string.internal_error_msg));
                    }
                }

                @Override
                public void onError(String s) {
                    if (isAdded())
                        showMessage(adapter.getItemCount(), s, R.drawable.ic_network_error);
                    inProgress = false;
                }
            });

        } catch (Exception e) {
            // Covers exceptions from building the JSON body or from sending the request.
            e.printStackTrace();
            if (isAdded())
                showMessage(adapter.getItemCount(), getContext().getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            inProgress = false;
        }

    }

    private void clearAdapterData() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.clearList();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page. It does nothing while another request is still in flight.
        fetchVideos(1);
    }


}
