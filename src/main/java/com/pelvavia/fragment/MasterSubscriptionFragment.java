/*
 * Shows the logged-in user's subscription screen: a plan list in a RecyclerView, a radio group of
 * the same plans, the user's name, initial and expiry date, and a pending-verification marker.
 * Plans are fetched once the activity is created, and success and failure both chain into
 * callSubscriptionStatusApi. That call stores the latest status on application and then enables or
 * disables the radio buttons. A plan picked in either the radio group or the adapter goes into
 * selectedSubscriptionPlan and into SharedPreferenceSubscriptionAmountDetail. Continue opens
 * RenewActivity with request code 200, and onActivityResult turns its result into a confirmation
 * dialog. The flags isSubscriptionPlanLoaded, apiCallInProgress and isSubscriptionStatusFetched
 * are shared between these callbacks to gate retries and the default selection.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.RenewActivity;
import com.pelvavia.activity.SubscriptionHistoryActivity;
import com.pelvavia.adapter.SubscriptionInfoListAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.model.Client;
import com.pelvavia.model.RegistrationInfo;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.SubscriptionUpdatedStatus;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceSubscriptionAmountDetail;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.CustomTextView;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MasterSubscriptionFragment extends BaseFragment implements View.OnClickListener {

    public static final String MSG_SUBSCRIPTION_PENDING = "msg_subscription_pending";
    public static final String IS_MANUAL_PAYMENT_DONE = "is_manual_payment_done";
    public static final String IS_USER_EXPIRED = "is_user_expired";
    private RecyclerView rvSubscriptionMaster;

    private LinearLayout llShareManagerFeature;
    private View mainLayout;
    RadioGroup rgSubscriptionTypes;
    private Button btnContinue;
    private List<String> subscriptionPlanNames = new ArrayList<>();
    /**
     * Starts with one "loading" placeholder added in onViewCreated. A successful fetch swaps in
     * the returned list, and an error clears it in place down to a single "Unavailable" entry.
     */
    private List<SubscriptionPlan> subscriptionPlanList = new ArrayList<>();
    private TextView txtViewSubscriHistory;
    private ArrayList<Client> clientList;
    private RegistrationInfo registrationInfo;
    /**
     * Set by a radio check or by an adapter selection, and cleared when the subscription is
     * unverified; while null, Continue only shows a snackbar.
     */
    private SubscriptionPlan selectedSubscriptionPlan;
    /**
     * True only after a successful plan fetch; while false, Continue refetches instead of opening
     * the payment page.
     */
    private boolean isSubscriptionPlanLoaded = false;
    private SubscriptionInfoListAdapter subscriptionInfoListAdapter;
    private TextView txtUserSubscriptionInitial, txtSubscriptionFullname, txtSubscriptionExpiryDate;
    private DatabaseManager databaseManager;
    /**
     * True from the start of a plan fetch until either of its callbacks runs on the UI thread; it
     * stops Continue from starting a second fetch in parallel.
     */
    private Boolean apiCallInProgress = false;
    private TextView txtSubscriptionStatus;
    /**
     * True only after the status endpoint answers with responseCode 1; setRadioButtons uses it to
     * decide whether to pre-check the first plan.
     */
    private boolean isSubscriptionStatusFetched = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseManager = DatabaseManager.getInstance(getActivity());
        // Needed so onCreateOptionsMenu is called and the history menu item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_master_subscriptions, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        clientList = DatabaseManager.getInstance(getActivity()).getClientsList();
        // Runs before initUI hands this same list to the adapter, so the list shows a loading row
        // until the fetch returns.
        subscriptionPlanList.add(new SubscriptionPlan(getString(R.string.text_loading)));
        initUI(rootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run by this point, so the fetch callbacks find the adapter and
        // radio group initialised.
        callSubscriptionListApi();
    }

    private void initUI(View view) {
        mainLayout = view.findViewById(R.id.mainLayout);
        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        rgSubscriptionTypes = (RadioGroup) view.findViewById(R.id.rgSubscriptionTypes);
        // clearCheck reports id -1, for which findViewById returns null. In that case the stored
        // preference is cleared, but selectedSubscriptionPlan itself is left as it was.
        rgSubscriptionTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup subscriptionRg, int i) {
                RadioButton selectedRadioButton = (RadioButton) subscriptionRg.findViewById(i);
                SharedPreferenceSubscriptionAmountDetail sharedPreferenceSubscriptionAmountDetail
                        = new SharedPreferenceSubscriptionAmountDetail(getContext());
                if (selectedRadioButton != null) {
                    // The tag is the SubscriptionPlan attached in setRadioButtons. The field is
                    // updated on every change, but the preference is written only for a checked
                    // button.
                    selectedSubscriptionPlan = (SubscriptionPlan) selectedRadioButton.getTag();
                    if (selectedRadioButton.isChecked()) {
                        sharedPreferenceSubscriptionAmountDetail.setSubscriptionDetail(selectedSubscriptionPlan);
                    }
                } else {
                    sharedPreferenceSubscriptionAmountDetail.clearSelectedSubscriptionPlan();
                }
            }
        });

        txtSubscriptionFullname = (TextView) view.findViewById(R.id.txtSubscriptionFullname);
        txtSubscriptionExpiryDate = view.findViewById(R.id.txtSubscriptionExpiryDate);
        txtSubscriptionStatus = view.findViewById(R.id.txtSubscriptionStatus);
        txtSubscriptionFullname.setText(application.getLoggedInUser().getFullName());
        setExpiryDate();

        txtSubscriptionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                Bundle args = new Bundle();
                args.putString("TITLE_KEY", "Pending verification");
                args.putString("DISPLAY_TEXT_KEY",
                        getContext().getString(R.string.msg_verification_pending));
                simpleDialogFragment.setArguments(args);
                // Requires the hosting context to be a BaseActivity; any other host makes this
                // cast throw.
                simpleDialogFragment.show(((BaseActivity) getContext()).getSupportFragmentManager(),
                        SimpleDialogFragment.class.getSimpleName());
            }
        });
        rvSubscriptionMaster = (RecyclerView) view.findViewById(R.id.rvSubscriptionMaster);
        // The adapter receives the current list instance; later fetches hand it the new list
        // through setSubscriptionPlan.
        subscriptionInfoListAdapter = new SubscriptionInfoListAdapter(application.getLoggedInUser(), subscriptionPlanList);
        // Picking in the list writes the same preference as checking a radio button, so both
        // controls feed one selection.
        subscriptionInfoListAdapter.setSubscriptionSelectionListener(new SubscriptionInfoListAdapter.SubscriptionSelectionListener() {
            @Override
            public void subscriptionSelected(SubscriptionPlan subscriptionPlan) {
                selectedSubscriptionPlan = subscriptionPlan;
                new SharedPreferenceSubscriptionAmountDetail(getContext()).setSubscriptionDetail(selectedSubscriptionPlan);
            }
        });
        rvSubscriptionMaster.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSubscriptionMaster.setAdapter(subscriptionInfoListAdapter);
        rvSubscriptionMaster.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        txtViewSubscriHistory = (TextView) view.findViewById(R.id.txtViewSubscriHistory);

        txtViewSubscriHistory.setOnClickListener(this);

        llShareManagerFeature = (LinearLayout) view.findViewById(R.id.llShareManagerFeature);

        txtUserSubscriptionInitial = (TextView) view.findViewById(R.id.txtUserSubscriptionInitial);
        // The subscription type must be non-null, because equalsIgnoreCase is called on it below.
        // The case-insensitive match "Basic" shows the share-manager feature panel.
        String userSubscriptionType = application.getLoggedInUser().getUserSubscriptionType();

        txtUserSubscriptionInitial.setText(Utility.getInitialFromName(userSubscriptionType));
        if (userSubscriptionType.equalsIgnoreCase("Basic")) {
            llShareManagerFeature.setVisibility(View.VISIBLE);
        } else {
            llShareManagerFeature.setVisibility(View.GONE);
        }
    }

    private void setExpiryDate() {
        // Only "Share Manager" users get a date line. getExpiryDate is read as epoch milliseconds
        // for new Date, and the formatted date is inserted into the text_expiry_date pattern.
        if (application.getLoggedInUser().getUserSubscriptionType()
                .equalsIgnoreCase("Share Manager")) {
            String expiryDate = String.format(getString(R.string.text_expiry_date), DateUtility.getDateFormat(new Date(application.getLoggedInUser().getExpiryDate())));
            txtSubscriptionExpiryDate.setText(expiryDate);
        } else {
            txtSubscriptionExpiryDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_subscribtion, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Opens the same history screen as the txtViewSubscriHistory link, then still falls
            // through to the superclass result.
            case R.id.action_history:
                startActivity(new Intent(getActivity(), SubscriptionHistoryActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:


                // Checks run in order. Plans must be loaded, otherwise a snackbar is shown and a
                // refetch starts unless one is already in flight. After that, a plan must be
                // selected.
                if (!isSubscriptionPlanLoaded) {
                    Utility.showSnackBar((View) btnContinue.getParent(), getString(R.string.subscription_plan_not_loaded));
                    if (!apiCallInProgress)
                        callSubscriptionListApi();
                    return;
                }
                if (selectedSubscriptionPlan == null) {
                    Utility.showSnackBar((View) btnContinue.getParent(), getString(R.string.text_subs_plan_not_selected));
                    return;
                }

                showPaymentListPage();

                break;
            case R.id.txtViewSubscriHistory:
                startActivity(new Intent(getActivity(), SubscriptionHistoryActivity.class));
                break;
        }
    }

    private void showPaymentListPage() {
        // Request code 200 is the value onActivityResult matches to handle the payment result.
        startActivityForResult(new Intent(getActivity(), RenewActivity.class), 200);
    }

    /**
     * Rebuilds the radio group from the given plans, one button per plan, disabled until
     * setUserSubscriptionStatus enables them for a verified user.
     */
    private void setRadioButtons(List<SubscriptionPlan> subscriptionplanList) {
        if (subscriptionplanList.size() > 0) {
            rgSubscriptionTypes.removeAllViews();
            for (SubscriptionPlan subscriptionPlan : subscriptionplanList) {
                RadioButton button = new AppCompatRadioButton(getContext());
                // The button id is the plan's subscription info id, so the checked id in the
                // listener finds this button and its tagged plan again.
                button.setId(subscriptionPlan.getSubscriptionInfoID());
                button.setGravity(Gravity.CENTER);
                // The label shows amount plus VAT. For example, an amount of 1000 with VAT 130 is
                // labelled with the formatted 1130 as "(NRs.<1130>/- only)".
                double totalAmount = subscriptionPlan.getAmount() + subscriptionPlan.getVatAmount();
                button.setText("" + subscriptionPlan.getName() + "" + "  (NRs." + Utility.getFormattedDouble(totalAmount) + "/- only)");
                button.setTag(subscriptionPlan);
                button.setEnabled(false);
                rgSubscriptionTypes.addView(button);
            }
            // The first plan is pre-checked only when status is already fetched and nothing is
            // selected. Otherwise the group is cleared, which fires the listener with -1 and
            // clears the stored preference. On the first load status is not yet fetched, so the
            // group is cleared.
            if (!isSubscriptionStatusFetched || selectedSubscriptionPlan != null) {
                rgSubscriptionTypes.clearCheck();
            } else {
                ((RadioButton) rgSubscriptionTypes.getChildAt(0)).setChecked(true);
            }

        } else {
            // An empty plan list leaves the group with no buttons.
            rgSubscriptionTypes.removeAllViews();
            if (getContext() != null) {
                CustomTextView customTextView = new CustomTextView(getContext());
                customTextView.setText("Subscription plans unavailable ");
            }
        }

    }

    /**
     * Applies to every child of the radio group, so it covers whatever buttons setRadioButtons
     * last created.
     */
    private void enableDisableRadioButtons(boolean enableButton) {
        for (int i = 0; i < rgSubscriptionTypes.getChildCount(); i++) {
            rgSubscriptionTypes.getChildAt(i).setEnabled(enableButton);
        }
    }

    private void setUserSubscriptionStatus() {
        // Posted to the UI thread because this is reached from network callbacks.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // An unverified subscription locks the plan choice: buttons are disabled, the
                // check and selection are cleared, and the pending marker is shown.
                if (!application.getLoggedInUser().getIsSubscriptionVerified()) {
                    enableDisableRadioButtons(false);
                    rgSubscriptionTypes.clearCheck();
                    selectedSubscriptionPlan = null;
                    txtSubscriptionStatus.setVisibility(View.VISIBLE);
                } else {
                    enableDisableRadioButtons(true);
                    // For a verified user with loaded plans and no selection, checking the first
                    // button fires the group listener, which stores that plan as selected.
                    if (isSubscriptionPlanLoaded && selectedSubscriptionPlan == null) {
                        ((RadioButton) rgSubscriptionTypes.getChildAt(0)).setChecked(true);
                    }
                    txtSubscriptionStatus.setVisibility(View.GONE);
                }
                // Re-run so the date line reflects user data that the status update may have
                // changed.
                setExpiryDate();
            }
        });
    }

    public void callSubscriptionListApi() {
        apiCallInProgress = true;
        api.getSubscriptionInfo(true, new Callback<List<SubscriptionPlan>>() {
            @Override
            public void onSuccess(final List<SubscriptionPlan> mResult) throws Exception {
                // Drops the result if the fragment is no longer attached, since the views and
                // getString would not be usable.
                if (!isAdded() || isDetached())
                    return;
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSubscriptionPlanLoaded is set before the status call, so
                        // setUserSubscriptionStatus can pre-check the first plan once status
                        // arrives.
                        subscriptionPlanList = mResult;
                        subscriptionInfoListAdapter.setSubscriptionPlan(subscriptionPlanList);
                        setRadioButtons(subscriptionPlanList);
                        apiCallInProgress = false;
                        isSubscriptionPlanLoaded = true;
                        callSubscriptionStatusApi();
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                if (!isAdded() || isDetached())
                    return;
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The single "Unavailable" entry also becomes a radio button. The loaded
                        // flag stays false, so Continue retries the fetch. Status is still
                        // requested.
                        isSubscriptionPlanLoaded = false;
                        subscriptionPlanList.clear();
                        subscriptionPlanList.add(0, new SubscriptionPlan("Unavailable"));
                        subscriptionInfoListAdapter.setSubscriptionPlan(subscriptionPlanList);
                        setRadioButtons(subscriptionPlanList);
                        apiCallInProgress = false;
                        callSubscriptionStatusApi();
                    }
                });
            }
        });
    }

    private void callSubscriptionStatusApi() {
        // The loading dialog is hidden on every path below: success, non-1 code, parse failure,
        // error callback and the outer catch.
        Utility.showLoadingDialog(getChildFragmentManager(), "Requesting status");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.GET_LATEST_SUBSCRIPTION_STATUS, null, jsonObject,
                    new Callback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject success) {
                            try {
                                int responseCode = success.getInt("responseCode");
                                // A responseCode of 1 means the "data" object holds a
                                // SubscriptionUpdatedStatus. Any other code is routed to onError
                                // with the server's responseMessage.
                                if (responseCode == 1) {
                                    SubscriptionUpdatedStatus subscriptionUpdatedStatus
                                            = GsonUtils.fromJson(success.getJSONObject("data").toString(), SubscriptionUpdatedStatus.class);
                                    application.setSubscriptionStatus(subscriptionUpdatedStatus);
                                    setUserSubscriptionStatus();
                                    Utility.hideLoadingDialog(getChildFragmentManager());
                                    isSubscriptionStatusFetched = true;
                                } else {
                                    onError(success.getString("responseMessage"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utility.hideLoadingDialog(getChildFragmentManager());
                                Utility.showSnackBar(mainLayout, getString(R.string.internal_error_msg));
                                isSubscriptionStatusFetched = false;
                            }
                        }

                        @Override
                        public void onError(String err) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Utility.showSnackBar(mainLayout, err);
                            isSubscriptionStatusFetched = false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
            Utility.showSnackBarIndefinately(mainLayout, e.getMessage());
            isSubscriptionStatusFetched = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            try {
                // Status is refreshed for every result from RenewActivity, because a payment may
                // have changed verification.
                setUserSubscriptionStatus();
                // 1001: payment completed in RenewActivity
                if (resultCode == 1001) {
                    if (data != null) {
                        // A missing extra gives -1. Types 1, 5 and 6 get the online-payment
                        // message. Types 2 and 3 get the manual message if the user is expired,
                        // otherwise the plain upgrade message. Any other value sets only the
                        // title.
                        int paymentId = data.getIntExtra("PAYMENT_TYPE", -1);
                        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("TITLE_KEY", getString(R.string.thanx_for_payment));
                        switch (paymentId) {
                            case 1:
                            case 5:
                            case 6:
                                args.putString("DISPLAY_TEXT_KEY", getString(R.string.upgrade_msg_online_payment));
                                break;
                            case 2:
                            case 3:
                                if (application.getLoggedInUser().isExpired()) {
                                    args.putString("DISPLAY_TEXT_KEY", getString(R.string.upgrade_msg_manual));
                                } else {
                                    args.putString("DISPLAY_TEXT_KEY", getString(R.string.upgrade_msg));
                                }
                                break;
                        }
                        simpleDialogFragment.setArguments(args);
                        simpleDialogFragment.setCancelable(false);
                        // commitAllowingStateLoss lets the dialog be added even if the activity
                        // state has already been saved, where a plain commit would throw.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.add(simpleDialogFragment, null);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } else if (resultCode != Activity.RESULT_OK) {
                    Utility.showSnackBar(rvSubscriptionMaster, "Error Occured.Unable to update subscription data");
                }
            } catch (Exception e) {
                // Any failure here is only logged, so the screen stays as it was.
                e.printStackTrace();
            }
        }
    }
}
