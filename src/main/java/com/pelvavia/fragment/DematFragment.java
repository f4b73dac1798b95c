/*
 * Shows the demat brokers linked to the user of the hosting AccountInfoActivity, loads them from
 * the server, and lets the user remove one after confirming. onActivityCreated builds the adapter
 * and starts the first load. Swipe-to-refresh, the reload control, a successful removal and a
 * matching activity result all rerun that same load. Each request body starts from the activity's
 * getJsonObjectWithId, so the fragment relies on being hosted by AccountInfoActivity. Server
 * callbacks check isAdded before they touch resources or the child fragment manager, because a
 * reply can arrive after the fragment is detached.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.AccountInfoActivity;
import com.pelvavia.adapter.SelectedBrokerListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Response;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DematFragment extends BaseFragment {
    RecyclerView rvSelectedDematList;
    SelectedBrokerListAdapter selectedDematAccountListAdapter;
    /**
     * Starts empty so the adapter built in onActivityCreated has a list before the first reply
     * arrives; each successful load assigns a new list here.
     */
    List<BrokerInfo> userAssociatedDematAccounts = new ArrayList<>();
    /**
     * The adapter calls this with the tapped row's item. The removal request is sent only when the
     * user taps yes, and the dialog is dismissed right after the request starts.
     */
    private SelectedBrokerListAdapter.RemoveBtnClickListener removeBtnClickListener = new SelectedBrokerListAdapter.RemoveBtnClickListener() {
        @Override
        public void removeBtnClicked(final Object brokerInfo) {
            final BrokerInfo removedbrokerInfo = (BrokerInfo) brokerInfo;
            final ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
            confirmationDialog.setMessage(getString(R.string.txt_remove_demat_message));
            confirmationDialog.setTitle(getString(R.string.txt_remove_demat_title));
            confirmationDialog.setYesButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callRemoveAssociatedBroker(removedbrokerInfo);
                    confirmationDialog.dismiss();
                }
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment
            // rather than to the activity.
            confirmationDialog.show(getChildFragmentManager(), null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View nView = inflater.inflate(R.layout.fragment_demat, container, false);
        initViews(nView);
        return nView;
    }

    public void initViews(View nView) {
        // Runs before the listeners below, which reach the swipe layout and reload view through
        // base class getters.
        super.initView(nView);

        rvSelectedDematList = nView.findViewById(R.id.rvSelectedDematList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvSelectedDematList.setLayoutManager(linearLayoutManager);
        getMSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the refresh indicator on while the reload below is started.
                getMSwipeRefreshLayout().setRefreshing(true);
                reloadClicked();
            }
        });
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadClicked();
            }
        });
    }

    private void reloadClicked() {
        // Without a connection no request is sent, and the base class reports the offline state
        // for the swipe refresh instead.
        if (isNetworkAvailable()) {
            callUserAssociatedDematApi();
        } else {
            noInternetConnectionWhenSwipeRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        AccountInfoActivity accountInfoActivity = (AccountInfoActivity) getActivity();
        // The adapter starts with the list object the field holds at this moment.
        // callUserAssociatedDematApi assigns a new list to the field, which the adapter never sees,
        // so updateViewList has to push it.
        selectedDematAccountListAdapter = new SelectedBrokerListAdapter(getActivity(), getBrokerList(),
                removeBtnClickListener, 1);
        rvSelectedDematList.setAdapter(selectedDematAccountListAdapter);
        // The adapter gets the user id and client from the activity before any load fills it.
        selectedDematAccountListAdapter.setUserId(accountInfoActivity.getUserId_2());
        selectedDematAccountListAdapter.setClient(accountInfoActivity.getClient());
        // The first load starts only after the adapter is attached, because
        // callUserAssociatedDematApi reads the item count through
        // rvSelectedDematList.getAdapter().
        callUserAssociatedDematApi();
    }


    private void callUserAssociatedDematApi() {

        try {
            // The loading state appears only when nothing is listed yet, so refreshing a filled
            // list keeps its rows visible.
            if (rvSelectedDematList.getAdapter().getItemCount() == 0) {
                showLoading(false);
            }
            AccountInfoActivity accountInfoActivity = (AccountInfoActivity) getActivity();
            JSONObject jsonObject = accountInfoActivity.getJsonObjectWithId();
            // The body is the activity's id object with a type field added.
            jsonObject.put("type", "EDSS");
            api.post(Urls.GET_USER_ASSOCIATED_BROKER, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    if (isAdded()) {
                        int responseCode = mResult.getInt("responseCode");
                        if (responseCode == 1) {
                            JSONArray jsonArray = mResult.getJSONArray("objAssociateBroker");
                            // The activity turns the JSON array into BrokerInfo objects. The new
                            // list is assigned here and then handed to the adapter on the UI
                            // thread.
                            userAssociatedDematAccounts = ((AccountInfoActivity) getActivity()).getBrokersList(jsonArray);

                            runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectedDematAccountListAdapter.updateViewList(userAssociatedDematAccounts);
                                }
                            });
                        }
                        // Runs for any response code, so a reply other than 1 keeps the old rows
                        // and only leaves the loading state.
                        showDataView();
                    }

                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        showDataView();
                        // A failure with an empty list shows the full-screen network error with a
                        // retry. When rows are already shown, only a message appears and the rows
                        // stay.
                        if (rvSelectedDematList.getAdapter().getItemCount() == 0) {
                            showErrorLoading(getString(R.string.no_internet), getString(R.string.try_again), R.drawable.ic_network_error);
                        } else {
                            showMessageOnError();
                        }
                    }

                }
            });
        } catch (Exception ex) {
            // A failure while building or posting the request, such as a JSONException from put,
            // still leaves the loading state.
            showDataView();
        }
    }


    private void callRemoveAssociatedBroker(final BrokerInfo removeBroker) {
        try {
            // A blocking dialog covers the removal, and both reply paths below hide it.
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.removing));
            final AccountInfoActivity accountInfoActivity = (AccountInfoActivity) getActivity();

            JSONObject jsonObject_json = accountInfoActivity.getJsonObjectWithId();
            // The server identifies the row to remove by the broker's brokerInfoId, added to the
            // id object.
            jsonObject_json.put("brokerInfoID", removeBroker.brokerInfoId);
            Utility.showLog("Json_object", jsonObject_json.toString());

            api.post(Urls.REMOVE_ASSOCIATED_BROKER, null, jsonObject_json, new Callback() {
                @Override
                public void onSuccess(Object mResult) throws Exception {
                    if (!isAdded()) return;

                    // The raw reply is parsed with Gson into Response to read its code and
                    // message.
                    Response response = GsonUtils.fromJson(mResult.toString(), Response.class);
                    if (response.responseCode == 1) {
                        // On success the list is reloaded from the server rather than dropping the
                        // row locally, so the screen shows what the server now holds.
                        callUserAssociatedDematApi();
                        Utility.hideLoadingDialog(getChildFragmentManager());

                        Utility.showSnackBar(getMLayoutDataView(), response.responseMessage);
                    } else {
                        Utility.hideLoadingDialog(getChildFragmentManager());

                        Utility.showSnackBar(getMLayoutDataView(), response.responseMessage);
                    }


                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) return;
                    Utility.hideLoadingDialog(getChildFragmentManager());

                    showMessageOnError();


                }
            });
        } catch (Exception e) {

            // Failures while building or posting the request are only logged.
            Utility.showLog("error", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair triggers a reload; other results are ignored.
        if (requestCode == 1 && resultCode == 101) {
            callUserAssociatedDematApi();
        }
    }

    /**
     * Returns the field itself, not a copy, so the adapter starts out holding that same empty
     * list.
     */
    private List<BrokerInfo> getBrokerList() {
        return userAssociatedDematAccounts;
    }

}
