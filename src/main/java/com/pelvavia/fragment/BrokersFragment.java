/*
 * Shows the broker accounts tied to the user of the hosting AccountInfoActivity in a list, and
 * lets the user remove one after a confirmation dialog. onActivityCreated builds the adapter over
 * the userAssociatedBrokers list, gives it the activity's user id and client, and starts the first
 * fetch. Swipe-to-refresh and the reload button fetch again only when the network is available.
 * Server callbacks post their results to the main thread before touching the adapter, and a
 * successful removal triggers a fresh fetch. Several methods cast getActivity() to
 * AccountInfoActivity, so the fragment only works inside that activity.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.AccountInfoActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.SelectedBrokerListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Response;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrokersFragment extends BaseFragment {

    RecyclerView rvSelectedBrokerList;
    SelectedBrokerListAdapter selectedBrokerListAdapter;
    LinearLayout lleditInfoButtonLayout;
    PelvaViaApplication pelvaViaApplication;
    Button btnAddBrokerAccount;
    /**
     * Starts empty so the adapter built in onActivityCreated gets a non-null list; each successful
     * fetch replaces this field with the list built by the activity and passes it to
     * updateViewList.
     */
    List<BrokerInfo> userAssociatedBrokers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        PreferenceManager.getDefaultSharedPreferences(mContext).
                getString("logged_user_auth_token", "");
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view  = inflater.inflate(R.layout.fragment_brokers, container, false);
        // initViews runs here, before onActivityCreated, which relies on rvSelectedBrokerList
        // already being assigned when it sets the adapter.
        initViews(view);
        return view;
    }

    public void initViews(final View view)
    {
        super.initView(view);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

        rvSelectedBrokerList = view.findViewById(R.id.rvSelectedBrokerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvSelectedBrokerList.setLayoutManager(layoutManager);

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadClicked();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The spinner is switched on explicitly so it stays visible while reloadClicked
                // sends the request or reports the missing connection.
                mSwipeRefreshLayout.setRefreshing(true);
                reloadClicked();
            }
        });
    }

    private void reloadClicked() {
        // Without a network no request is sent; the base class's no-connection handling runs
        // instead.
        if (isNetworkAvailable()) {
            callUserAssociatedBrokerApi();
        } else {
            noInternetConnectionWhenSwipeRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Broker Fragment", getClass().getSimpleName());
        // The cast requires the host activity to extend BaseActivity, because the tracked screen
        // name is taken from its toolbar title.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host is not AccountInfoActivity; user id, client and
        // request body all come from it.
        AccountInfoActivity accountInfoActivity=((AccountInfoActivity)getActivity());
        // removeBtnClickListener is a field initializer, so it already exists when it is handed to
        // the adapter here.
        selectedBrokerListAdapter = new SelectedBrokerListAdapter(getActivity(), getBrokerList(), removeBtnClickListener, 0);
        rvSelectedBrokerList.setAdapter(selectedBrokerListAdapter);
        selectedBrokerListAdapter.setUserId(accountInfoActivity.getUserId_2());
        selectedBrokerListAdapter.setClient(accountInfoActivity.getClient());
        // First load of the list; later loads come from refresh, reload, a successful removal or
        // onActivityResult.
        callUserAssociatedBrokerApi();
    }

    private void callUserAssociatedBrokerApi() {

        try {

            // The full-screen loading state is shown only while the list is empty, so a refresh of
            // a filled list keeps the rows visible.
            if( rvSelectedBrokerList.getAdapter().getItemCount()==0){
                showLoading();
            }
            // The request body is the activity's id object with type set to BOSS.
            JSONObject object = ((AccountInfoActivity)getActivity()).getJsonObjectWithId();
            object.put("type","BOSS");

            api.post(Urls.GET_USER_ASSOCIATED_BROKER, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject jsonResponse) throws Exception {
                    // The response can arrive after the fragment has been detached, so all UI work
                    // is skipped unless it is still added.
                    if (isAdded()) {
                        int responseCode = jsonResponse.getInt("responseCode");
                        // For any responseCode other than 1 the list is left unchanged, but
                        // showDataView below still runs.
                        if (responseCode == 1) {
                            final JSONArray brokerArray = jsonResponse.getJSONArray("objAssociateBroker");
                            // The adapter update is posted to the main thread, so the callback may
                            // run on any thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the fragment can be detached between
                                    // posting the runnable and running it.
                                    if (!isAdded() || getActivity() == null) return;
                                    userAssociatedBrokers = ((AccountInfoActivity) getActivity()).getBrokersList(brokerArray);
                                    selectedBrokerListAdapter.updateViewList(userAssociatedBrokers);
                                }
                            });
                        }
                        // This runs before the posted runnable, so the data view can appear
                        // briefly with the previous list.
                        showDataView();
                    }

                }

                @Override
                public void onError(String error) {
                    // showDataView runs even when the fragment is no longer added; only the
                    // snackbar is guarded.
                    showDataView();
                    if(isAdded())
                    showSnackBarOnError(error);

                }
            });
        } catch (final Exception e) {
           // A failure while building the body or sending the request ends the loading state
           // without any request.
           showDataView();
        }

    }

    private SelectedBrokerListAdapter.RemoveBtnClickListener removeBtnClickListener = new SelectedBrokerListAdapter.RemoveBtnClickListener() {
        @Override
        public void removeBtnClicked(Object object) {
            // The adapter passes a plain Object; the cast assumes each row holds a BrokerInfo.
            final BrokerInfo removedbrokerInfo = (BrokerInfo)object;
            confirmRemoveBroker(removedbrokerInfo);
        }
    };

    private void confirmRemoveBroker(final BrokerInfo removedbrokerInfo) {

        final ConfirmationDialogFragment brokerRemoveConfDialog = new ConfirmationDialogFragment();

        brokerRemoveConfDialog.setTitle(getString(R.string.text_broker_remove_title));
        brokerRemoveConfDialog.setMessage(getString(R.string.text_broker_remove_message));

        brokerRemoveConfDialog.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, since
                // callRemoveAssociatedBroker shows its own loading dialog.
                brokerRemoveConfDialog.dismiss();
                callRemoveAssociatedBroker(removedbrokerInfo);
            }
        });
        brokerRemoveConfDialog.setcancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brokerRemoveConfDialog.dismiss();
            }
        });
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // activity.
        brokerRemoveConfDialog.show(getChildFragmentManager(), null);
    }

    private void callRemoveAssociatedBroker(BrokerInfo removedbrokerInfo) {
        try {

            // The success and error callbacks both hide this loading dialog again.
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.removing));
            JSONObject object = ((AccountInfoActivity)getActivity()).getJsonObjectWithId();
            object.put("brokerInfoID", removedbrokerInfo.brokerInfoId);

            Utility.showLog("Json_object", object.toString());
            // An untyped Callback is used; the response is turned into a string and parsed with
            // Gson into Response.
            api.post(Urls.REMOVE_ASSOCIATED_BROKER, null, object, new Callback() {
                @Override
                public void onSuccess(Object jsonResponse) throws Exception {

                    if (isAdded()) {
                        String responseString = jsonResponse.toString();
                        final Response response = GsonUtils.fromJson(responseString, Response.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // On success the list is fetched again so the removed broker
                                // disappears; both branches hide the dialog and show the server's
                                // message.
                                if (response.responseCode == 1) {
                                    callUserAssociatedBrokerApi();
                                    Utility.hideLoadingDialog(getChildFragmentManager());
                                    Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                                } else {
                                    Utility.hideLoadingDialog(getChildFragmentManager());
                                    Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    // Checks both the activity and isAdded before touching the child fragment
                    // manager.
                    if (getActivity() != null && isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                        showSnackBarOnError(error);
                    }
                }
            });
        } catch (Exception ex) {
            Utility.showLog("error", ex.getMessage());
        }
    }

    /**
     * Returns the field itself, so the adapter starts with the same list object that this fragment
     * holds.
     */
    private List<BrokerInfo> getBrokerList() {
        return userAssociatedBrokers;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload the broker list after the account info edit screen reports an update
        if (requestCode == 1 && resultCode == 100) {
            callUserAssociatedBrokerApi();
        }
    }
}
