/*
 * Lists the brokers (or demat participants) linked to one client and lets the user link or unlink
 * them. The intent picks the account type (0 for brokers, sent as "BOSS", otherwise "EDSS") and
 * the client; setup fetches the server's associated list, which is merged with locally stored
 * brokers of the same type that are not yet associated and handed to the adapter. Adapter clicks
 * open a remove confirmation or an add/associate dialog; a successful remove or add refetches the
 * list and records which account type changed. finish turns that record into the result code
 * returned to the caller.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.AddedBrokerRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.AddNewBrokerAccountFragment;
import com.pelvavia.dialogs.AssociateUnassociatedBrokerDialogFragment;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.Response;
import com.pelvavia.model.SystemType;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Type;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.BrokerListDividerItemDecorator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddedBrokersActivity extends BaseActivity implements AddedBrokerRecyclerAdapter.BrokerRemoveClickListener, AddedBrokerRecyclerAdapter.UserAssociateClickListener, AddedBrokerRecyclerAdapter.UnAssociatedBrokerClickListener, AddNewBrokerAccountFragment.BrokerAddListener {
    /**
     * Selectors for getBrokerListBasedOnType: associated means local brokers not yet linked,
     * unassociated means the database's unassociated list.
     */
    public static final int ASSOCIATED_LIST_TYPE = 0;
    public static final int UNASSOCIATED_LIST_TYPE = 1;
    Client user;
    private RecyclerView rvAddedBrokers;
    /**
     * 0 selects broker accounts (BOSS); any other value selects demat participants (EDSS); this
     * drives titles, request types, database queries and dialog arguments.
     */
    private int addAccountType;
    private AddedBrokerRecyclerAdapter addedBrokerRecyclerAdapter;
    /**
     * Set by setCallbackStatus and read in finish; at most one is true after any call, the most
     * recent change winning.
     */
    private Boolean newBrokerAccountAdded = false;
    private Boolean newDematAccountAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_brokers);
        addAccountType = getIntent().getIntExtra("ADD_ACCOUNT_TYPE", 0);
        user = getIntent().getParcelableExtra("client");
        initViews();
    }

    private void initViews() {
        super.initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (addAccountType == 0)
            setCustomToolbarTitle(toolbar, getString(R.string.text_added_brokers), null);
        else
            setCustomToolbarTitle(toolbar, getString(R.string.text_added_demat_participants), null);

        rvAddedBrokers = (RecyclerView) findViewById(R.id.rvAddedBrokers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAddedBrokers.setLayoutManager(linearLayoutManager);
        rvAddedBrokers.addItemDecoration(
                new BrokerListDividerItemDecorator(this, LinearLayoutManager.VERTICAL));
        // Starts empty; the list arrives once the associated-broker request completes.
        addedBrokerRecyclerAdapter = new AddedBrokerRecyclerAdapter(new ArrayList(), addAccountType);
        addedBrokerRecyclerAdapter.setBrokerRemoveClickListener(this);
        addedBrokerRecyclerAdapter.setUserAssociateClickListener(this);
        addedBrokerRecyclerAdapter.setUnAssociatedBrokerClickListener(this);
        rvAddedBrokers.setAdapter(addedBrokerRecyclerAdapter);
        callUserAssociatedBrokerApi();
    }

    private void callUserAssociatedBrokerApi() {
        try {
            showLoading();
            JSONObject json_object = new JSONObject();
            json_object.put("userID", user.getId());
            // Any non-zero account type requests EDSS records, matching the branches used for the
            // title and database lookups.
            if (addAccountType == 0) {
                json_object.put("type", "BOSS");
            } else {
                json_object.put("type", "EDSS");
            }
            api.post(Urls.GET_USER_ASSOCIATED_BROKER, null, json_object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    Utility.showLog("", result.toString());
                    // Response code 1 carries the associated brokers; 13 is treated as none, still
                    // showing the unassociated local brokers; any other code shows the server's
                    // message as an error.
                    if (result.getInt("responseCode") == 1) {
                        JSONArray response = result.getJSONArray("objAssociateBroker");
                        final List userAssociatedBrokersList = getUserAssociatedBrokersList(response);
                        setBrokerList(userAssociatedBrokersList);
                    } else if (result.getInt("responseCode") == 13) {
                        setBrokerList(new ArrayList<BrokerInfo>());
                    } else
                        showErrorLoading(result.getString("responseMessage"));
                }

                @Override
                public void onError(String message) {
                    showDataView();
                    Utility.showSnackBar(mLayoutDataView, message);
                }
            });
        } catch (Exception e) {
            showDataView();
        }
    }

    private void setBrokerList(final List<BrokerInfo> userAssociatedBrokerList) {
        // Posted to the main thread so the adapter and views are updated there, whichever thread
        // the callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Associated brokers come first, then local brokers of the same type not yet
                // linked. Example: server returns X, database holds X and Y, so the adapter gets X
                // (associated) followed by Y.
                List<BrokerInfo> updatedList = new ArrayList<>();
                updatedList.addAll(userAssociatedBrokerList);
                updatedList.addAll(getBrokerListBasedOnType(userAssociatedBrokerList, ASSOCIATED_LIST_TYPE));
                addedBrokerRecyclerAdapter.setBrokerList(updatedList);
                showDataView();
            }
        });
    }

    /**
     * Builds BrokerInfo entries marked associated from the server array. A bad entry stops
     * parsing, and the return in finally hands back the brokers parsed before it, so the result is
     * never null.
     */
    public List getUserAssociatedBrokersList(JSONArray response) {
        List userAssociatedBrokerList = new ArrayList();
        try {
            try {
                for (int i = 0; i < response.length(); i++) {
                    BrokerInfo brokerInfo = new BrokerInfo();
                    JSONObject object = response.getJSONObject(i);
                    brokerInfo.brokerInfoId = object.getInt("BrokerInfoID");
                    brokerInfo.brokerId = object.getString("BrokerNo");
                    brokerInfo.brokerName = object.getString("BrokerName");
                    brokerInfo.type = object.getString("Type");
                    brokerInfo.isAssociated = true;
                    userAssociatedBrokerList.add(brokerInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return userAssociatedBrokerList;
        }
    }

    public List<BrokerInfo> getBrokerListBasedOnType(List<BrokerInfo> userAssociatedBrokerList, int type) {
        if (type == ASSOCIATED_LIST_TYPE) {
            List<BrokerInfo> userAssociatedList;
            if (addAccountType == 0) {
                // The database list is changed in place below, so only the list returned by this
                // call is affected.
                userAssociatedList = mDatabaseManager.getBrokerList(SystemType.BOSS);
            } else {
                userAssociatedList = mDatabaseManager.getBrokerList(SystemType.EDSS);
            }
            // Drop brokers the user is already associated with
            for (BrokerInfo userAssociatedBroker : userAssociatedBrokerList) {
                for (BrokerInfo brokerInfo : userAssociatedList) {
                    // Matches on broker number, ignoring case; only the first matching database
                    // entry is removed per associated broker.
                    if (userAssociatedBroker.brokerId.equalsIgnoreCase(brokerInfo.brokerId)) {
                        userAssociatedList.remove(brokerInfo);
                        // Leaving the inner loop right after remove means its iterator is never
                        // advanced again, which avoids a ConcurrentModificationException.
                        break;
                    }
                }
            }
            return userAssociatedList;
        } else {
            // Unassociated branch: returned as is, without filtering against the server list.
            if (addAccountType == 0) {
                return mDatabaseManager.getUnAssociatedList(SystemType.BOSS);
            } else {
                return mDatabaseManager.getUnAssociatedList(SystemType.EDSS);
            }
        }
    }

    private void confirmRemoveBroker(final BrokerInfo removedbrokerInfo) {
        final ConfirmationDialogFragment brokerRemoveConfDialog = new ConfirmationDialogFragment();
        brokerRemoveConfDialog.setTitle(getString(R.string.text_broker_remove_title));
        brokerRemoveConfDialog.setMessage(getString(R.string.text_broker_remove_message));
        brokerRemoveConfDialog.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts so the loading dialog shown by the removal
                // call is not behind it.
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
        brokerRemoveConfDialog.show(getSupportFragmentManager(), null);
    }

    private void callRemoveAssociatedBroker(final BrokerInfo removeBroker) {
        try {
            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.removing));
            JSONObject job_object = new JSONObject();
            job_object.put("userID", user.getId());
            job_object.put("brokerInfoID", removeBroker.brokerInfoId);
            Utility.showLog("Json_object", job_object.toString());
            // Every path through the callback hides the loading dialog opened above and shows a
            // snackbar with the server or error message.
            api.post(Urls.REMOVE_ASSOCIATED_BROKER, null, job_object, new Callback() {
                @Override
                public void onSuccess(Object result) throws Exception {
                    Response response = GsonUtils.fromJson(result.toString(), Response.class);
                    if (response.responseCode == 1) {
                        // The removed broker's type string decides which change flag finish
                        // reports; the list is then refetched to drop the broker.
                        setCallbackStatus(Type.getTypeFromString(removeBroker.type));
                        callUserAssociatedBrokerApi();
                        Utility.hideLoadingDialog(getSupportFragmentManager());
                        Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                    } else {
                        Utility.hideLoadingDialog(getSupportFragmentManager());
                        Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                    }
                }

                @Override
                public void onError(String message) {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, message);
                }
            });
        } catch (Exception e) {
            // Errors building the request are only logged, and the loading dialog opened above
            // stays on screen in that case.
            Utility.showLog("error", e.getMessage());
        }
    }


    @Override
    public void removeClicked(Object removeItemClick) {
        confirmRemoveBroker((BrokerInfo) removeItemClick);
    }

    @Override
    public void userAssociationClicked(Object item) {
        // Passes the broker, account type and client id to the add dialog, which reports back
        // through brokerAdded. Integer.parseInt throws if the client id is not a numeric string.
        BrokerInfo brokerInfo = (BrokerInfo) item;
        AddNewBrokerAccountFragment addNewBrokerAccountFragment = new AddNewBrokerAccountFragment();
        addNewBrokerAccountFragment.setBrokerAddListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BROKER_INFO_OBJECT", brokerInfo);
        bundle.putInt("BROKER_TYPE", addAccountType);
        bundle.putInt("USER_ID", Integer.parseInt(user.getId()));
        addNewBrokerAccountFragment.setArguments(bundle);
        addNewBrokerAccountFragment.show(getSupportFragmentManager(), "add new broker");
    }

    @Override
    public void unAssociatedBrokerClicked(Object item) {
        BrokerInfo brokerInfo = (BrokerInfo) item;
        // Unlike the add dialog, no listener is set here, so this path never refetches the list or
        // updates the result flags.
        AssociateUnassociatedBrokerDialogFragment associateUnassociatedBrokerDialogFragment = new AssociateUnassociatedBrokerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BROKER_INFO_OBJECT", brokerInfo);
        bundle.putInt("BROKER_TYPE", addAccountType);
        bundle.putInt("USER_ID", Integer.parseInt(user.getId()));
        associateUnassociatedBrokerDialogFragment.setArguments(bundle);
        associateUnassociatedBrokerDialogFragment.show(getSupportFragmentManager(), AssociateUnassociatedBrokerDialogFragment.class.getSimpleName());
    }


    @Override
    public void brokerAdded(int type) {
        // Refetches so the newly added account shows as associated, then records its type for the
        // result code.
        callUserAssociatedBrokerApi();
        setCallbackStatus(type);
    }

    public void setCallbackStatus(int type) {
        // Type 0 marks a broker account change; any other value marks a demat change, always
        // clearing the other flag.
        if (type == 0) {
            newBrokerAccountAdded = true;
            newDematAccountAdded = false;
        } else {
            newDematAccountAdded = true;
            newBrokerAccountAdded = false;
        }
    }

    @Override
    public void finish() {
        // Reports what changed to the caller; if nothing changed, the literal result code 102 is
        // set.
        if (newBrokerAccountAdded)
            setResult(Constants.RESULT_CODE_NEW_BROKER_ACCOUNT_ADDED);
        else if (newDematAccountAdded)
            setResult(Constants.RESULT_CODE_NEW_DEMAT_ACCOUNT_ADDED);
        else
            setResult(102);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The adapter receives the search view so typed queries act on the broker list it holds.
        addedBrokerRecyclerAdapter.syncWithSearchView(searchView);
        return super.onCreateOptionsMenu(menu);
    }
}
