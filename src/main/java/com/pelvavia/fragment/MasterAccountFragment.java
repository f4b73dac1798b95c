/*
 * Shows the master user's profile screen: their name and initial, a renewal notice when the
 * subscription is close to expiry, and a list of their clients with quota slots. On view creation
 * it reads the logged-in user and the locally stored clients and builds the list adapter. It then
 * asks the server for the current approved and pending quota counts, saves them on the user and
 * refreshes the adapter. Adapter clicks start activities through the parent fragment, and their
 * results come back in onActivityResult, which updates the list, the quota counts and the local
 * store. The add-account menu item is visible only while the user has no approved or pending
 * quota.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelvavia.R;
import com.pelvavia.activity.AccountInfoActivity;
import com.pelvavia.activity.AddAccountActivity;
import com.pelvavia.activity.AddClientActivity;
import com.pelvavia.adapter.SubscribedUserListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.Response;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MasterAccountFragment extends BaseMyProfileFragment implements SubscribedUserListAdapter.AddAccountClickListener, SubscribedUserListAdapter.AddClientClickListener, SubscribedUserListAdapter.ClientClickListener, SubscribedUserListAdapter.PendingClientClickListener, SubscribedUserListAdapter.RenewClientClickListener {

    /**
     * Request codes passed to the parent fragment's startActivityForResult; onActivityResult
     * switches on them, so they must stay distinct.
     */
    private static final int REQUEST_CODE_ADD_CLIENT = 1;
    private static final int REQUEST_CODE_EDIT_PROFILE = 2;
    /**
     * Backs the adapter: loaded from the local database in onViewCreated, appended to after a
     * client is added, and replaced after a profile edit result.
     */
    private ArrayList<Client> clientList;
    private RecyclerView rvAccountMaster;
    private SubscribedUserListAdapter subscribedUserListAdapter;
    private RelativeLayout rlMasterInfoContainer;
    private TextView txtMasterFullName;
    private TextView txtMasterInitial;
    /**
     * User read once in onViewCreated; onResume, initUI and the menu visibility check use this
     * field, while setFieldsByLoggedInUser and getUserList fetch the user from application again.
     */
    private LoggedInUser loggedInUser;
    /**
     * Set in onPrepareOptionsMenu by matching titles; it stays null until then, and
     * changeAddAccountMenuVisibility checks for that.
     */
    private MenuItem addAccountMenu;
    private View.OnClickListener masterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent editIntent = new Intent(getActivity(), AccountInfoActivity.class);
            editIntent.putExtra("IS_MASTER_USER", true);
            // Launched from the parent fragment, so the result is delivered to the parent with
            // REQUEST_CODE_EDIT_PROFILE.
            getParentFragment().startActivityForResult(editIntent, REQUEST_CODE_EDIT_PROFILE);
        }
    };

    /**
     * Root view, used for snackbars and for the banner divider lookup in setViewsByRemainingDays.
     */
    private View view;
    private TextView txtRemainingDays;
    private Button btnRenew;

    public MasterAccountFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_profile_master_account, container, false /* attachToRoot */);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be assigned before initUI, because setViewsByRemainingDays reads this.view.
        this.view = view;
        loggedInUser = application.getLoggedInUser();
        // Loaded before initUI, which hands this list to the adapter.
        clientList = DatabaseManager.getInstance(getActivity()).getClientsList();
        initUI(view);
        setFieldsByLoggedInUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setFieldsByLoggedInUser() {
        // Reads the user from application rather than the field, so the name shown after an edit
        // result comes from the current stored user.
        LoggedInUser loggedInUser = application.getLoggedInUser();
        txtMasterFullName.setText(loggedInUser.getFullName());
        txtMasterInitial.setText(Utility.getInitialFromName(loggedInUser.getFullName()));
    }

    private void initUI(View view) {
        setToolbarTitle(getString(R.string.text_my_profile));

        txtMasterFullName = (TextView) view.findViewById(R.id.txtMasterFullName);
        txtMasterInitial = (TextView) view.findViewById(R.id.txtMasterInitial);
        txtRemainingDays = (TextView) view.findViewById(R.id.txt_remaining_days);
        btnRenew = (Button) view.findViewById(R.id.btn_renew);
        // The renew button forwards to the parent only if the parent implements
        // RenewButtonClickLister; otherwise the tap does nothing.
        btnRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof RenewButtonClickLister) {
                    RenewButtonClickLister renewButtonClickLister = (RenewButtonClickLister) getParentFragment();
                    renewButtonClickLister.onRenewButtonClicked(v);
                }
            }
        });

        // The expiry date is passed to Date's long constructor, so getExpiryDate is a millisecond
        // timestamp.
        int remainingDays = DateUtility.getDateDifferenceInDays(new Date(), new Date(loggedInUser.getExpiryDate()));
        setViewsByRemainingDays(remainingDays);

        rvAccountMaster = (RecyclerView) view.findViewById(R.id.rvAccountMaster);
        subscribedUserListAdapter = new SubscribedUserListAdapter(clientList);
        // Starts with the cached quota counts; getUserList overwrites them once the server
        // responds.
        subscribedUserListAdapter.setNoOfPendingQuotas(loggedInUser.getPendingClients());
        subscribedUserListAdapter.setNoOfApprovedQuotas(loggedInUser.getApprovedClients());
        subscribedUserListAdapter.setAddClientClickListener(this);
        subscribedUserListAdapter.setClientClickListener(this);
        subscribedUserListAdapter.setPendingClientClickListener(this);
        subscribedUserListAdapter.setRenewClientClickListener(this);
        rvAccountMaster.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAccountMaster.setAdapter(subscribedUserListAdapter);
        rlMasterInfoContainer = (RelativeLayout) view.findViewById(R.id.rlMasterInfoContainer);
        rlMasterInfoContainer.setOnClickListener(masterClickListener);

        subscribedUserListAdapter.setAddAccountClickListener(this);
        // Runs last so that the adapter exists when the callback updates it.
        getUserList();
    }

    private void getUserList() {
        // The dialog is hidden on every callback path, except when the fragment is no longer added
        // and the callback returns early.
        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_fetching_user_list));
        api.getQuotasInfo(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                // The reply can arrive after the fragment is detached; returning here avoids
                // touching getChildFragmentManager and the view then.
                if (!isAdded()) return;

                Utility.hideLoadingDialog(getChildFragmentManager());
                Response infoResponse = (Response) GsonUtils.fromJson(response.toString(), Response.class);
                // A responseCode of 1 takes the success path; any other code shows the server's
                // responseMessage instead.
                if (infoResponse.responseCode == 1) {

                    LoggedInUser loggedInUser = application.getLoggedInUser();
                    // getJSONObject and getInt throw JSONException if UserQuota or its keys are
                    // missing, and onSuccess passes that out because it declares throws Exception.
                    JSONObject userQuota = response.getJSONObject("UserQuota");
                    loggedInUser.setApprovedClients(userQuota.getInt("ApprovedQuota"));
                    loggedInUser.setPendingClients(userQuota.getInt("PendingQuota"));
                    application.setLoggedInUser(loggedInUser, true);

                    // Adapter and menu updates are posted through runInUiThread rather than run
                    // directly in the callback.
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            subscribedUserListAdapter.setNoOfPendingQuotas(loggedInUser.getPendingClients());
                            subscribedUserListAdapter.setNoOfApprovedQuotas(loggedInUser.getApprovedClients());
                            subscribedUserListAdapter.notifyDataSetChanged();
                            changeAddAccountMenuVisibility();
                        }
                    });
                } else {
                    Utility.showSnackBar(MasterAccountFragment.this.view, infoResponse.responseMessage);
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (!isAdded()) return;

                Utility.showSnackBar(MasterAccountFragment.this.view, errorMessage);
                Utility.hideLoadingDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * Within seven days of expiry the text, the divider with id dummy and the renew button are
     * shown; otherwise all three are hidden and the text cleared. For example, 7 shows the banner,
     * 8 hides it, and a negative count for an expired account also shows it.
     */
    private void setViewsByRemainingDays(int remainingDays) {
        View view = this.view.findViewById(R.id.dummy);
        if (remainingDays <= 7) {
            txtRemainingDays.setText(Utility.getRemainingDaysText(getContext(), remainingDays));
            txtRemainingDays.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            btnRenew.setVisibility(View.VISIBLE);
        } else {
            txtRemainingDays.setText("");
            txtRemainingDays.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            btnRenew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the quota counts from loggedInUser on each resume and re-evaluates the
        // add-account menu item.
        subscribedUserListAdapter.setNoOfApprovedQuotas(loggedInUser.getApprovedClients());
        subscribedUserListAdapter.setNoOfPendingQuotas(loggedInUser.getPendingClients());
        subscribedUserListAdapter.notifyDataSetChanged();
        changeAddAccountMenuVisibility();
    }

    @Override
    public void onAddAccountClicked() {
        // The network is checked here and again in addAccount, which onItemSelected calls
        // directly.
        if (isNetworkAvailable()) {
            addAccount();
        } else {
            Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void addAccount() {
        if (isNetworkAvailable()) {
            // Started without a request code, so onActivityResult has no case for it.
            startActivity(new Intent(getActivity(), AddAccountActivity.class));
        } else {
            Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddClientClicked(int position) {
        addClient();
    }

    private void addClient() {
        Intent addClientIntent = new Intent(getActivity(), AddClientActivity.class);
        // The result comes back with REQUEST_CODE_ADD_CLIENT.
        getParentFragment().startActivityForResult(addClientIntent, REQUEST_CODE_ADD_CLIENT);
    }

    @Override
    public void onClientClicked(int position) {
        Intent clientInfoIntent = new Intent(getActivity(), AccountInfoActivity.class);
        clientInfoIntent.putExtra("IS_MASTER_USER", false);
        // The adapter position indexes clientList directly, so client rows must sit at the same
        // indices as in clientList.
        clientInfoIntent.putExtra("CLIENT_OBJECT", clientList.get(position));
        getParentFragment().startActivityForResult(clientInfoIntent, REQUEST_CODE_EDIT_PROFILE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Compares every item title with getMenuText; if several match, the last one is kept.
        for (int i = 0; i < menu.size(); i++) {
            if (getMenuText().equals(String.valueOf(menu.getItem(i).getTitle()))) {
                addAccountMenu = menu.getItem(i);
            }
        }
        changeAddAccountMenuVisibility();
    }

    private void changeAddAccountMenuVisibility() {
        if (addAccountMenu != null) {
            // Visible only when approved plus pending is zero; with 2 approved and 0 pending the
            // sum is 2, so the item is hidden.
            addAccountMenu.setVisible((loggedInUser.getApprovedClients() + loggedInUser.getPendingClients()) > 0 ? false : true);
        }
    }

    @Override
    public String getMenuText() {
        return getString(R.string.text_add_account);
    }

    @Override
    public void onItemSelected() {
        // Menu selection goes through addAccount, which shows a snackbar when offline.
        addAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_CLIENT:
                    // The result intent is expected to carry the created client as a parcelable
                    // under new_client.
                    Bundle extras = data.getExtras();
                    Client newClient = extras.getParcelable("new_client");
                    clientList.add(newClient);
                    // Each added client uses one approved slot: 3 approved becomes 2, and the
                    // updated user is stored in application before the client is saved locally.
                    loggedInUser.setApprovedClients(loggedInUser.getApprovedClients() - 1);
                    application.setLoggedInUser(loggedInUser, true);

                    DatabaseManager.getInstance(getActivity()).storeClient(newClient);

                    subscribedUserListAdapter.setNoOfApprovedQuotas(loggedInUser.getApprovedClients());
                    // Only the appended row, at clientList.size() - 1, is notified.
                    subscribedUserListAdapter.notifyItemChanged(clientList.size() - 1);
                    Utility.showSnackBar(MasterAccountFragment.this.view, getString(R.string.text_client_added));
                    changeAddAccountMenuVisibility();
                    break;
                case REQUEST_CODE_EDIT_PROFILE:
                    setFieldsByLoggedInUser();
                    // Reloads the whole list from the database, since the edit screen may have
                    // changed any client.
                    clientList = DatabaseManager.getInstance(getContext()).getClientsList();
                    subscribedUserListAdapter.setSubscribedUsers(clientList);
                    subscribedUserListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onPendingClientClicked() {
        // Pending quota rows show only a message and open no screen.
        Utility.showSnackBar(view, getString(R.string.text_account_purchase_pending));
    }

    @Override
    public void onRenewClicked(int position, View view) {
        if (getParentFragment() instanceof RenewButtonClickLister) {
            RenewButtonClickLister renewButtonClickLister = (RenewButtonClickLister) getParentFragment();
            renewButtonClickLister.onRenewButtonClicked(view);
        }
    }

    /**
     * Implemented by the parent fragment to handle renew taps from both the banner button and list
     * rows.
     */
    public interface RenewButtonClickLister {
        void onRenewButtonClicked(View view);
    }
}
