/*
 * Runs a single-screen sign-up form. onCreate builds the validator and views, then posts a request
 * whose reply, in apiCallback, is parsed into mRegistrationInfo and shown as a horizontal list of
 * subscription plans. Tapping a plan stores it in mSelectedSubscriptionPlan and relabels the
 * submit button. A submit click needs, in order, the terms checkbox, every registered field to
 * pass validation, and a chosen plan. It then replaces mUserInfoRegister and either posts a
 * registration directly for a plan whose type is "free", or first checks the email as a username
 * and opens the order review screen.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelvavia.R;
import com.pelvavia.adapter.SubscriptionPlanRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.TermsAndConditionDialog;
import com.pelvavia.model.Register;
import com.pelvavia.model.RegistrationInfo;
import com.pelvavia.model.Response;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import org.json.JSONObject;

public class CreateAccountActivity extends BaseActivity {

    /**
     * The casts to MaterialEditText in initView mean the layout must supply that widget inside
     * each FLET, or a ClassCastException is thrown while the screen is built.
     */
    EditText etxtFullName, etxtEmail, etxtPhone, etxtPassword, etxtSecurityQuestion, etxtSecurityAnswer;
    Button btnPayAndRegister;
    CheckBox checkBoxTermsAndCondition;
    RecyclerView listSubscriptionPlan;
    private TextView txtTermsCond;
    /**
     * Collects the fields registered in initView so that one areAllFieldsValidated call checks
     * them all together.
     */
    private FormValidator formValidator;
    EditText txtFieldLastName;
    /**
     * Filled only by apiCallback on success; goToOrderReviewPage passes it on as the
     * REGISTRATION_INFO extra.
     */
    private RegistrationInfo mRegistrationInfo;
    /**
     * Stays null until the user taps a plan, and isSubscriptionPlanSelected reads only this.
     */
    private SubscriptionPlan mSelectedSubscriptionPlan;
    /**
     * Recreated by getFormValues on each accepted submit click, and read by goToOrderReviewPage.
     */
    private UserInfoRegister mUserInfoRegister;
    /**
     * The retry control on the error view; its listener repeats the initial fetch.
     */
    private TextView txtReloadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // The validator must exist before initView runs, because initView calls addField on it; in
        // the other order those calls would throw a NullPointerException.
        formValidator = new FormValidator(this);
        initView();
        fetchInitialFormData();
    }

    private void fetchInitialFormData() {
        // Shows the loading state first; apiCallback later swaps it for the data view or the error
        // view.
        showLoading();
        api.post(Urls.GET_REGISTRATION_INFO, null, new JSONObject(), apiCallback);
    }

    /**
     * Shared by the first load and every retry, so a successful reload parses the reply again and
     * rebuilds the plan list.
     */
    private Callback apiCallback = new Callback() {
        @Override
        public void onSuccess(Object data) {
            // The reply is turned back into a string and parsed with Gson, so its JSON shape must
            // match RegistrationInfo.
            mRegistrationInfo = GsonUtils.fromJson(data.toString(), RegistrationInfo.class);
            setValuesInSubscriptionPlanList(mRegistrationInfo.getSubscriptionPlan());
            showDataView();

        }

        @Override
        public void onError(String message) {
            // Chooses the message by connectivity: a server-contact error when the network is up,
            // a no-internet message otherwise. Both offer the same retry label and icon.
            if (isNetworkAvailable()) {
                showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
            } else {
                showErrorLoading(getString(R.string.no_internet), getString(R.string.try_again), R.drawable.ic_network_error);
            }
        }
    };

    @Override
    public void initView() {
        super.initView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so enabling the up arrow here
        // relies on that earlier call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getString(R.string.create_account));

        etxtFullName = findEditTextInsideFLET(R.id.fletFullName);
        // Word capitalisation makes the keyboard start each word of the name with a capital
        // letter.
        etxtFullName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        formValidator.addField((MaterialEditText) etxtFullName, FormValidator.ValidationType.NON_EMPTY);
        setFLETHint(etxtFullName, getString(R.string.full_name));

        etxtEmail = findEditTextInsideFLET(R.id.fletEmail);
        formValidator.addField((MaterialEditText) etxtEmail, FormValidator.ValidationType.EMAIL);
        etxtEmail.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setFLETHint(etxtEmail, getString(R.string.email));

        etxtPhone = findEditTextInsideFLET(R.id.fletPhone);
        formValidator.addField((MaterialEditText) etxtPhone, FormValidator.ValidationType.PHONE);
        etxtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        setFLETHint(etxtPhone, getString(R.string.phone));

        etxtPassword = findEditTextInsideFLET(R.id.fletPassword);
        formValidator.addField((MaterialEditText) etxtPassword, FormValidator.ValidationType.NON_EMPTY);
        // The password transformation masks what is shown, and the input type also marks the field
        // as a password for the keyboard.
        etxtPassword.setTransformationMethod(new PasswordTransformationMethod());
        etxtPassword.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFLETHint(etxtPassword, getString(R.string.password));
        etxtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's total length is checked, so the notice appears whenever the
                // password holds more than 21 characters, whether typed or pasted.
                if (s.length() > 21) {
                    // The text is never cut back, so every further edit while it stays over 21
                    // characters shows the snackbar again.
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.password_size_exceed_limit));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etxtSecurityQuestion = findEditTextInsideFLET(R.id.fletSecurityQuestion);
        formValidator.addField((MaterialEditText) etxtSecurityQuestion, FormValidator.ValidationType.NON_EMPTY);

        setFLETHint(etxtSecurityQuestion, getString(R.string.text_security_question));

        etxtSecurityAnswer = findEditTextInsideFLET(R.id.fletSecurityAnswer);
        formValidator.addField((MaterialEditText) etxtSecurityAnswer, FormValidator.ValidationType.NON_EMPTY);
        setFLETHint(etxtSecurityAnswer, getString(R.string.text_security_answer));

        listSubscriptionPlan = (RecyclerView) findViewById(R.id.listSubscriptionPlan);
        // Horizontal and not reversed, so the plans run left to right in the order the server sent
        // them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        listSubscriptionPlan.setLayoutManager(linearLayoutManager);
        listSubscriptionPlan.setNestedScrollingEnabled(true);

        btnPayAndRegister = (Button) findViewById(R.id.btnPayAndRegister);
        btnPayAndRegister.setOnClickListener(clickListener);
        // Starts grey to match the unchecked terms box. Only the colour changes; the button stays
        // clickable, and the click handler checks the box itself.
        btnPayAndRegister.setTextColor(ContextCompat.getColor(this, R.color.light_grey));

        checkBoxTermsAndCondition = (CheckBox) findViewById(R.id.checkBoxTermsAndCondition);
        checkBoxTermsAndCondition.setOnCheckedChangeListener(onCheckedChangeListener);
        txtTermsCond = (TextView) findViewById(R.id.txtTermsCond);
        // Html.fromHtml renders the markup in the string resource, and clickListener opens the
        // terms dialog when this text is tapped.
        txtTermsCond.setText(Html.fromHtml(getString(R.string.text_terms_cond)));
        txtTermsCond.setOnClickListener(clickListener);

        txtReloadData = (TextView) findViewById(R.id.txtReloadData);

        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchInitialFormData();
            }
        });
    }

    /**
     * Only a visual cue: white text when the terms are accepted, grey when they are not.
     * Submission does not depend on it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                btnPayAndRegister.setTextColor(Color.WHITE);
            } else {
                btnPayAndRegister.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.light_grey));
            }
        }
    };


    /**
     * Each call builds a new adapter and replaces the old one. It does not clear
     * mSelectedSubscriptionPlan, so a plan chosen before a reload stays selected.
     */
    public void setValuesInSubscriptionPlanList(List<SubscriptionPlan> subscriptionPlans) {
        subscriptionPlanRecyclerAdapter = new SubscriptionPlanRecyclerAdapter(this, subscriptionPlans, subscriptionPlanSelectListener);
        listSubscriptionPlan.setAdapter(subscriptionPlanRecyclerAdapter);
    }

    /**
     * The type is compared without regard to case, so "Free" or "FREE" also gives the plain
     * register label; any other type shows pay-and-register.
     */
    SubscriptionPlanRecyclerAdapter.SubscriptionPlanSelectListener subscriptionPlanSelectListener = new SubscriptionPlanRecyclerAdapter.SubscriptionPlanSelectListener() {
        @Override
        public void subscriptionPlanSelected(SubscriptionPlan subscriptionPlan) {
            mSelectedSubscriptionPlan = subscriptionPlan;
            if (subscriptionPlan.getSubscriptionType().equalsIgnoreCase("free")) {
                btnPayAndRegister.setText(getString(R.string.register));
            } else {
                btnPayAndRegister.setText(getString(R.string.pay_and_register));
            }
        }
    };

    SubscriptionPlanRecyclerAdapter subscriptionPlanRecyclerAdapter;


    /**
     * Handles both the terms text and the submit button, choosing by view id. Any exception thrown
     * inside is only logged, so whatever ran before it stays on screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.txtTermsCond:
                        TermsAndConditionDialog termsAndConditionDialog = new TermsAndConditionDialog();
                        termsAndConditionDialog.show(getSupportFragmentManager(), TermsAndConditionDialog.class.getSimpleName());
                        break;
                    case R.id.btnPayAndRegister:
                        // The checks are ordered. With the terms unchecked, only the terms message
                        // appears. With it checked and valid fields but no plan, the plan message
                        // appears. With any invalid field, the form error appears whatever the
                        // plan.
                        if (checkBoxTermsAndCondition.isChecked()) {
                            if (formValidator.areAllFieldsValidated() && isSubscriptionPlanSelected()) {
                                getFormValues();
                                if (mUserInfoRegister != null) {
                                    Intent intent = new Intent(CreateAccountActivity.this, OrderReviewActivity.class);
                                    // The same case-insensitive "free" test as in the selection
                                    // listener decides between registering right away and the paid
                                    // path through the username check.
                                    if (mSelectedSubscriptionPlan.getSubscriptionType().equalsIgnoreCase("free")) {
                                        callRegisterApi();
                                    } else {
                                        validateUserNameAndRedirectNextPage();
                                    }
                                }
                            } else if (formValidator.areAllFieldsValidated() && !isSubscriptionPlanSelected()) {
                                Utility.showSnackBar(mLayoutDataView, getString(R.string.subscription_plan_not_selected));
                            } else {
                                // This snackbar is anchored on the email field's parent view, not
                                // on mLayoutDataView as the other messages are.
                                Snackbar.make((View) etxtEmail.getParent(), getString(R.string.form_field_error_create_account), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Utility.showSnackBar(mLayoutDataView, getString(R.string.check_terms_conditions));
                        }
                        break;
                }
            } catch (Exception e) {
                showLog("Error", e.getMessage());
            }
        }
    };

    /**
     * Replaces mUserInfoRegister with a new instance on every accepted submit click, before either
     * path runs.
     */
    public void getFormValues() {
        mUserInfoRegister = new UserInfoRegister();

    }

    /**
     * Returns true as soon as any plan has been tapped once, because the field is never reset to
     * null.
     */
    public Boolean isSubscriptionPlanSelected() {
        if (mSelectedSubscriptionPlan == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows a blocking dialog, then posts the email text as "username". Both callbacks hide the
     * dialog. A responseCode of 1 opens order review, and any other code shows the server's
     * responseMessage.
     */
    private void validateUserNameAndRedirectNextPage() {
        Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_verifying_username));
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("username", etxtEmail.getText().toString());
            api.post(Urls.VALIDATE_USER_NAME, null, requestData, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    if (jsonObject.getInt("responseCode") == 1) {
                        goToOrderReviewPage();
                    } else {
                        Utility.showSnackBar(mLayoutDataView, jsonObject.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String message) {
                    Utility.hideLoadingDialog(getSupportFragmentManager());
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_error_contacting_server));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps mUserInfoRegister in a Register and adds the registration info and a flag marking the
     * create-account origin. Each extra must be Parcelable or Serializable for these putExtra
     * calls to compile.
     */
    public void goToOrderReviewPage() {
        Intent intent = new Intent(CreateAccountActivity.this, OrderReviewActivity.class);
        Register register = new Register();
        register.setObjUserRegInfo(mUserInfoRegister);
        intent.putExtra("USER_REGISTER_INFO", register);
        intent.putExtra("REGISTRATION_INFO", mRegistrationInfo);
        intent.putExtra("FROM_CREATE_ACCOUNT_PAGE", true);
        startActivity(intent);
    }

    /**
     * call register api when selected subscription is free.
     */

    public void callRegisterApi() {
        // Sends objUserRegInfo as an empty object. JSONObject.NULL keeps objManualCash in the body
        // as an explicit JSON null; a plain Java null would leave the key out.
        try {
            JSONObject objRegInfoParamToSend = new JSONObject();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("objUserRegInfo", objRegInfoParamToSend);
            jsonParams.put("objManualCash", JSONObject.NULL);
            JSONObject jsonObject = new JSONObject();
            // The dialog opens before the post, and registerCallback hides it on both success and
            // error.
            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.register));
            Utility.showLog("register_obj", jsonParams.toString());
            api.post(Urls.REGISTRATION, null, jsonParams, registerCallback);

        } catch (Exception ex) {
            // A failure while building the request shows the full-screen error view, not a
            // snackbar.
            showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_network_error);
        }
    }

    /**
     * Parses the reply into Response. A responseCode of 1 opens the success screen with the
     * free-trial flag set; any other code shows the server's responseMessage. This activity is not
     * finished here, so Back returns to the form.
     */
    public Callback registerCallback = new Callback() {
        @Override
        public void onSuccess(Object data) {
            Response responseBody = GsonUtils.fromJson(data.toString(), Response.class);
            Utility.hideLoadingDialog(getSupportFragmentManager());
            if (responseBody.responseCode == 1) {
                Intent intent = new Intent(CreateAccountActivity.this, RegistrationSuccessActivity.class);
                intent.putExtra(RegistrationSuccessActivity.REDIRECTED_FREE_TRIAL, true);
                startActivity(intent);
            } else {
                Utility.showSnackBar(mLayoutDataView, responseBody.responseMessage);
            }
        }

        @Override
        public void onError(String message) {
            Utility.hideLoadingDialog(getSupportFragmentManager());
            Utility.showSnackBar(mLayoutDataView, getString(R.string.text_error_contacting_server));
        }
    };
}
