/*
 * Runs the second registration step, where the user picks a Basic or "Share Manager" account type,
 * picks a paid plan, and enters a four-digit SMS code. The plan radio buttons are built from the
 * plan list passed in the arguments, and the chosen plan is saved in shared preferences so it is
 * checked again when the list is rebuilt. Tapping next validates the plan and code. For Basic it
 * calls the register API and then moves two pages ahead; otherwise it moves one page ahead without
 * registering here. Code requests send the user's phone number together with the captcha image and
 * token received as arguments.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.helper.RegisterApiHelper;
import com.pelvavia.helper.VerificationCodeApiHelper;
import com.pelvavia.helper.VerificationCodeHelper;
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.interfaces.ChangeIndicatorCount;
import com.pelvavia.model.CaptchaResponse;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceSubscriptionAmountDetail;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.ImageUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be hosted by an activity implementing ChangeFragmentListener, since onAttach throws
 * otherwise; api, tracker, firebaseAnalytics and mLayoutDataView are not declared here and are
 * inherited.
 */
public class RegistrationSecondPageFragment extends BaseFragment {

    private Button btnNext;
    ImageView ivCaptcha;
    private Button btnSend;

    private RadioGroup rgSubscriptionType;

    private RadioGroup rgSubscriptionList;

    private UserInfoRegister userInfoRegister;
    /**
     * Pager index of this page; changeFragmentBasedOnSubscription adds one or two to it to choose
     * the next page.
     */
    private int currentPosition;
    private TextView txtSubscriptionCostBasic;

    private TextView txtNoteBasic;
    private TextView txtSubscriptionCostPremium;

    private LinearLayout llBasicUserOptions;
    private LinearLayout llPremiumUserOptions;

    /**
     * Read from the arguments in onCreate and turned into one radio button each by
     * setRadioButtons.
     */
    private List<SubscriptionPlan> subscriptionPlanList;
    /**
     * Set by setRadioButtons or by the plan group's listener; while it is null, isFieldsValid
     * blocks the next step.
     */
    private SubscriptionPlan selectedSubscriptionPlan;

    /**
     * Argument keys written by newInstance and read back by onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_PARAM = "position";
    private static final String ARG_PARAM_1 = "data";
    private static final String ARG_PARAM_2 = "subscription";

    private static final String ARG_PARAM_3 = "captchaResponse";

    private FormValidator formValidator;

    /**
     * Overwritten by checkedChangeListener whenever the type group changes, and copied into
     * userInfoRegister only when next is tapped.
     */
    private String userSubscriptionType = "Basic";

    /**
     * Assigned in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private ChangeFragmentListener changeFragmentListener;
    private ChangeIndicatorCount changeIndicatorCount;

    private EditText etVerificationAnswer;
    private TextView txtResenCode;
    private View clCaptchaWrapper;

    /**
     * Keeps the last checked plan so setRadioButtons can preselect it by id.
     */
    SharedPreferenceSubscriptionAmountDetail sharedPreferenceSubscriptionAmountDetail;

    /**
     * Provides the image and token sent by callResendCodeApi.
     */
    private CaptchaResponse captchaResponse;

    private EditText etCode;

    /**
     * Stores the user info as a JSON string, the plans as a parcelable list and the captcha as a
     * parcelable. A null value is simply left out, so onCreate reads null for it. The plan list
     * must really be an ArrayList of Parcelable objects, or the cast throws ClassCastException.
     */
    public static RegistrationSecondPageFragment newInstance(int position, UserInfoRegister userInfoRegister, List<SubscriptionPlan> subscriptionPlanList, CaptchaResponse captchaResponse) {
        RegistrationSecondPageFragment fragment = new RegistrationSecondPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, position);
        if (userInfoRegister != null) {
            args.putString(ARG_PARAM_1, GsonUtils.toJson(userInfoRegister));
        }

        if (subscriptionPlanList != null) {
            args.putParcelableArrayList(ARG_PARAM_2, (ArrayList<? extends Parcelable>) subscriptionPlanList);
        }

