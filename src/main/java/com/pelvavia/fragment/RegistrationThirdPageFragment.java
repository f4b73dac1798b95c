/*
 * Shows the subscription fee breakdown for registration or renewal and lets the user pay by eSewa,
 * Khalti, Moco, a manual deposit form or in person. A button tap in onClick goes to
 * manageOnlinePayment, manageManualPayment or showPayInPersonDialog. For a new registration (host
 * Intent extra IS_RENEWAL false), the user is first registered through RegisterApiHelper and only
 * then is the payment step started. Gateway results come back through onActivityResult or the
 * Khalti OnCheckOutListener, are verified with the server, and end in changeFragmentNext or a
 * status dialog. State is shared through extras on the host activity's Intent, so initiateView
 * must have loaded the plan, totalAmount and the Khalti config before any payment starts.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.esewa.android.sdk.payment.ESewaConfiguration;
import com.esewa.android.sdk.payment.ESewaPayment;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.pelvavia.R;
import com.pelvavia.activity.ManualPaymentFormActivity;
import com.pelvavia.activity.MocoPaymentActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.helper.Esewa;
import com.pelvavia.helper.Khalti;
import com.pelvavia.helper.OnlinePaymentType;
import com.pelvavia.helper.ProductIdGenerator;
import com.pelvavia.helper.RegisterApiHelper;
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerUserId;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceSubscriptionAmountDetail;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * The host must implement ChangeFragmentListener, which onAttach enforces. api, tracker,
 * firebaseAnalytics, application and mLayoutDataView are not declared here and are inherited.
 */
