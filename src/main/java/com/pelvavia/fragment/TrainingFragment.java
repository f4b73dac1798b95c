/*
 * Loads the trainings of one category and shows them as a list; tapping a row opens that
 * training's detail screen. fetchTrainings posts the category id and replaces the whole list on
 * response code 1. Other codes pass the server message and the current item count to showMessage,
 * with the empty-state icon for code 13. View creation, the reload button and pull to refresh all
 * call fetchTrainings, and inProgress drops calls made while a request is still running.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.TrainingDetailActivity;
import com.pelvavia.adapter.TrainingAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Training;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Argument key under which newInstance stores the category id.
     */
    private static final String ARG_PARAM1 = "categoryType";

    /**
     * Read from the arguments in onCreate, 0 when none were given, and sent as trainingCatId.
     */
    private int categoryTypeId;

    private RecyclerView rvTrainings;
    private TrainingAdapter adapter;
    private int limit = 10;
    /**
     * Guards fetchTrainings against overlapping requests. It is cleared when a request finishes or
     * fails.
     */
    private boolean inProgress = false;

    public static TrainingFragment newInstance(int param1) {
        TrainingFragment fragment = new TrainingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the category
     * id goes in through newInstance instead.
     */
    public TrainingFragment() {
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
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rvTrainings = (RecyclerView) view.findViewById(R.id.rvList);
        // The adapter starts empty, and its item count decides whether fetchTrainings shows the
        // full loading view.
        adapter = new TrainingAdapter(new ArrayList<Training>());
        rvTrainings.setAdapter(adapter);
        rvTrainings.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTrainings.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchTrainings();
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<Training>() {
            @Override
            public void onRecyclerViewItemClick(Training selectedItem, int position) {
                Intent intent = new Intent(getActivity(), TrainingDetailActivity.class);
                // The detail screen receives only the training id.
                intent.putExtra("KEY_TRAINING_ID", selectedItem.getTrainingId());
                startActivity(intent);
            }
        });
        getMSwipeRefreshLayout().setOnRefreshListener(this);
        fetchTrainings();
    }

    public void setListItems(final List<Training> arrayList) {
        // Needs an attached activity, because results are applied on its UI thread. The list is
        // cast to ArrayList, so callers must pass one.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each successful response replaces the whole list rather than appending to it.
                adapter.setItemList((ArrayList<Training>) arrayList);
                showDataView();

                // An empty data array leaves the adapter empty and shows the no-data view with a
                // retry option.
                if (adapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
                }
            }
        });
    }

    private void fetchTrainings() {
        if (inProgress)
            return;
        inProgress = true;
        try {
            // The full loading view shows only when the list is empty, so a refresh keeps the
            // current rows visible.
            if(adapter.getItemCount() == 0){
                showLoading();
            }
            JSONObject object = new JSONObject();
            object.put("trainingCatId",categoryTypeId);
            showLog("training_request",object.toString());
            api.post(Urls.GET_TRAINING, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    try {
                        if (isAdded()) {
                            // Only code 1 carries a data array that is parsed.
                            if (mResult.getInt("responseCode") == 1) {
                                JSONArray trainingArray = mResult.getJSONArray("data");
                                List<Training> listItems = getListFromJsonArray(trainingArray, Training.class);
                                setListItems(listItems);
                            } else if (mResult.getInt("responseCode") == 13) {
                                showMessage(adapter.getItemCount(),mResult.getString("responseMessage"), R.drawable.ic_empty_state);
                            } else {
                                showMessage(adapter.getItemCount(),mResult.getString("responseMessage"), R.drawable.ic_network_error);
                            }
                        }
                        inProgress = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (isAdded()) {
                            // Parse failures, while the fragment is attached, go through onError,
                            // which shows the message and clears inProgress.
                            onError(getString(R.string.internal_error_msg));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        showMessage(adapter.getItemCount(),error, R.drawable.ic_network_error);
                    }
                    // Cleared on every error, so reload and refresh can try again.
                    inProgress = false;
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
            if(isAdded()){
                showMessage(adapter.getItemCount(),getContext().getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            }
            // Request setup failed; the flag is cleared so the next call is not blocked.
            inProgress = false;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored if a fetch is already running; otherwise reloads the whole list.
        fetchTrainings();
    }
}
