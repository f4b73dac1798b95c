/*
 * Collects a manual cash deposit form and submits it to the server. The form has a bank chosen
 * from a server-fetched list, a branch location, a picker-only deposit date and optional remarks,
 * and the amount is fixed from an intent extra. On submit, registrationBtnClickListener validates
 * the form. For a renewal it posts the payment at once; otherwise it runs the registration helper
 * first and posts the payment only if that succeeds. getFormValues is the single builder of the
 * payment detail used by the payment, renewal and add-account requests. Intent extras are reread
 * on demand rather than cached. Each request shows a shared loading dialog, and its callbacks hide
 * it.
 */
package com.pelvavia.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.adapter.CustomSpinnerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.helper.RegisterApiHelper;
import com.pelvavia.model.BankInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.ClientSubscriptionParcelableMap;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.ManualPaymentDetail;
import com.pelvavia.model.Register;
import com.pelvavia.model.Response;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerUserId;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;
import com.pelvavia.view.SpinnerTextLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualPaymentFormActivity extends BaseActivity {

    public static final String EXTRA_IS_ACCOUNT_LIST_TO_BE_REFRESHED = "is_account_to_be_refreshed";

    SpinnerTextLayout spBanksList;
    EditText etBranchLocation;
    TextInputLayout tilbranchLocation;
    EditText etAmount;
    TextInputLayout tilAmount;
    EditText etDateDeposited;
    TextInputLayout tilDateDeposited;
    EditText etMessage;
    TextInputLayout tilMessage;
    EditText etPhoneNo;
    TextInputLayout tilPhoneNo;
    TextInputLayout tilVerificationAnswer;
    Button btnRequestRegistration;

    Toolbar toolbar;

    /**
     * Set in onCreate from IS_MASTER_ACCOUNT_CREATED. A missing extra counts as true, so only an
     * explicit false clears it.
     */
    private boolean isFromRegistrationPage = true;

    public static final String IS_MASTER_ACCOUNT_CREATED = "is_master_to_be_created";
    Register register;
    FormValidator formValidator;
    FontIcon fontIconCalandar;
    RegisterApiHelper registerApiHelper;
    UserInfoRegister userInfoRegister;
    TextView txtInfoText;
    TextView txtContinueAsBasicUser;
    /**
     * Read from the "e_susb_info" extra and may be null. A non-null value relabels the submit
     * button. The renewal path and updateThePendingStatus dereference it without a check, so they
     * need it present.
     */
    private ClientSubscriptionParcelableMap clientSubscriptionParcelableMap;
    public static final String REGISTER_OBJECT = "REGISTER_OBJECT";
    /**
     * Taken from "SUBSCRIPTION_INFO_ID", falling back to 2 when the extra is absent. Every
     * ManualPaymentDetail built by getFormValues carries it.
     */
    int subscriptionInfoId;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_payment_form);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        register = getIntent().getParcelableExtra(REGISTER_OBJECT);
        if (getIntent().getBooleanExtra(IS_MASTER_ACCOUNT_CREATED, true)) {
            isFromRegistrationPage = true;
        } else {
            isFromRegistrationPage = false;
        }
        clientSubscriptionParcelableMap = getIntent().getParcelableExtra("e_susb_info");
        formValidator = new FormValidator(this);
        // The fallback of 2 applies only when the caller omits the extra. A caller that sends 0
        // gets 0.
        subscriptionInfoId = getIntent().getIntExtra("SUBSCRIPTION_INFO_ID", 2);
        userInfoRegister = getIntent().getParcelableExtra("USER_INFO_REGISTER");
        registerApiHelper = new RegisterApiHelper(ManualPaymentFormActivity.this, api);
        // setUpView has already called fetchBankList, which calls showLoading. showDataView then
        // puts the form on screen while the bank list request is pending. Its callback later
        // either shows the data view again or swaps in the error view.
        setUpView();
        showDataView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking uses the toolbar title and is resent on every resume, not just on first
        // creation.
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setUpView() {
        super.initView();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getString(R.string.manual_cash_deposit));
        spBanksList = (SpinnerTextLayout) findViewById(R.id.spBanksList);

        spBanksList.setHint(getString(R.string.text_select_bank));

        etBranchLocation = findEditTextInsideFLET(R.id.tilBranchLocation);

        setFLETHint(etBranchLocation, getString(R.string.branch_location));
        etBranchLocation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The cast requires the field inside the layout to be a MaterialEditText, otherwise a
        // ClassCastException is thrown here. Registered fields are checked NON_EMPTY by
        // completeFormIsValid.
        formValidator.addField((MaterialEditText) etBranchLocation, FormValidator.ValidationType.NON_EMPTY);

        etAmount = findEditTextInsideFLET(R.id.tilAmount);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The amount is display-only. getFormValues does not read this text; it rereads the same
        // intent extra, so the sent value cannot drift from the formatted one shown here.
        etAmount.setFocusable(false);
        etAmount.setClickable(false);
        formValidator.addField((MaterialEditText) etAmount, FormValidator.ValidationType.NON_EMPTY);
        setFLETHint(etAmount, getString(R.string.amount));
        double amount = getIntent().getDoubleExtra("USER_PAYMENT_AMOUNT", 0.0);
        etAmount.setText(Utility.getFormatteedRupees(amount));

        etDateDeposited = findEditTextInsideFLET(R.id.tilDateDeposited);
        // The phone input type is paired with the null key listener set further down, so the
        // keyboard cannot edit the date. Its text comes only from onDateSelected.
        etDateDeposited.setInputType(InputType.TYPE_CLASS_PHONE);
        etDateDeposited.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Opening on focus gain covers the first tap, which may only move focus. The click
                // listener below covers taps on an already focused field.
                if (b) {
                    displayCalendar();
                }
            }
        });


        etDateDeposited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayCalendar();
            }
        });

        // A null key listener makes the field reject typed input while still taking focus and
        // clicks for the picker.
        etDateDeposited.setKeyListener(null);
        formValidator.addField((MaterialEditText) etDateDeposited, FormValidator.ValidationType.NON_EMPTY);
        setFLETHint(etDateDeposited, getString(R.string.date_deposited));

        etMessage = findEditTextInsideFLET(R.id.tilMessage);
        etMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etMessage.setGravity(Gravity.TOP | Gravity.LEFT);
        etMessage.setLines(3);
        etMessage.setMinLines(3);
        etMessage.setMaxLines(5);
        etMessage.setSingleLine(false);
        etMessage.setVerticalScrollBarEnabled(true);
        setFLETHint(etMessage, getString(R.string.message));

        fontIconCalandar = (FontIcon) findViewById(R.id.fiCalendar);
        fontIconCalandar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayCalendar();
            }
        });

        btnRequestRegistration = (Button) findViewById(R.id.btnRequestRegistration);
        btnRequestRegistration.setOnClickListener(registrationBtnClickListener);

        // A present subscription map marks the renewal-of-subscriptions case, so the button reads
        // as a plain submit.
        if (clientSubscriptionParcelableMap != null) {
            btnRequestRegistration.setText(getString(R.string.text_submit));
        }
        // The retry control in the error view reruns the same bank list request. A successful
        // retry replaces the spinner adapter.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchBankList();
            }
        });
        fetchBankList();

        txtContinueAsBasicUser = (TextView) findViewById(R.id.txtContinueAsBasicUser);
        txtInfoText = (TextView) findViewById(R.id.txtInfoText);

        // Both the info text and the continue-as-basic-user option are hidden for a logged-in user
        // whose subscription type matches "Share Manager", ignoring case. No logged-in user keeps
        // them visible.
        if (application.getLoggedInUser() != null && application.getLoggedInUser().getUserSubscriptionType().equalsIgnoreCase("Share Manager")) {
            txtInfoText.setVisibility(View.GONE);
            txtContinueAsBasicUser.setVisibility(View.GONE);
        }


        txtContinueAsBasicUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 3000 is distinct from the RESULT_OK and RESULT_CANCELED used
                // elsewhere, so the caller can tell this exit apart.
                setResult(3000);
                finish();
            }
        });
    }

    /**
     * Needs a selected bank; a null selection throws, which completeFormIsValid guards against.
     * The amount is reread from the extra, defaulting to 0.0, and formatted without rounding. When
     * IS_RENEWAL is absent or false, the user ID comes from the shared-preference store. For a
     * renewal it comes from the logged-in user, which must then be non-null.
     */
    public ManualPaymentDetail getFormValues() {
        ManualPaymentDetail value = new ManualPaymentDetail();
        BankInfo bankInfo = (BankInfo) spBanksList.getSpinner().getSelectedItem();
        value.setAccountID(bankInfo.getAccountId());
        double amount = getIntent().getDoubleExtra("USER_PAYMENT_AMOUNT", 0.0);
        value.setAmount(Utility.getFormattedDoubleWithoutRoundOff(amount));
        value.setBranchLocation(etBranchLocation.getText().toString());
        value.setDateDeposited(etDateDeposited.getText().toString());
        value.setRemarks(etMessage.getText().toString());
        if (!getIntent().getBooleanExtra("IS_RENEWAL", false)) {
            SharedPreferenceManagerUserId sharedPreferenceManagerUserId = new SharedPreferenceManagerUserId(this);
            value.setUserID(sharedPreferenceManagerUserId.getUserId());
        } else {
            value.setUserID(application.getLoggedInUser().getId());
        }
        value.setSubscriptionInfoID(subscriptionInfoId);
        return value;
    }

    /**
     * Posts an empty JSON body. Only responseCode 1 is accepted, and its "data" array is parsed
     * into BankInfo items. Any other code is routed into this callback's own onError with a
     * generic message, so both failures show the same error view with a try-again label.
     */
    private void fetchBankList() {
        showLoading();
        api.post(Urls.PAYMENT_BANK_LIST, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) throws Exception {
                int responseCode = result.getInt("responseCode");
                if (responseCode == 1) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    List<BankInfo> list = getListFromJsonArray(jsonArray, BankInfo.class);
                    setDataInBankList((ArrayList<BankInfo>) list);
                    showDataView();
                } else {
                    onError(getString(R.string.internal_error_msg));
                }
            }

            @Override
            public void onError(String errorMessage) {
                showErrorLoading(errorMessage, getString(R.string.try_again), R.drawable.ic_internal_error);
            }
        });
    }

    private void setDataInBankList(final ArrayList<BankInfo> list) {
        // The adapter is set through runOnUiThread because the callback thread is not guaranteed
        // to be the main thread. Each fetch installs a new adapter, so a retry resets the
        // selection.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomSpinnerAdapter<BankInfo> customSpinnerAdapter =
                        new CustomSpinnerAdapter<BankInfo>(ManualPaymentFormActivity.this,
                                R.layout.layout_bank_ac_item, list);
                spBanksList.getSpinner().setAdapter(customSpinnerAdapter);
            }
        });

    }

    public View.OnClickListener registrationBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Validation fails when any registered field is empty or no bank is selected, for
            // example when the bank list never loaded.
            if (completeFormIsValid()) {

                boolean isRenewal = getIntent().getBooleanExtra("IS_RENEWAL", false);
                String loadingMessage = isRenewal ? getString(R.string.registering) : "Contacting Server";
                Utility.showLoadingDialog(getSupportFragmentManager(), loadingMessage);
                // The loading dialog stays up across both the registration and payment requests.
                // It is hidden only by an error path or by registerCallback.
                if (isRenewal) {
                    callManualPaymentApi();
                } else {
                    registerApiHelper.callApi(userInfoRegister, new Callback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) throws Exception {
                            int resultCode = result.getInt("responseCode");
                            // The payment is posted only after registration reports responseCode
                            // 1. Any other code forwards the server's responseMessage to onError,
                            // which hides the dialog and shows it.
                            if (resultCode == 1) {
                                callManualPaymentApi();
                            } else {
                                String msg = result.getString("responseMessage");
                                onError(msg);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Utility.hideLoadingDialog(getSupportFragmentManager());
                            Utility.showSnackBar(mLayoutDataView, errorMessage);

                        }
                    });
                }
            } else {
                Utility.hideLoadingDialog(getSupportFragmentManager());
                Utility.showSnackBar(mLayoutDataView, getString(R.string.form_validation_message));
            }
        }
    };


    /**
     * Builds a renewal body of "objSubscription", one entry per client in the map, plus
     * "objManualCash". The serialized ManualPaymentDetail must contain a nested "objManualCash"
     * object. If it doesn't, getJSONObject throws, and the catch shows a parse-error snackbar
     * before any request is sent.
     */
    private void callRenewSubscriptionApi() {
        try {
            JSONObject userJsonObject = new JSONObject();
            userJsonObject.put("objSubscription",
                    getUserSubsArrayFromMap(clientSubscriptionParcelableMap.getClientSubscriptionPlanMap()));

            ManualPaymentDetail value = getFormValues();
            String gsonString = GsonUtils.toJson(value);
            JSONObject jsonObject = new JSONObject(gsonString);
            jsonObject = jsonObject.getJSONObject("objManualCash");
            userJsonObject.put("objManualCash", jsonObject);
            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_requesting));
            showLog("renew_request", userJsonObject.toString());
            api.post(Urls.SUBSCRIPTION_RENEWAL, null, userJsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Response response = GsonUtils.fromJson(result.toString(), Response.class);
                    // Response codes 1 and 21 are both treated as success. Either one clears the
                    // verified flag and moves to the accounts screen with the server message.
                    if (response.responseCode == 1 || response.responseCode == 21) {
                        updateThePendingStatus();
                        resumeMyAccountSubsFragment(response.responseMessage);
                    } else {
                        Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, errorMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Utility.showSnackBar(mLayoutDataView, getString(R.string.text_json_parse_error));

        }
    }

    /**
     * Clears the logged-in user's subscription-verified flag. The call repeats once per map entry
     * with the same effect, so an empty map leaves the flag unchanged and two entries give the
     * same result as one.
     */
    private void updateThePendingStatus() {
        Map<Client, SubscriptionPlan> subscriptionPlanMap =
                clientSubscriptionParcelableMap.getClientSubscriptionPlanMap();
        for (Map.Entry<Client, SubscriptionPlan> entry : subscriptionPlanMap.entrySet()) {
            Client client = entry.getKey();
            application.getLoggedInUser().setIsSubscriptionVerified(false);
        }
    }

    /**
     * Produces one {userID, subscriptionPlanID} object per entry, in the map's iteration order. An
     * empty map yields an empty array.
     */
    private JSONArray getUserSubsArrayFromMap(Map<Client, SubscriptionPlan> subscriptionPlanMap) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<Client, SubscriptionPlan> entry : subscriptionPlanMap.entrySet()) {
            Client client = entry.getKey();
            SubscriptionPlan subscriptionPlan = entry.getValue();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", client.getId());
            jsonObject.put("subscriptionPlanID", subscriptionPlan.getSubscriptionInfoID());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Unlike the renewal and add-account bodies, the whole serialized detail is wrapped under
     * "obj" without unwrapping "objManualCash". This request also sends headerParams. The outcome
     * goes to registerCallback. A JSON failure only hides the dialog and shows nothing.
     */
    public void callManualPaymentApi() {
        try {
            ManualPaymentDetail value = getFormValues();
            String gsonString = GsonUtils.toJson(value);
            JSONObject object = new JSONObject(gsonString);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("obj", object);
            api.post(Urls.ADD_MANUAL_PAYMENT, headerParams, jsonObject, registerCallback);
        } catch (JSONException e) {
            Utility.hideLoadingDialog(getSupportFragmentManager());
            e.printStackTrace();
        }
    }


    /**
     * The analytics event is logged as soon as onSuccess runs, before responseCode is inspected,
     * so a server rejection logs it too. Only responseCode 1 finishes with RESULT_OK.
     */
    private Callback registerCallback = new Callback() {

        @Override
        public void onSuccess(Object result) {
            Bundle params = new Bundle();
            params.putBoolean("MANUAL_PAYMENT_SUCCESS", true);
            mFirebaseAnalytics.logEvent("add_payment_info", params);
            Response response = GsonUtils.fromJson(result.toString(), Response.class);
            Utility.hideLoadingDialog(getSupportFragmentManager());
            if (response.responseCode == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setResult and finish run on the UI thread, since this callback's thread
                        // is not guaranteed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                Utility.hideLoadingDialog(getSupportFragmentManager());
                Utility.showSnackBar(mLayoutDataView, response.responseMessage);

            }
        }

        @Override
        public void onError(String errorMessage) {
            Utility.hideLoadingDialog(getSupportFragmentManager());
            // The caller's errorMessage is replaced by a fixed contacting-server message.
            Utility.showSnackBar(mLayoutDataView, getString(R.string.text_error_contacting_server));
        }
    };

    /**
     * Runs only with a network connection; otherwise noInternetAccess is called and nothing is
     * built. The body pairs an empty "objAccountInfo" with the unwrapped "objManualCash". On
     * responseCode 1 it chains a quota request. That request stores ApprovedQuota and PendingQuota
     * on the logged-in user, saves the user through setLoggedInUser with true, and then opens the
     * accounts screen.
     */
    public void callAddAccountApi() {
        if (isNetworkAvailable()) {
            JSONObject userJsonObject = new JSONObject();
            try {
                ManualPaymentDetail value = getFormValues();
                String gsonString = GsonUtils.toJson(value);
                JSONObject manualPayment = new JSONObject(gsonString);
                userJsonObject.put("objAccountInfo", new JSONObject());
                userJsonObject.put("objManualCash", manualPayment.getJSONObject("objManualCash"));
            } catch (JSONException e) {
                e.printStackTrace();
                Utility.showSnackBar(mLayoutDataView, getString(R.string.text_json_parse_error));
                return;
            }
            showLog("user_registration", userJsonObject.toString());
            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_requesting));
            api.post(Urls.ADD_ACCOUNT, null, userJsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonResponse) throws Exception {
                    // The dialog is hidden before the quota request starts, so that second call
                    // runs with no loading indicator.
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Response response = GsonUtils.fromJson(jsonResponse.toString(), Response.class);
                    if (response.responseCode == 1) {
                        api.getQuotasInfo(new Callback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) throws Exception {
                                Response response = GsonUtils.fromJson(result.toString(), Response.class);
                                if (response.responseCode == 1) {
                                    LoggedInUser loggedInUser = application.getLoggedInUser();
                                    // A response without "UserQuota" or its two integer keys
                                    // throws out of onSuccess. The logged-in user is then left
                                    // unchanged and no navigation happens.
                                    JSONObject object = result.getJSONObject("UserQuota");
                                    loggedInUser.setApprovedClients(object.getInt("ApprovedQuota"));
                                    loggedInUser.setPendingClients(object.getInt("PendingQuota"));
                                    application.setLoggedInUser(loggedInUser, true);
                                    resumeMyAccountSubsFragment(response.responseMessage);
                                } else {
                                    Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Utility.showSnackBar(mLayoutDataView, errorMessage);
                            }
                        });
                    } else {
                        Utility.showSnackBar(mLayoutDataView, response.responseMessage);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, errorMessage);
                }
            });
        } else {
            noInternetAccess();
        }
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an AccountsActivity already in the task and drops the
     * activities above it. The extras flag that a manual payment was made. A null message is
     * simply not attached. This activity finishes either way.
     */
    private void resumeMyAccountSubsFragment(String msg) {
        Intent intent = new Intent(ManualPaymentFormActivity.this, AccountsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_manual_payment_done", true);
        if (msg != null) {
            intent.putExtra("msg_subscription_pending", msg);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Both conditions are needed because the bank spinner is not registered with the validator. An
     * empty or unloaded list fails here even when every text field is filled.
     */
    public Boolean completeFormIsValid() {
        return formValidator.areAllFieldsValidated() && spBanksList.getSpinner().getSelectedItem() != null;
    }

    public DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added before formatting: January arrives
            // as 0 and is passed on as 1.
            etDateDeposited.setText(DatePickerFragment.getDate(year, month + 1, day));
        }
    };

    private void displayCalendar() {
        // The keyboard is hidden first because the date field may already hold focus when the
        // picker opens.
        Utility.hideKeyboard(this);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallback(onDateSelected);
        datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before the default back handling finishes the activity. The
        // toolbar's up arrow also routes here, so both exits report a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