public class RegistrationThirdPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Matched in onActivityResult together with the literal request codes 102 (manual form) and
     * 103 (Moco), so these three values must stay distinct.
     */
    private static final int REQUEST_CODE_ESEWA_PAYMENT = 105;
    /**
     * The argument key for the page index; the index is stored in currentPosition and used for the
     * ±1 page moves.
     */
    private static final String ARG_PARAM = "position";
    /**
     * The argument key for the UserInfoRegister, which is stored as a Gson JSON string rather than
     * as a Parcelable.
     */
    private static final String ARG_PARAM_1 = "data";
    /**
     * Sent as the product name to both Khalti and eSewa, and logged as the sign-up method in every
     * Firebase sign-up event.
     */
    private final String PRODUCT_NAME = "Share Manager";
    private Button btnManualPayment;
    private Button btnNext;
    private Button btnMocoPayment;
    private Button btnPaymentInPerson;
    private Button btnEsewa;
    private Button btnKhalti;
    private TextView txtNetCost;
    private TextView txtVatAmount;
    private TextView txtVATLabel;
    private TextView txtCost;
    private TextView txtYear;
    /**
     * This page's index in the host's page sequence. changeFragmentNext moves to currentPosition +
     * 1 and changeFragmentBefore to currentPosition - 1.
     */
    private int currentPosition;
    private UserInfoRegister userInfoRegister;
    private RegisterApiHelper registerHelper;
    private SubscriptionPlan subscriptionPlan;
    /**
     * Plan amount plus VAT in rupees, set in initiateView. Each payment path sends it; Khalti
     * setup and verification multiply it by 100.
     */
    private double totalAmount;
    /**
     * An Intent extra that is true while a Khalti checkout is open. Both listener callbacks clear
     * it, so if onResume still finds it set, no callback arrived and the checkout is treated as
     * canceled.
     */
    private final String IS_KHALTI_SELECTED = "IS_KHALTI_SELECTED";
    /**
     * Assigned in onAttach and cleared in onDetach; changeFragmentNext checks it for null before
     * use.
     */
    ChangeFragmentListener changeFragmentListener;


    public RegistrationThirdPageFragment() {
    }

    /**
     * If userInfoRegister is null, the data key is left out, and onCreate then passes null to
     * GsonUtils.fromJson.
     */
    public static RegistrationThirdPageFragment newInstance(int currentPosition, UserInfoRegister userInfoRegister) {
        RegistrationThirdPageFragment fragment = new RegistrationThirdPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, currentPosition);
        if (userInfoRegister != null)
            args.putString(ARG_PARAM_1, GsonUtils.toJson(userInfoRegister));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_PARAM);
            userInfoRegister = GsonUtils.fromJson(getArguments().getString(ARG_PARAM_1, null), UserInfoRegister.class);
        }
        // Built with the activity and the inherited api client. It is called only on the
        // new-registration paths, never for renewals.
        registerHelper = new RegisterApiHelper(getActivity(), api);
    }

    /**
     * Stores isPaid false on the host Intent before stepping back one page. onActivityResult calls
     * this when the manual form returns result code 3000.
     */
    public void changeFragmentBefore() {
        getActivity().getIntent().putExtra("isPaid", false);
        changeFragmentListener.changeFragment(currentPosition - 1, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_third_page,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume. The logEvent calls on the payment paths use this field, so they
        // depend on onResume having run first.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "registration_second_page", null /* class override */);
        tracker.setScreenName("RegistrationPageThird");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The flag is still set only if Khalti closed without calling onSuccess or onError. It is
        // removed first so the cancel message is shown only once.
        if (getActivity().getIntent().getBooleanExtra(IS_KHALTI_SELECTED, false)) {
            getActivity().getIntent().removeExtra(IS_KHALTI_SELECTED);
            showKhaltiError(getString(R.string.msg_payment_canceled));
        }

        // isLoading is true only while verifyKhaltiPayment waits for the server, so the verifying
        // dialog is shown again if the fragment resumes during that request.
        if (isLoading) {
            Utility.showLoadingDialog(getChildFragmentManager(), "Verifying Payment..");

        }
    }

    private void initiateView(View view) {

        txtYear = (TextView) view.findViewById(R.id.txtYear);
        txtCost = (TextView) view.findViewById(R.id.txtCost);
        txtVATLabel = (TextView) view.findViewById(R.id.txtVATLabel);
        txtVatAmount = (TextView) view.findViewById(R.id.txtVatAmount);
        txtNetCost = (TextView) view.findViewById(R.id.txtNetCost);

        // Every price on this page, and each amount sent to a gateway, comes from this stored
        // plan.
        subscriptionPlan = new SharedPreferenceSubscriptionAmountDetail(getContext()).getSubscriptionPlan();
        // The number of years shown; for example, 730 days / 365 gives 2, and getYearBasedOnValue
        // then picks "years".
        double year = subscriptionPlan.getDurationInDays() / 365;
        txtYear.setText("Subscription Fee (" + Utility.getFormattedDoubleWithoutRoundOff(year) + " " + getYearBasedOnValue(year) + ")");

        txtCost.setText(Utility.getFormatteedRupees(subscriptionPlan.getAmount()));

        txtVATLabel.setText(getString(R.string.vat_percent_format, subscriptionPlan.getVatPercent()));
        double vatAmount = subscriptionPlan.getVatAmount();
        txtVatAmount.setText(Utility.getFormatteedRupees(vatAmount));

        // Example: amount 1000 and VAT 130 give a totalAmount of 1130.0. The same total is shown
        // in txtNetCost and sent to every gateway.
        double amount = (double) subscriptionPlan.getAmount();

        totalAmount = amount + vatAmount;

        txtNetCost.setText(Utility.getFormatteedRupees(totalAmount));

        btnManualPayment = view.findViewById(R.id.btnManualPayment);
        btnMocoPayment = view.findViewById(R.id.btnMocoPayment);
        btnPaymentInPerson = view.findViewById(R.id.btnPaymentInPerson);
        btnEsewa = view.findViewById(R.id.btnEsewa);
        btnKhalti = view.findViewById(R.id.btnKhalti);


        btnManualPayment.setOnClickListener(this);
        btnMocoPayment.setOnClickListener(this);
        btnPaymentInPerson.setOnClickListener(this);
        btnEsewa.setOnClickListener(this);
        btnKhalti.setOnClickListener(this);

        btnNext = view.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);

        // Next is hidden, so the page normally moves forward only through payment results; the
        // btnNext case in onClick stays reachable only if the view becomes visible.
        btnNext.setVisibility(View.GONE);
        // Converts rupees to paisa for Khalti; for example, 1130.0 becomes 113000.0, and longValue
        // drops any fractional paisa.
        Double amountInPaisa = totalAmount * 100;

        // The config is built once per view, with a single generated product id and the amount
        // fixed at this moment. Every later startKhaltiPayment reuses it.
        config = new Config.Builder(Khalti.getKey(), new ProductIdGenerator().getId(), PRODUCT_NAME, amountInPaisa.longValue(), new OnCheckOutListener() {
            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                // The flag is cleared so that onResume does not also report a cancellation for a
                // checkout that finished.
                getActivity().getIntent().removeExtra(IS_KHALTI_SELECTED);
                Log.d("Payment confirmed", "" + data.keySet());
                // The token returned by Khalti goes to the server for confirmation. Nothing is
                // treated as paid until verifyKhaltiPayment gets responseCode 1.
                verifyKhaltiPayment(data.get("token").toString());
            }

            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                // Cleared here as well, so that an error is reported only once through
                // showKhaltiError and not again by onResume.
                getActivity().getIntent().removeExtra(IS_KHALTI_SELECTED);
                Log.d(action, errorMap.toString());
                // handle error
                showKhaltiError("Error occured");
            }

        }).build();
    }

    /**
     * Records isPaid on the host Intent so later pages can read it. If the fragment is detached or
     * has no listener, it shows a snackbar instead of moving.
     */
    public void changeFragmentNext(boolean isPaid) {
        if (getActivity() != null && changeFragmentListener != null) {
            getActivity().getIntent().putExtra("isPaid", isPaid);
            changeFragmentListener.changeFragment(currentPosition + 1, null, null);
        } else
            showSnackBarOnError("There was some error.");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot switch pages, because every exit from
        // this page goes through changeFragmentListener.
        if (context instanceof ChangeFragmentListener) {
            changeFragmentListener = (ChangeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ChangeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; changeFragmentNext checks for this null, but changeFragmentBefore
        // does not.
        changeFragmentListener = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shows a loading dialog, then starts the chosen gateway. New registrations wait for a
     * successful register call first; renewals start the gateway at once.
     */
    private void manageOnlinePayment(final OnlinePaymentType onlinePaymentType) {

        Utility.showLoadingDialog(getChildFragmentManager(), "Registering..");

        // The register call must return responseCode 1 before any gateway is launched, so a failed
        // registration never reaches a payment screen.
        if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false))
            registerHelper.callApi(userInfoRegister, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // The callback can arrive after the user has left the page. Returning early
                    // avoids touching getChildFragmentManager on a detached fragment.
                    if (!isAdded())
                        return;

                    int responseCode = response.getInt("responseCode");
                    if (responseCode == 1) {
                        // The dialog is hidden before the gateway launches, because eSewa and Moco
                        // start a new activity and Khalti opens its own checkout UI.
                        Utility.hideLoadingDialog(getChildFragmentManager());

                        if (onlinePaymentType == OnlinePaymentType.MOCO_PAYMENT) {
                            startMocoPayment();
                        } else if (onlinePaymentType == OnlinePaymentType.ESEWA_PAYMENT) {
                            startEsewaPayment();
                        } else if (onlinePaymentType == OnlinePaymentType.KHALTI_PAYMENT) {
                            startKhaltiPayment();
                        }

                        // This sign-up event is logged only after a successful registration, so
                        // renewals through online gateways log nothing here.
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, PRODUCT_NAME);
                        bundle.putString("Payment_Method", onlinePaymentType.toString());

                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                    } else {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                        // Any code other than 1 shows the server's responseMessage; the selected
                        // payment type is dropped and the user must tap again.
                        Utility.showSnackBar(mLayoutDataView, response.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String statusMsg) {
                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, statusMsg);
                }
            });
        else {
            // Renewal path: the user already exists, so the gateway starts directly and the
            // loading dialog closes right after launch.
            if (onlinePaymentType == OnlinePaymentType.MOCO_PAYMENT) {
                startMocoPayment();
            } else if (onlinePaymentType == OnlinePaymentType.ESEWA_PAYMENT) {
                startEsewaPayment();
            } else if (onlinePaymentType == OnlinePaymentType.KHALTI_PAYMENT) {
                startKhaltiPayment();
            }
            Utility.hideLoadingDialog(getChildFragmentManager());
        }

    }

    /**
     * Built in initiateView and read by startKhaltiPayment; a payment started before initiateView
     * has run would have no config.
     */
    private Config config;

    /**
     * The flag is set after show() so that onResume can tell whether the checkout closed without a
     * callback.
     */
    private void startKhaltiPayment() {

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(getContext(), config);
        khaltiCheckOut.show();
        getActivity().getIntent().putExtra(IS_KHALTI_SELECTED, true);
    }

    /**
     * New registrations get a non-cancelable dialog that moves forward unpaid, and the msg
     * argument is not used. Renewals show msg in a snackbar and stay on this page.
     */
    private void showKhaltiError(String msg) {

        if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
            showPaymentStatusDialog(getString(R.string.text_registration_khalti_payment_failed));
        } else {
            Utility.showSnackBar(mLayoutDataView, msg);
        }
    }

    /**
     * New registrations use the user id stored in shared preferences; renewals use the logged-in
     * user's id. The same rule is repeated inline in callPayInPersonApi.
     */
    private String getUserID() {
        return (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false))
                ? new SharedPreferenceManagerUserId(getContext()).getUserId()
                : application.getLoggedInUser().getId();
    }

    private void startEsewaPayment() {

        // The payment type is written to the host Intent before launch so later pages can see
        // which gateway was used.
        getActivity().getIntent().putExtra("PAYMENT_TYPE", 5); // 5 = esewa mobile

        // The callback URL carries the user id, gateway type 5 and the subscription id as query
        // parameters for the server.
        String callBackUrl = "https://payments.example/Payment-Response-Esewa-Mobile.aspx?uid="
                + getUserID() + "&pgid=5&sid=" + subscriptionPlan.getSubscriptionInfoID();

        Log.i("callbackUrl", callBackUrl);
        // The eSewa amount is the string form of the double; for example, 1130.0 becomes "1130.0".
        // Each launch gets a fresh generated product id.
        ESewaPayment eSewaPayment = new ESewaPayment(String.valueOf(totalAmount), PRODUCT_NAME, new ProductIdGenerator().getId(),
                callBackUrl);

        Intent intent = new Intent(getActivity(), ESewaPaymentActivity.class);
        // The SDK activity reads its configuration and payment object from these exact extra keys.
        intent.putExtra("com.esewa.android.sdk.config", new ESewaConfiguration()
                .clientId(Esewa.getMerchantKey())
                .secretKey(Esewa.getSecretKey()).environment(Esewa.getEnvironment()));
        intent.putExtra("com.esewa.android.sdk.payment", eSewaPayment);
        // The result is handled in onActivityResult under REQUEST_CODE_ESEWA_PAYMENT.
        startActivityForResult(intent, REQUEST_CODE_ESEWA_PAYMENT);
    }

    private void startMocoPayment() {
        // Unlike eSewa, no server callback URL is built; the amount, user and subscription ids go
        // straight to MocoPaymentActivity, and its result returns under request code 103.
        getActivity().getIntent().putExtra("PAYMENT_TYPE", 1); // 1 = MOCO

        Intent intent = new Intent(getActivity(), MocoPaymentActivity.class);
        intent.putExtra("USER_PAYMENT_AMOUNT", totalAmount);
        intent.putExtra("USER_ID", getUserID());
        intent.putExtra("SUBSCRIPTION_INFO_ID", subscriptionPlan.getSubscriptionInfoID());

        startActivityForResult(intent, 103);
    }

    /**
     * Launches the deposit form with the amount, the user data, the renewal flag and the
     * subscription id. Its result returns under request code 102, where 3000 means go back a page.
     */
    private void manageManualPayment() {

        getActivity().getIntent().putExtra("PAYMENT_TYPE", 2); // 2 = manual

        Intent intent = new Intent(getActivity(), ManualPaymentFormActivity.class);
        intent.putExtra("USER_PAYMENT_AMOUNT", totalAmount);
        intent.putExtra("USER_INFO_REGISTER", userInfoRegister);
        // The renewal flag is passed through because the form is a separate activity and cannot
        // read this host's Intent.
        intent.putExtra("IS_RENEWAL", getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false));
        intent.putExtra("SUBSCRIPTION_INFO_ID", subscriptionPlan.getSubscriptionInfoID());
        startActivityForResult(intent, 102);

        // Unlike the online paths, this sign-up event is logged on every launch of the manual
        // form, renewals included.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, PRODUCT_NAME);
        bundle.putString("Payment_Method", "Manual Payment");

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * Every payment button is cleared first so only the tapped one stays selected. The selection
     * is kept even if the chosen flow later fails or is canceled.
     */
    @Override
    public void onClick(View view) {

        btnManualPayment.setSelected(false);
        btnMocoPayment.setSelected(false);
        btnPaymentInPerson.setSelected(false);
        btnEsewa.setSelected(false);
        btnKhalti.setSelected(false);

        switch (view.getId()) {
            case R.id.btnEsewa:
                btnEsewa.setSelected(true);
                manageOnlinePayment(OnlinePaymentType.ESEWA_PAYMENT);
                break;
            case R.id.btnKhalti:
                btnKhalti.setSelected(true);
                manageOnlinePayment(OnlinePaymentType.KHALTI_PAYMENT);
                break;
            case R.id.btnManualPayment:
                btnManualPayment.setSelected(true);
                manageManualPayment();
                break;
            case R.id.btnMocoPayment:
                btnMocoPayment.setSelected(true);
                manageOnlinePayment(OnlinePaymentType.MOCO_PAYMENT);
                break;
            case R.id.btnNext:
                // Moves forward marked paid without any payment check; this button is hidden in
                // initiateView.
                changeFragmentNext(true);
                break;
            case R.id.btnPaymentInPerson:
                btnPaymentInPerson.setSelected(true);
                showPayInPersonDialog();
                break;

        }

        // Forces a redraw so the new selected and unselected backgrounds show at once.
        btnMocoPayment.invalidate();
        btnManualPayment.invalidate();
        btnPaymentInPerson.invalidate();
        btnEsewa.invalidate();
        btnKhalti.invalidate();

    }

    /**
     * The pay-in-person flow starts only after the user confirms in this dialog.
     */
    private void showPayInPersonDialog() {

        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle(getString(R.string.text_pay_in_person));
        confirmationDialogFragment.setMessage(getString(R.string.info_pay_in_person));
        confirmationDialogFragment.setYesBtnText("OK");
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // for registration dialog
                getActivity().getIntent().putExtra("PAYMENT_TYPE", 3);
                confirmationDialogFragment.dismiss();
                managePayInPersonApi();
            }
        });
        confirmationDialogFragment.setcancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialogFragment.dismiss();
                // Cancel only dismisses with a snackbar; the pay-in-person button stays selected.
                Utility.showSnackBar(mLayoutDataView, "Payment canceled"); // todo strings
            }
        });

        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
    }


    /**
     * Shows a loading dialog that stays open on success. callPayInPersonApi's callbacks or its
     * catch block close it.
     */
    private void managePayInPersonApi() {
        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_registering));
        if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false))
            registerHelper.callApi(userInfoRegister, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {

                    // No isAdded check happens here before the response is read; the error path
                    // below makes that check in onError.
                    int responseCode = response.getInt("responseCode");

                    if (responseCode == 1) {
                        // On success the dialog is left open for callPayInPersonApi, and the
                        // analytics event is logged right away, before the payment record is
                        // saved.
                        callPayInPersonApi();

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, PRODUCT_NAME);
                        bundle.putString("Payment_Method", "Pay In Person");

                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                        return;
                    }
                    // A non-1 code goes to this callback's own onError, so there is one place that
                    // hides the dialog and shows the message.
                    onError(response.getString("responseMessage"));

                }

                @Override
                public void onError(String statusMsg) {
                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, statusMsg);
                }
            });
        else
            callPayInPersonApi();
    }

    /**
     * Builds a payment record with gateway type 3, today's date, the full total and zero bank,
     * discount and transaction values, wraps it in "obj" and posts it.
     */
    private void callPayInPersonApi() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("Amount", totalAmount);
            obj.put("BankAccountID", 0);
            obj.put("BranchLocation", "");
            obj.put("DateDeposited", DateUtility.getFormFieldDateString(Calendar.getInstance().getTime()));
            obj.put("DiscountPercent", 0);
            obj.put("PaymentGatewayTypeID", 3);
            obj.put("Remarks", "Pay In Person");
            obj.put("TxnID", 0);
            obj.put("TxnNo", "0");
            obj.put("SubscriptionInfoID", subscriptionPlan.getSubscriptionInfoID());
            obj.put("AdminRemark", "");
            // The same user-id rule as getUserID: the stored id for new registrations, the
            // logged-in user's id for renewals.
            obj.put("UserID", (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) ? new SharedPreferenceManagerUserId(getContext()).getUserId() : application.getLoggedInUser().getId());


            // now call the api
            JSONObject request = new JSONObject();
            // The server expects the record nested under the key "obj" and not at the top level.
            request.put("obj", obj);

            api.post(Urls.ADD_PAYMENT_IN_PERSON, null, request, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());

                    int responseCode = response.getInt("responseCode");

                    // Success stores status 1001 on the host Intent before moving forward paid, so
                    // the next page can read both values.
                    if (responseCode == 1) {

                        getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1001);
                        changeFragmentNext(true);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("PAYMENT_IN_PERSON_SUCCESS", true);
                        firebaseAnalytics.logEvent("add_payment_info", bundle);
                        return;


                    }
                    // As in managePayInPersonApi, a non-1 code is routed into this callback's own
                    // onError.
                    onError(response.getString("responseMessage"));
                }

                @Override
                public void onError(String statusMsg) {
                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());
                    showSnackBarOnError(statusMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (!isAdded())
                return;
            Utility.hideLoadingDialog(getChildFragmentManager());
            showSnackBarOnError(getString(R.string.internal_error_msg));
        }
    }

    /**
     * Posts to the UI thread through runInUiThread. The dialog cannot be canceled, so the only way
     * out is OK, which moves forward with isPaid false.
     */
    private void showPaymentStatusDialog(final String msg) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                final SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_KEY", "Payment Status"); // todo string
                bundle.putString("DISPLAY_TEXT_KEY", msg);
                simpleDialogFragment.setArguments(bundle);

                simpleDialogFragment.setOnPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        simpleDialogFragment.dismiss();
                        changeFragmentNext(false);
                    }
                });

                simpleDialogFragment.setCancelable(false);

                // Added through the activity's fragment manager with commitAllowingStateLoss,
                // which allows the commit even after state has been saved, for example while
                // returning from a gateway activity.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(simpleDialogFragment, null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }


    /**
     * True from the start of verifyKhaltiPayment until its callback or catch runs; onResume reads
     * it.
     */
    private boolean isLoading = false;

    // marks only the touched payment button as selected
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Returning false leaves the touch unconsumed, so the normal click handling still runs
        // after the selection changes.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            btnManualPayment.setSelected(false);
            btnMocoPayment.setSelected(false);
            btnPaymentInPerson.setSelected(false);
            btnEsewa.setSelected(false);
            btnKhalti.setSelected(false);

            switch (view.getId()) {
                case R.id.btnEsewa:
                    btnEsewa.setSelected(true);
                    break;
                case R.id.btnKhalti:
                    btnKhalti.setSelected(true);
                    break;
                case R.id.btnManualPayment:
                    btnManualPayment.setSelected(true);
                    break;
                case R.id.btnMocoPayment:
                    btnMocoPayment.setSelected(true);
                    break;
                case R.id.btnPaymentInPerson:
                    btnPaymentInPerson.setSelected(true);
                    break;
            }

            btnMocoPayment.invalidate();
            btnManualPayment.invalidate();
            btnPaymentInPerson.invalidate();
            btnEsewa.invalidate();
            btnKhalti.invalidate();
            return false;
        }
    };

    /**
     * Posts the Khalti token with the amount in paisa as a double (1130.0 becomes 113000.0) and
     * Type "renew" or "new" based on IS_RENEWAL.
     */
    private void verifyKhaltiPayment(String token) {

        try {
            // Set before anything can throw. The catch and both callbacks reset it, so it never
            // stays true after the request ends.
            isLoading = true;

            JSONObject postData = new JSONObject();
            postData.put("UserID", getUserID());
            postData.put("Token", token);
            postData.put("SubscriptionInfoID", subscriptionPlan.getSubscriptionInfoID());
            postData.put("Amt", totalAmount * 100);
            String type = (getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) ? "renew" : "new";

            postData.put("Type", type);
            Log.d("subscription", "verifying khalti payment, type " + type);

            api.post(Urls.VERIFY_KHALTI_PAYMENT, null, postData, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    Log.d("khalti_response", response.toString());
                    // Reset before the isAdded check, so the flag is cleared even if the fragment
                    // left during the request.
                    isLoading = false;
                    if (!isAdded())
                        return;
                    // Closes the dialog that onResume may have shown while isLoading was true.
                    Utility.hideLoadingDialog(getChildFragmentManager());

                    int responseCode = response.getInt("responseCode");

                    if (responseCode == 1) {
                        Log.d("subscription", "inside success verify api");
                        getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1001);
                        changeFragmentNext(true);
                    } else {
                        // Failure handling depends on the mode. New registrations get the dialog
                        // that moves forward unpaid; renewals store 1002 and stay here with the
                        // server message.
                        if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
                            showPaymentStatusDialog(getString(R.string.text_registration_khalti_payment_failed));
                        } else {
                            getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1002);
                            showSnackBarOnError(response.getString("responseMessage"));
                            Log.d("subscription", "inside response code failure verify api");
                        }
                    }
                }

                @Override
                public void onError(String statusMsg) {
                    isLoading = false;
                    if (!isAdded())
                        return;
                    // Network-level failures store 1002 in every mode, unlike the responseCode
                    // failure branch, which does so only for renewals.
                    getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1002);
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // The fallback text is used when the callback passes a null message.
                    showSnackBarOnError(statusMsg == null ? "Error contacting server." : statusMsg);
                }
            });
        } catch (Exception e) {
            // The flag is cleared here too, so onResume does not reopen the verifying dialog after
            // a local failure.
            isLoading = false;
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
            showSnackBarOnError(getString(R.string.internal_error_msg));
            Log.i("subscription", "inside catch verify api");
        }
    }

    /**
     * Forwards the SDK's confirmation string to the server as a nested JSON object. A string that
     * cannot be parsed throws before the request and ends in the catch block.
     */
    private void verifyEsewaPayment(String responseMessage) {
        try {
            Utility.showLoadingDialog(getChildFragmentManager(), "Verifying Payment..");

            JSONObject postData = new JSONObject();
            postData.put("UserID", getUserID());
            // The gateway type is 5, the same value written as PAYMENT_TYPE in startEsewaPayment.
            postData.put("PaymentGatewayTypeID", 5);
            postData.put("SubscriptionInfoID", subscriptionPlan.getSubscriptionInfoID());
            postData.put("EsewaResponse", new JSONObject(responseMessage));
            Log.i("subscribtion", postData.toString());
            api.post(Urls.UPDATE_ESEWA_PAYMENT, null, postData, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    if (!isAdded())
                        return;

                    Utility.hideLoadingDialog(getChildFragmentManager());

                    int responseCode = response.getInt("responseCode");

                    if (responseCode == 1) {
                        Log.i("subscription", "inside success verify api");
                        getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1001);
                        changeFragmentNext(true);
                    } else {
                        // As with Khalti, new registrations get the moving-forward failure dialog,
                        // while renewals store 1002 and show the server message.
                        if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
                            showPaymentStatusDialog(getString(R.string.text_registration_esewa_payment_failed));
                        } else {
                            getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1002);
                            showSnackBarOnError(response.getString("responseMessage"));
                            Log.i("subscription", "inside response code failure verify api");
                        }
                    }
                }

                @Override
                public void onError(String statusMsg) {
                    if (!isAdded())
                        return;
                    getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1002);
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // The fallback text is used when the callback passes a null message.
                    showSnackBarOnError(statusMsg == null ? "Error contacting server." : statusMsg);
                    Log.i("subscription", "inside onError verify api");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            Utility.hideLoadingDialog(getChildFragmentManager());
            showSnackBarOnError(getString(R.string.internal_error_msg));
            Log.i("subscription", "inside catch verify api");
        }
    }

    /**
     * Routes by request code: 102 for the manual form, 103 for Moco and REQUEST_CODE_ESEWA_PAYMENT
     * for eSewa. Result codes not matched in a branch are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 102) {
                if (resultCode == Activity.RESULT_OK) {
                    // The manual form is not verified again with the server; RESULT_OK from it is
                    // enough to store 1001 and move forward paid.
                    getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1001);
                    changeFragmentNext(true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Utility.showSnackBar(mLayoutDataView, "Payment was canceled..");
                } else if (resultCode == 3000) changeFragmentBefore();
            } else if (requestCode == 103) {
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().getIntent().putExtra("PAYMENT_STATUS_KEY", 1001);
                    changeFragmentNext(true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A canceled Moco payment moves new registrations forward through the unpaid
                    // dialog, while renewals stay on this page with a snackbar.
                    if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
                        showPaymentStatusDialog(getString(R.string.text_registration_moco_payment_failed));
                    } else {
                        Utility.showSnackBar(mLayoutDataView, "Payment was unsuccessful..");
                    }
                }
            }
            // for esewa
            else if (requestCode == REQUEST_CODE_ESEWA_PAYMENT) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("subscription", "inside ok onActivityResult");
                    // eSewa returns the confirmation as a string extra, which verifyEsewaPayment
                    // parses and sends to the server for checking.
                    String s = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                    verifyEsewaPayment(s);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
                        showPaymentStatusDialog(getString(R.string.text_registration_esewa_payment_failed));
                    } else {
                        Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_payment_canceled));
                    }
                    Log.i("subscription", "inside cancel onActivityResult");
                } else if (resultCode == 2) {
                    Log.i("subscription", "inside extra_invalid onActivityResult");
                    if (!getActivity().getIntent().getBooleanExtra("IS_RENEWAL", false)) {
                        showPaymentStatusDialog(getString(R.string.text_registration_esewa_payment_failed));
                    } else {
                        Utility.showSnackBar(mLayoutDataView, "Error in payment");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, such as a missing activity or data Intent, still moves the page
            // forward, marked paid only when the result was RESULT_OK.
            changeFragmentNext(resultCode == Activity.RESULT_OK);
            Log.i("subscription", "inside catch onActivityResult");
        }

        // The superclass call comes after local handling, so it runs even if the catch block has
        // already moved to another page.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only counts above 1 are plural; for example, 2.0 gives "years", while 1.0 and 0.5 both give
     * "year".
     */
    private String getYearBasedOnValue(double yearCount) {
        return (yearCount > 1) ? "years" : "year";
    }

}
