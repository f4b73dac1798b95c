/*
 * Lets a user link a broker or demat account, or ask for an unlisted broker to be associated. The
 * intent's ADD_ACCOUNT_TYPE picks the broker list (0, SystemType.BOSS) or the demat list (any
 * other value, EDSS), and listType switches between two modes that share one RecyclerView. In
 * associated mode, manageLayout builds the adapter from database brokers the user has not yet
 * added; tapping one opens AddNewBrokerAccountFragment, whose brokerAdded callback closes the
 * screen with a result. In unassociated mode, brokers are multi-selected and sent as a request.
 * Back leaves unassociated mode first and closes the screen only from associated mode.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.BrokerListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.AddNewBrokerAccountFragment;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Response;
import com.pelvavia.model.SystemType;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBrokerActivity extends BaseActivity implements AddNewBrokerAccountFragment.BrokerAddListener {

  public static final String ADD_ACCOUNT_TYPE = "ADD_ACCOUNT_TYPE";
  public static final String USER_ADDED_BROKERS = "USER_ADDED_BROKERS";
  public static final String USER_ID = "USER_ID";
  public static final int ASSOCIATED_LIST_TYPE = 0;
  public static final int UNASSOCIATED_LIST_TYPE = 1;
  private Toolbar toolbar;
  /**
   * 0 means broker accounts (BOSS lists, broker titles); any other value means demat accounts
   * (EDSS).
   */
  private int addAccountType;
  private RecyclerView rvBrokerList;
  private Button btnSendRequest;
  private TextView txtTapToSendRequest;
  private TextView toolbarTitle;

  /**
   * Starts at 0 (ASSOCIATED_LIST_TYPE). Only the request text and onBackPressed change it, and
   * each change is followed by manageLayout so the adapter matches the mode.
   */
  private int listType;
  private SearchView searchView;
  private BrokerInfo selectedBrokerInfo;
  /**
   * Read by finish() to choose the result code. Broker takes precedence over demat if both are
   * set.
   */
  private Boolean newBrokerAccountAdded = false;
  private Boolean newDematAccountAdded = false;
  private LinearLayout llRequestUnassciatedBrokerLayout;
  private LinearLayout llWrapperLayout;
  private TextView txtUnableToFind;
  /**
   * Brokers the user already has, replaced in onCreate by the USER_ADDED_BROKERS extra. Associated
   * mode subtracts them from the database list.
   */
  private List<BrokerInfo> userSelectedBrokerList = new ArrayList<>();


  private View.OnClickListener requestTxtClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      listType = UNASSOCIATED_LIST_TYPE;
      manageLayout();
    }
  };

  private View.OnClickListener btnSendRequestClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Without a network no request is built, and the loading dialog is never shown.
      if (isNetworkAvailable())
        callRequestApi();
      else
        noInternetAccess();
    }
  };

  /**
   * Reads the checked rows from the current adapter, so it only makes sense in unassociated mode.
   * Empty selection shows a prompt and sends nothing. For example, selected ids "12" and "15" with
   * USER_ID 7 post {"brokerNo":["12","15"],"userID":7}, and a missing USER_ID extra sends -1.
   */
  private void callRequestApi() {
    try {
      BrokerListAdapter adapter = (BrokerListAdapter) rvBrokerList.getAdapter();
      List<BrokerInfo> selectedBroker = adapter.getSelectedList();

      if (selectedBroker.size() > 0) {

        Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_requesting));
        JSONObject params = new JSONObject();
        JSONArray brokerArr = new JSONArray();

        for (int i = 0; i < selectedBroker.size(); i++) {
          brokerArr.put(selectedBroker.get(i).brokerId);
        }

        params.put("brokerNo", brokerArr);
        params.put("userID", getIntent().getIntExtra(USER_ID, -1));

        api.post(Urls.REQUEST_BROKER_ASSOCIATION, null, params, new Callback() {
          @Override
          public void onSuccess(Object mResult) throws Exception {
            // The server's message is shown as-is, whatever its response code.
            Response response = GsonUtils.fromJson(mResult.toString(), Response.class);
            Utility.hideLoadingDialog(getSupportFragmentManager());
            Utility.showSnackBar(rvBrokerList, response.responseMessage);
          }

          @Override
          public void onError(String error) {
            Utility.hideLoadingDialog(getSupportFragmentManager());
            Utility.showSnackBar(rvBrokerList, getString(R.string.text_error_contacting_server));
          }
        });
      } else {
        Utility.showSnackBar(rvBrokerList, getString(R.string.please_select_items));
      }
    } catch (Exception e) {
      // Covers failures in the adapter cast or the JSON building. Hiding the dialog here also runs
      // when the failure came before the dialog was shown.
      Utility.hideLoadingDialog(getSupportFragmentManager());
    }


  }

  private BrokerListAdapter.BrokerSelectionListener brokerSelectionListener = new BrokerListAdapter.BrokerSelectionListener() {
    @Override
    public void brokerSelected(Object brokerInfo) {

      // Kept in a field as well as passed in the bundle. The fragment receives the broker, the
      // account type as BROKER_TYPE and the user id (-1 if absent), and reports back through
      // brokerAdded.
      selectedBrokerInfo = (BrokerInfo) brokerInfo;
      AddNewBrokerAccountFragment addNewBrokerAccountFragment = new AddNewBrokerAccountFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("BROKER_INFO_OBJECT", selectedBrokerInfo);
      bundle.putInt("BROKER_TYPE", addAccountType);
      bundle.putInt(USER_ID, getIntent().getIntExtra(USER_ID, -1));
      addNewBrokerAccountFragment.setArguments(bundle);
      addNewBrokerAccountFragment.show(getSupportFragmentManager(), "add new broker");
    }

  };


  /**
   * Submit and every keystroke both go to manageFilter, so the list filters live as the user
   * types.
   */
  private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
    @Override
    public boolean onQueryTextSubmit(String query) {
      manageFilter(query);
      return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
      manageFilter(newText);

      return true;
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_broker);
    // Defaults to 0, the broker flow, when the extra is missing.
    addAccountType = getIntent().getIntExtra(ADD_ACCOUNT_TYPE, 0);
    userSelectedBrokerList = getIntent().getParcelableArrayListExtra(USER_ADDED_BROKERS);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reports a screen view to Google Analytics under geToolbarTitle() each time the screen comes
    // to the foreground.
    tracker.setScreenName(geToolbarTitle());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  public void initViews() {

    toolbar = findViewById(R.id.toolbar);
    toolbarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    rvBrokerList = findViewById(R.id.rvBrokerList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvBrokerList.setLayoutManager(layoutManager);
    rvBrokerList.addItemDecoration(
      new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
    llRequestUnassciatedBrokerLayout = findViewById(R.id.llRequestUnassciatedBrokerLayout);
    llWrapperLayout = findViewById(R.id.llWrapperLayout);
    txtUnableToFind = findViewById(R.id.txtUnableToFind);
    //request sending button and listener
    txtTapToSendRequest = findViewById(R.id.txtTapToSendRequest);
    txtTapToSendRequest.setOnClickListener(requestTxtClickListener);
    btnSendRequest = findViewById(R.id.btnSendRequest);
    btnSendRequest.setOnClickListener(btnSendRequestClickListener);
    // Builds the first list, in associated mode, once every view it touches has been found.
    manageLayout();
  }


  //set data to list
  private void setValueInList() {

    switch (listType) {
      case ASSOCIATED_LIST_TYPE: {
        // Only associated mode gets a selection listener, so only there does a tap open the
        // add-account dialog.
        BrokerListAdapter adapter = new BrokerListAdapter(this, getBrokerListBasedOnType(userSelectedBrokerList), listType, brokerSelectionListener);
        rvBrokerList.setAdapter(adapter);
        break;
      }
      case UNASSOCIATED_LIST_TYPE: {
        // A null listener leaves taps to the adapter's own selection, which callRequestApi later
        // reads with getSelectedList.
        BrokerListAdapter adapter = new BrokerListAdapter(this, getBrokerListBasedOnType(userSelectedBrokerList), listType, null);
        rvBrokerList.setAdapter(adapter);
        break;
      }
    }
  }

  /**
   * Refreshes the toolbar, the request controls and the adapter for the current listType and
   * addAccountType.
   */
  private void manageLayout() {
    // The menu, and so searchView, may not exist yet on the first call from onCreate. Collapsing
    // it keeps an old query from showing over the newly built, unfiltered adapter.
    if (searchView != null) {
      searchView.onActionViewCollapsed();
      invalidateOptionsMenu();
    }

    if (listType == ASSOCIATED_LIST_TYPE) {
      toggleBtn(false);
    } else {
      toggleBtn(true);
    }

    llRequestUnassciatedBrokerLayout.setVisibility(View.VISIBLE);
    if (addAccountType == 0) {
      toolbarTitle.setText(getString(R.string.add_broker));
      txtUnableToFind.setText(getString(R.string.unable_find_broker));
    } else {
      toolbarTitle.setText(getString(R.string.add_demat_account));
      txtUnableToFind.setText(getString(R.string.unable_to_find_demat_participants));
    }

    // Unassociated mode overrides the broker or demat title set just above.
    if (listType == UNASSOCIATED_LIST_TYPE) {
      toolbarTitle.setText(R.string.unassociated_brokers);
    }

    toolbarTitle.setVisibility(View.VISIBLE);

    //set value of list
    setValueInList();
  }

  //on/off request btn
  public void toggleBtn(boolean flag) {
    // true (unassociated mode) hides the wrapper layout and shows the send button; false does the
    // reverse.
    if (flag) {
      llWrapperLayout.setVisibility(View.GONE);
      btnSendRequest.setVisibility(View.VISIBLE);
    } else {
      llWrapperLayout.setVisibility(View.VISIBLE);
      btnSendRequest.setVisibility(View.GONE);
    }
  }


  /**
   * Associated mode: brokers from the database minus those already added, matched by brokerId
   * ignoring case. For example, database ids [A, B, C] and an added b give [A, C]. The break after
   * remove stops the inner loop at once, so the list is not iterated after it changes and each
   * added broker removes at most one entry. Unassociated mode ignores the argument and returns the
   * database's unassociated list.
   */
  public List<BrokerInfo> getBrokerListBasedOnType(List<BrokerInfo> alreadyAssociatedList) {

    if (listType == ASSOCIATED_LIST_TYPE) {
      List<BrokerInfo> brokerList;
      if (addAccountType == 0) {
        brokerList = mDatabaseManager.getBrokerList(SystemType.BOSS);
      } else {
        brokerList = mDatabaseManager.getBrokerList(SystemType.EDSS);
      }

      for (BrokerInfo associatedBroker : alreadyAssociatedList) {
        for (BrokerInfo brokerInfo : brokerList) {
          if (associatedBroker.brokerId.equalsIgnoreCase(brokerInfo.brokerId)) {
            brokerList.remove(brokerInfo);
            break;
          }
        }
      }
      return brokerList;
    } else {
      if (addAccountType == 0) {
        return mDatabaseManager.getUnAssociatedList(SystemType.BOSS);
      } else {
        return mDatabaseManager.getUnAssociatedList(SystemType.EDSS);
      }
    }


  }


  /**
   * Sets the flag and closes at once, so the flag is set before finish() picks the result code.
   */
  public void setNewBrokerAccountAdded(Boolean value) {
    newBrokerAccountAdded = value;
    finish();
  }

  /**
   * Every way out, back navigation included, passes through here, so a result code is always set:
   * new broker, else new demat, else 102.
   */
  @Override
  public void finish() {
    if (newBrokerAccountAdded) {
      setResult(Constants.RESULT_CODE_NEW_BROKER_ACCOUNT_ADDED);
    } else if (newDematAccountAdded) {
      setResult(Constants.RESULT_CODE_NEW_DEMAT_ACCOUNT_ADDED);
    } else {
      setResult(102);
    }
    super.finish();
  }

  public void setNewDematAccountAdded(Boolean value) {
    newDematAccountAdded = value;
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back first returns from the request list to the associated list. Only a back press from
    // associated mode closes the screen.
    if (listType == UNASSOCIATED_LIST_TYPE) {
      listType = ASSOCIATED_LIST_TYPE;
      manageLayout();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Applies the text to whichever adapter setValueInList installed last.
   */
  public void manageFilter(String newText) {
    BrokerListAdapter adapter = (BrokerListAdapter) rvBrokerList.getAdapter();
    adapter.setFilter(newText);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    MenuItem searchItem = menu.findItem(R.id.search);
    // Stored so manageLayout can collapse the search field when the mode changes.
    searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(queryTextListener);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * accountType 0 marks a broker account and any other value a demat account. Either way the screen
   * closes with the matching result.
   */
  @Override
  public void brokerAdded(int accountType) {
    if (accountType == 0) {
      newBrokerAccountAdded = true;
    } else {
      newDematAccountAdded = true;
    }
    finish();
  }
}