        if (captchaResponse != null) {
            args.putParcelable(ARG_PARAM_3, captchaResponse);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so none of the fields read in onCreate are filled.
     */
    public static RegistrationSecondPageFragment newInstance() {
        RegistrationSecondPageFragment fragment = new RegistrationSecondPageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields from the arguments bundle; each key here matches one written by
        // newInstance.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_PARAM);
            userInfoRegister = GsonUtils.fromJson(getArguments().getString(ARG_PARAM_1, null), UserInfoRegister.class);
            subscriptionPlanList = getArguments().getParcelableArrayList(ARG_PARAM_2);

            captchaResponse = getArguments().getParcelable(ARG_PARAM_3);
        }

        formValidator = new FormValidator(getContext());
        sharedPreferenceSubscriptionAmountDetail = new SharedPreferenceSubscriptionAmountDetail(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view to both Firebase and the analytics tracker on every resume, not
        // only on first display.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "registration_second_page", null);
        tracker.setScreenName("RegistrationPageSecond");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_second_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        // Keeps this instance across configuration changes, so the fields restored in onCreate and
        // the selected plan survive a rotation.
        setRetainInstance(true);
    }

    /**
     * Handles the send, resend and next clicks; the ids are matched against the views wired in
     * initiateViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSend:

                    // A code is requested only after some captcha answer is typed; the captcha
                    // section is then hidden. The resend link below skips this check.
                    if (!etVerificationAnswer.getText().toString().isEmpty()) {
                        callResendCodeApi();
                        clCaptchaWrapper.setVisibility(View.GONE);
                    } else {
                        showSnackBarOnError("Please enter the captcha value");
                    }
                    break;
                case R.id.txtResenCode:
                    callResendCodeApi();
                    break;

                case R.id.btnNext:
                    // Registration happens here only for Basic, after logging a sign-up event; the
                    // other type moves to the next page with userInfoRegister carrying the chosen
                    // type.
                    if (isFieldsValid()) {
                        userInfoRegister.setSubscriptionType(userSubscriptionType);
                        if (userInfoRegister.getSubscriptionType().equalsIgnoreCase("Basic")) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "Basic");
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                            callRegisterApi();
                        } else {
                            Utility.hideKeyboard(getActivity());
                            changeFragmentBasedOnSubscription();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the views and wires the listeners. checkedChangeListener is attached before the
     * type group is checked, so that first check already sets userSubscriptionType and which
     * option block is visible. setRadioButtons runs last because it needs the plan group and its
     * listener in place.
     */
    private void initiateViews(View view) {

        txtSubscriptionCostBasic = view.findViewById(R.id.txtSubscriptionCostBasic);

        txtSubscriptionCostPremium = view.findViewById(R.id.txtSubscriptionCostPremium);

        txtNoteBasic = view.findViewById(R.id.txtNoteBasic);
        txtNoteBasic.setText(getString(R.string.msg_portfolio_free));
        txtNoteBasic.setVisibility(View.GONE);
        rgSubscriptionType = view.findViewById(R.id.rgSubscriptionType);
        rgSubscriptionType.setOnCheckedChangeListener(checkedChangeListener);


        llBasicUserOptions = view.findViewById(R.id.llBasicUserOptions);
        llPremiumUserOptions = view.findViewById(R.id.llPremiumUserOptions);

        etCode = findEditTextInsideFLET(view, R.id.fletReceivedCode);
        setFLETHint(etCode, getString(R.string.enter_code_msg));
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Accepts digits only, with at most four of them.
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        etVerificationAnswer = findEditTextInsideFLET(view, R.id.fletVerificationAnswer);
        setFLETHint(etVerificationAnswer, getString(R.string.label_captcha));
        txtResenCode = view.findViewById(R.id.txtResenCode);
        txtResenCode.setOnClickListener(clickListener);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(clickListener);

        // A stored "Share Manager" type, compared without regard to case, checks premium; any
        // other non-empty type checks basic. A null or empty type also checks premium, so a fresh
        // user starts with userSubscriptionType set to "Share Manager".
        if (userInfoRegister.getSubscriptionType() != null && !userInfoRegister.getSubscriptionType().isEmpty()) {
            if (userInfoRegister.getSubscriptionType().equalsIgnoreCase("Share Manager")) {
                rgSubscriptionType.check(R.id.rbPremium);
            } else {
                rgSubscriptionType.check(R.id.rbBasic);
            }
        } else {
            rgSubscriptionType.check(R.id.rbPremium);
        }

        btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(clickListener);



        rgSubscriptionList = view.findViewById(R.id.rgSubscriptionList);

        // Reads the plan back from the tag that setRadioButtons put on each button, and saves it
        // to preferences only when that button is checked.
        rgSubscriptionList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);

                if (rb != null) {
                    selectedSubscriptionPlan = (SubscriptionPlan) rb.getTag();
                    if (rb.isChecked()) {
                        sharedPreferenceSubscriptionAmountDetail.setSubscriptionDetail(selectedSubscriptionPlan);
                    }
                }

            }
        });
        ivCaptcha = view.findViewById(R.id.ivCaptcha);
        clCaptchaWrapper = view.findViewById(R.id.clCaptchaWrapper);
        setRadioButtons();
    }



    /**
     * Shows a loading dialog while registering. A responseCode of 1 advances the page before
     * hiding the dialog. Any other code passes responseMessage to onError, which hides the dialog
     * and shows the message in a snackbar. The isAdded checks skip UI work if the fragment was
     * detached before the reply arrived.
     */
    private void callRegisterApi() {
        Utility.showLoadingDialog(getChildFragmentManager(), "Registering..");
        new RegisterApiHelper(getActivity(), api).callApi(userInfoRegister, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (!isAdded()) {
                    return;
                }
                if (response.getInt("responseCode") == 1) {
                    Utility.hideKeyboard(getActivity());
                    changeFragmentBasedOnSubscription();
                    Utility.hideLoadingDialog(getChildFragmentManager());
                } else {
                    onError(response.getString("responseMessage"));
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, error);
                }
            }
        });
    }

    /**
     * Checks, in order, that a plan is chosen, that the code is not empty and that
     * VerificationCodeHelper accepts it. It stops at the first failure, so only one snackbar shows
     * at a time.
     */
    private boolean isFieldsValid() {
        boolean valid = true;
        VerificationCodeHelper codeHelper = new VerificationCodeHelper(getContext());
        if (selectedSubscriptionPlan == null) {
            showSnackBarOnError("Please select subscription plan to proceed. If no subscription plan then close the page and start again.");
            return false;
        }

        if (etCode.getText().toString().isEmpty()) {
            showSnackBarOnError(getString(R.string.msg_enter_sms_code));
            return false;
        }


        if (!codeHelper.verifyCode(etCode.getText().toString())) {
            showSnackBarOnError(getString(R.string.msg_code_incorrect));
            return false;
        }

        return valid;
    }


    private void changeFragment(int currentFragmentPosition) {
        changeFragmentListener.changeFragment(currentFragmentPosition, userInfoRegister, null);
    }

    /**
     * Basic skips a page: from position 1, Basic goes to 3 and "Share Manager" goes to 2.
     */
    private void changeFragmentBasedOnSubscription() {
        if (userInfoRegister.getSubscriptionType().equalsIgnoreCase("Basic")) {
            changeFragment(currentPosition + 2);
        } else {
            changeFragment(currentPosition + 1);
        }
    }

    /**
     * Any checked id other than rbBasic counts as "Share Manager". Only the Basic branch sets the
     * cost text.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbBasic) {
                txtSubscriptionCostBasic.setText(getString(R.string.text_cost) + getString(R.string.text_free));
                userSubscriptionType = "Basic";
                llBasicUserOptions.setVisibility(View.VISIBLE);
                llPremiumUserOptions.setVisibility(View.GONE);
            } else {
                userSubscriptionType = "Share Manager";
                llBasicUserOptions.setVisibility(View.GONE);
                llPremiumUserOptions.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds the plan group from scratch each time it is called.
     */
    private void setRadioButtons() {
        if (subscriptionPlanList != null && subscriptionPlanList.size() > 0) {
            rgSubscriptionList.removeAllViews();
            SubscriptionPlan subscriptionPlan = sharedPreferenceSubscriptionAmountDetail.getSubscriptionPlan();
            for (SubscriptionPlan subscrInfo : subscriptionPlanList) {
                AppCompatRadioButton rbItem = new AppCompatRadioButton(getContext());
                // The plan id becomes the view id, so the group listener's findViewById(checkedId)
                // finds this button.
                rbItem.setId(subscrInfo.getSubscriptionInfoID());
                rbItem.setButtonDrawable(R.drawable.selector_custom_radio_button);
                rbItem.setGravity(Gravity.CENTER_VERTICAL);
                rbItem.setPadding(0, 10, 0, 10);
                // Shows the price including VAT; for example, an amount of 1000 with 130 VAT shows
                // 1130, formatted by Utility.getFormattedDouble.
                rbItem.setText(" " + subscrInfo.getName() + "  (NRs." + Utility.getFormattedDouble(subscrInfo.getAmount() + subscrInfo.getVatAmount()) + "/- only)");
                rbItem.setTag(subscrInfo);
                // Preselects the plan saved in preferences by matching ids. The button is not yet
                // in the group, so the group listener does not fire, and the plan is assigned
                // directly instead.
                if (subscriptionPlan != null) {
                    if (subscriptionPlan.getSubscriptionInfoID() == subscrInfo.getSubscriptionInfoID()) {
                        rbItem.setChecked(true);
                        selectedSubscriptionPlan = subscrInfo;
                    }
                }
                rgSubscriptionList.addView(rbItem);
            }

            // If no saved plan matched, the first button is checked after it has been added. This
            // fires the group listener, which sets selectedSubscriptionPlan and saves it.
            if (selectedSubscriptionPlan == null) {
                RadioButton radioButton = (RadioButton) rgSubscriptionList.getChildAt(0);
                radioButton.setChecked(true);
            }


        } else {
            // With a null or empty list, a text view replaces the buttons and
            // selectedSubscriptionPlan stays null, so next shows the select-plan error.
            rgSubscriptionList.removeAllViews();
            CustomTextView tv = new CustomTextView(getContext());
            tv.setText("Subscription plans unavailable ");
            rgSubscriptionList.addView(tv);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive page changes.
        if (context instanceof ChangeFragmentListener) {
            changeFragmentListener = (ChangeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Gets the code from VerificationCodeHelper, which isFieldsValid also uses, and sends it with
     * the phone number and the captcha image and token. On success it only hides the loading
     * dialog.
     */
    private void callResendCodeApi() {
        VerificationCodeHelper codeHelper = new VerificationCodeHelper(getContext());
        String code = codeHelper.fetchVerificationCode();

        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.msg_requesting_code));
        new VerificationCodeApiHelper(getContext(), api).callVerificationApi(code, userInfoRegister.getPhoneNo(), captchaResponse.getImage(), captchaResponse.getToken(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (isAdded()) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            }

            @Override
            public void onError(final String error) {
                if (isAdded()) {
                    // Posts the dialog hide and snackbar to the UI thread, since this callback may
                    // not run on it.
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            showSnackBarOnError(error);
                        }
                    });

                }

            }
        });
    }

    private void callCaptchaApi() {
        Utility.showLoadingDialog(getChildFragmentManager(), "Requesting..");
        new VerificationCodeApiHelper(getContext(), api).callCaptchaApi(new Callback<CaptchaResponse>() {
            @Override
            public void onSuccess(CaptchaResponse response) throws Exception {
                token = response.getToken();

                final Bitmap bitmap = ImageUtils.getImageBitmapFromBase64CodedString(response.getImage());
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCaptcha.setImageBitmap(bitmap);
                        clCaptchaWrapper.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                        }
                    }
                });



            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
                showSnackBarOnError(getString(R.string.msg_captcha_error));

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity so the detached fragment does not hold it.
        changeFragmentListener = null;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press; this page adds no back handling of its own.
        return false;
    }

    String token = null;

}
