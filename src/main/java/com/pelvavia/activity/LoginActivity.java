/*
 * Runs the login screen: it validates a username and password, optionally remembers the username,
 * and posts the credentials to the login endpoint together with this device's push registration
 * id. When the stored registration id is empty, a new one is requested from FcmManager, and the
 * login call waits for its callback. A successful response becomes a LoggedInUser through
 * LoginManager. If a different user is stored on the device, that user is logged out first. The
 * new user is then stored, the login is reported to Firebase Analytics, and MainActivity is
 * started with the caller's "fromNotif" and "redirectToSelectedMenuOption" extras passed along.
 * Cancel and back both end the screen with the LOGIN_CANCELLED result.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.dialogs.FirstLoginDialogFragment;
import com.pelvavia.dialogs.ResetPasswordFragment;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.helper.LoginManager;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.LoginInfo;
import com.pelvavia.notification.OnCompleteGcmIdWithIdListener;
import com.pelvavia.notification.fcm.FcmManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerRememeberMe;
import com.pelvavia.utility.AES;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final int CREATE_PIN = 0;
    private static final int PIN_LOGIN = 1;
    private Button btnCreateAccount;
    private Button btnLogin;
    private TextView txtForgotPassword;
    private EditText etEmail;
    private EditText etPassword;
    /**
     * Holds the two fields registered in initView, both as NON_EMPTY; areAllFieldsValidated asks
     * it before any login request is made.
     */
    private FormValidator formValidator;
    private TextView txtCancel;
    private LinearLayout formLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in onCreate after initView and used only from click handling and startMainActivity,
     * so it is set before any of those can run.
     */
    FcmManager gcmmanager;
    /**
     * Source of the stored push registration id; an empty value makes the login click register
     * with FCM before calling requestLogin.
     */
    SharedPreferenceManagerFCM sharedPreferenceManagerFCM;
    private CheckBox checkBoxRememberMe;
    /**
     * Stores the remember-me flag and the username typed at the last login; initView reads it to
     * prefill the form.
     */
    private SharedPreferenceManagerRememeberMe sharedPreferenceManagerRememeberMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, and so is formValidator below, because initView reads the
        // remember-me status and registers fields with the validator; reversing the order would
        // throw a NullPointerException.
        sharedPreferenceManagerRememeberMe = new SharedPreferenceManagerRememeberMe(this);
        sharedPreferenceManagerFCM = new SharedPreferenceManagerFCM();
        // Passing 0 for both animations opens this screen without a transition animation.
        this.overridePendingTransition(0, 0);
        formValidator = new FormValidator(this);
        setContentView(R.layout.activity_login);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
        gcmmanager = new FcmManager(LoginActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view under the login title each time the screen comes to the
        // foreground, including returns from dialogs or other activities; onDestroy clears this
        // screen name.
        tracker.setScreenName(getString(R.string.login_title));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Handles only the toolbar's cancel text, which goes through onBackPressed so that cancelling
     * sets the same LOGIN_CANCELLED result as the back key.
     */
    private View.OnClickListener clickListenerLoginPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.txtCancel) {
                onBackPressed();
            }
        }
    };

    
    private void startPinActivity(int pinType) {
        Intent intent = new Intent(LoginActivity.this, PinActivity.class);
        intent.putExtra("redirectToSelectedMenuOption", getIntent().getIntExtra("redirectToSelectedMenuOption", -1));
        switch (pinType) {
            case CREATE_PIN:
                intent.putExtra("is_pin_created", true);
                break;
            case PIN_LOGIN:
                intent.putExtra("is_pin_login", true);
                break;
        }
        intent.putExtra("fromNotif",getIntent().getBooleanExtra("fromNotif",false));
        startActivityForResult(intent, 202);
    }

    @Override
    protected void initView() {
        super.initView();
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setCustomToolbarTitle(toolBar, getString(R.string.login_title), null);
        // The casts to MaterialEditText below require the layout to put that widget inside each
        // FLET; any other EditText type would throw ClassCastException here.
        etEmail = findEditTextInsideFLET(R.id.fletEmail);
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setFLETHint(etEmail, getString(R.string.username));
        formValidator.addField((MaterialEditText) etEmail, FormValidator.ValidationType.NON_EMPTY);
        etPassword = findEditTextInsideFLET(R.id.fletPassword);
        formValidator.addField((MaterialEditText) etPassword, FormValidator.ValidationType.NON_EMPTY);
        // The password variation together with PasswordTransformationMethod masks the typed
        // characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        setFLETHint(etPassword, getString(R.string.password));
        // The cancel view is looked up inside the toolbar rather than the whole layout, so it must
        // be a child of R.id.toolbar.
        txtCancel = (TextView) toolBar.findViewById(R.id.txtCancel);
        txtCancel.setVisibility(View.VISIBLE);
        txtCancel.setTypeface(null, Typeface.BOLD);
        txtCancel.setText(getString(R.string.cancel_text));
        txtCancel.setOnClickListener(clickListenerLoginPage);
        btnCreateAccount = (Button) findViewById(R.id.btnCreateAccount);
        btnCreateAccount.setOnClickListener(buttonClickListener);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(buttonClickListener);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(buttonClickListener);
        formLayout = (LinearLayout) findViewById(R.id.formLayout);
        checkBoxRememberMe = (CheckBox) findViewById(R.id.checkBoxRememberMe);
        checkBoxRememberMe.setOnCheckedChangeListener(onCheckedChangeListener);
        // The box is restored from preferences. Only when it was checked is the saved username
        // filled in and focus moved to the password, so the user types just the password.
        Boolean checked = sharedPreferenceManagerRememeberMe.getCheckedStatus();
        checkBoxRememberMe.setChecked(checked);
        if (checked) {
            etEmail.setText(sharedPreferenceManagerRememeberMe.getRememberUserName());
            etPassword.requestFocus();
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener
            = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }

    };
    /**
     * Routes the three form buttons: create account opens registration, forgot password shows the
     * reset dialog, and login runs validation, the network check and the request.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnCreateAccount) {
                Intent i = new Intent(LoginActivity.this,RegistrationInfoActivity.class);
                startActivity(i);
            } else if (id == R.id.btnLogin) {
                // Failed validation shows a form error and sends nothing, so requestLogin never
                // sees an empty username or password from this path.
                if (areAllFieldsValidated()) {
                    Utility.hideKeyboard(LoginActivity.this);
                    // The remember-me choice is saved before the network check, so it is kept even
                    // when the login cannot be attempted offline.
                    saveCheckedStatus(checkBoxRememberMe.isChecked());
                    if (isNetworkAvailable()) {
                        // The loading dialog opened here must be hidden by every outcome of
                        // requestLogin, including its error and empty-id branches.
                        Utility.showLoadingDialog(getSupportFragmentManager(), "Logging in",true);
                        // With no stored registration id, registration is started and the listener
                        // calls requestLogin later with the new id. Otherwise the stored id is
                        // used at once. An empty id returned by the listener ends in
                        // requestLogin's generic error.
                        if(sharedPreferenceManagerFCM.getRegistrationId(LoginActivity.this).isEmpty()){
                            gcmmanager.initGcmRegister();
                            gcmmanager.setListenerReturnsId(new OnCompleteGcmIdWithIdListener() {

                                @Override
                                public void onCompleteFetchingGcmId(String gcmRegisteredId) {
                                    requestLogin(gcmRegisteredId);
                                }
                            });
                        }else requestLogin(sharedPreferenceManagerFCM.getRegistrationId(LoginActivity.this));
                    } else {
                        Utility.showSnackBar((View) v.getParent(), getString(R.string.no_internet));
                    }
                } else {
                    Snackbar.make((View) etEmail.getParent(), getString(R.string.form_field_error), Snackbar.LENGTH_LONG).show();
                }
            } else if (id == R.id.txtForgotPassword) {
                new ResetPasswordFragment().show(getSupportFragmentManager(), "Forgot_pass");
            }

        }
    };

    /**
     * A checked box stores the flag and the current username. An unchecked box clears the whole
     * preference, so the next visit starts with an empty username and the box unchecked.
     */
    private void saveCheckedStatus(boolean isChecked) {
        if (isChecked) {
            sharedPreferenceManagerRememeberMe.setCheckedStatus(isChecked);
            sharedPreferenceManagerRememeberMe.setRememberUserName(etEmail.getText().toString());
        } else {
            sharedPreferenceManagerRememeberMe.clearSharedPrerence();
        }
    }

    private void loginOffline() {
        try {
            LoggedInUser loggedInUser = application.getLoggedInUserFromSP();
            if (etEmail.getText().toString().equals(loggedInUser.getEmail())
                    && etPassword.getText().toString().equals(AES.decrypt(loggedInUser.getEncryptedPass()))) {
                application.setLoggedInUser(loggedInUser, false);
                startMainActivity(loggedInUser);
                finish();
            } else {
                Snackbar.make((View) etEmail.getParent(), getString(R.string.text_offline_login_error), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed because the super call finishes the
        // activity, and a result set afterwards would not reach the caller.
        setResult(Constants.LOGIN_CANCELLED);
        super.onBackPressed();
    }

    public boolean areAllFieldsValidated() {
        return formValidator.areAllFieldsValidated();
    }

    /**
     * Sends the login request and handles every response case. Each branch hides the loading
     * dialog opened by the login click and shows either the next screen or a message.
     */
    public void requestLogin( String gcmIds) {

        try {
            // A null or empty id skips the request entirely and reports a generic error, because
            // the server call needs a device token.
            if (gcmIds != null && !gcmIds.isEmpty()) {
                // Builds the request body in the shape
                // {"objLogin":{"userName":..,"password":..},"objDevice":{"deviceToken":id,"deviceType":"ANDROID"}}.
                // The username is whatever the email field holds.
                JSONObject objLogin = new JSONObject();
                objLogin.put("userName", etEmail.getText().toString());
                objLogin.put("password", etPassword.getText().toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("objLogin", objLogin);
                JSONObject devicetoken = new JSONObject();
                devicetoken.put("deviceToken", gcmIds);
                devicetoken.put("deviceType", "ANDROID");
                jsonObject.put("objDevice", devicetoken);
                api.post(Urls.LOGIN, null, jsonObject, new Callback<JSONObject>() {

                    @Override
                    public void onSuccess(final JSONObject result) {
                        showLog("Login response", result.toString());
                        // The response is read twice: Gson maps it to LoginInfo for responseCode
                        // and responseMessage, and the raw JSONObject is still used for
                        // "userInfo".
                        final LoginInfo response = GsonUtils.fromJson(result.toString(), LoginInfo.class);
                        // Codes 1 and 8 both count as a successful login and take the same path.
                        // For example, a response with responseCode 8 and a userInfo object logs
                        // the user in just like code 1.
                        if (response.responseCode == 1 || response.responseCode == 8) {
                            try {
                                // getJSONObject throws JSONException when "userInfo" is absent.
                                // The catch below then hides the dialog and shows the parse error
                                // instead of logging in.
                                final LoggedInUser loggedInUser = LoginManager.getLoggedInUserFromResponseJson(result.getJSONObject("userInfo"));

                                // The login step is wrapped in a Runnable so it can either run at
                                // once or wait until the logout of the previously stored user has
                                // completed.
                                Runnable startLoginTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginActivity.this.login(loggedInUser);
                                    }
                                };
                                // A different user was stored on this device: log that one out first
                                if (!loggedInUser.getEmail().equals(application.getLoggedInUserFromSP().getEmail())
                                        && !application.getLoggedInUserFromSP().getId().equals("")) {
                                    application.logout(false, new Callback() {
                                        @Override
                                        public void onSuccess(Object result) throws Exception {
                                            Utility.hideLoadingDialog(getSupportFragmentManager());

                                            // The new user is stored only after the old one is
                                            // logged out. If logout fails, onError shows its
                                            // message and the login does not continue.
                                            startLoginTask.run();
                                        }

                                        @Override
                                        public void onError(String message) {
                                            Utility.hideLoadingDialog(getSupportFragmentManager());
                                            Toast.makeText(LoginActivity.this,message,Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else {
                                    Utility.hideLoadingDialog(getSupportFragmentManager());
                                    startLoginTask.run();
                                }
                            } catch (JSONException e) {
                                Utility.hideLoadingDialog(getSupportFragmentManager());
                                e.printStackTrace();
                                Snackbar.make((View) etEmail.getParent(), getString(R.string.text_json_parse_error), Snackbar.LENGTH_LONG).show();
                            }
                        }
                        else if(response.responseCode == 19){
                            // This branch explicitly posts to the UI thread, then shows a "Login
                            // Status" dialog holding the server message and hides the loading
                            // dialog after the new dialog is shown.
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run()  {
                                    SimpleDialogFragment simpleDialogFragment=new SimpleDialogFragment();
                                    Bundle bundle=new Bundle();
                                    bundle.putString("TITLE_KEY", "Login Status");
                                    bundle.putString("DISPLAY_TEXT_KEY",response.responseMessage);
                                    simpleDialogFragment.setArguments(bundle);
                                    simpleDialogFragment.show(LoginActivity.this.getSupportFragmentManager(), SimpleDialogFragment.class.getSimpleName());
                                    Utility.hideLoadingDialog(getSupportFragmentManager());
                                }
                            });
                        }
                        else if (response.responseCode == 6) {
                            Utility.hideLoadingDialog(getSupportFragmentManager());
                            Utility.showSnackBar((View) etEmail.getParent(), response.responseMessage);
                        } else {
                            Utility.hideLoadingDialog(getSupportFragmentManager());
                            Utility.showSnackBar((View) etEmail.getParent(), response.responseMessage);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Transport or server errors arrive here with a message that is shown as
                        // is in a snackbar.
                        Utility.hideLoadingDialog(getSupportFragmentManager());
                        showLog("Error1234",message);
                        Snackbar.make((View) etEmail.getParent(), message, Snackbar.LENGTH_LONG).show();
                    }
                });
            }
            else{
                Utility.hideLoadingDialog(getSupportFragmentManager());
                Snackbar.make((View) etEmail.getParent(), "There was some error.Please try again", Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utility.hideLoadingDialog(getSupportFragmentManager());
            Snackbar.make((View) etEmail.getParent(), "There was some error.Please try again", Snackbar.LENGTH_LONG).show();
        }
    }

    private void showChangeSecQuesAnsPasswordDialog(final LoggedInUser loggedInUser) {
        FirstLoginDialogFragment firstLoginDialogFragment = FirstLoginDialogFragment.newInstance(loggedInUser, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) throws Exception {
                login(loggedInUser);
            }

            @Override
            public void onError(String message) {

            }

        });
        firstLoginDialogFragment.setCancelable(false);
        firstLoginDialogFragment.show(getSupportFragmentManager(), "FirstLoginDialogFragment");

    }

    private void saveBrokerListToDB(ArrayList<BrokerInfo> brokerInfos) {
        if (brokerInfos != null && brokerInfos.size() > 0) {
            DatabaseManager.getInstance(this).storeBroker(brokerInfos);
        }
    }

    private void saveClientListTODB(List<Client> clientList) {
        if (clientList.size() > 0) {
            DatabaseManager.getInstance(this).storeClients(clientList);
        }
    }

    private List<Client> getClientListFromResponseJson(JSONArray result) {
        List<Client> clientList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject clientJSON = result.getJSONObject(i);
                if (!clientJSON.getBoolean("IsMaster")) {
                    Client client = new Client(clientJSON.getString("UserID"), clientJSON.getString("FirstName"));
                    client.setEmail(clientJSON.getString("EmailAddress"));
                    client.setPhone(clientJSON.getString("PhoneNo"));
                    client.setSecurityQuestion(clientJSON.getString("SecurityQuestion"));
                    client.setExpiryDate(Long.valueOf(Utility.getTextBeforeBracket(clientJSON.getString("ExpiryDate"))));
                    client.setUserType(clientJSON.getString("InvestorType"));
                    client.setIsSubscriptionVerified(clientJSON.getBoolean("IsSubscriptionVerified"));
                    clientList.add(client);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return clientList;
    }

    private LoggedInUser getLoggedInUserFromResponseJson(JSONObject result, JSONArray brokerJsonArray) {
        LoggedInUser loggedInUser = new LoggedInUser("", "");
        try {
            JSONObject brokerJsonObject = brokerJsonArray.getJSONObject(0);
            loggedInUser = new LoggedInUser(brokerJsonObject.getString("UserID"), brokerJsonObject.getString("FirstName"));
            if (result.has("NoOfQuotas")) {
                loggedInUser.setApprovedClients(result.getInt("NoOfQuotas"));
            }
            loggedInUser.setAuthToken(result.getString("AuthToken"));
            loggedInUser.setEmail(brokerJsonObject.getString("EmailAddress"));
            loggedInUser.setPhone(brokerJsonObject.getString("PhoneNo"));
            loggedInUser.setExpiryDate(Long.valueOf(Utility.getTextWithinBracket(brokerJsonObject.getString("ExpiryDate"))));
            loggedInUser.setIsFirstLogin(result.getBoolean("IsFirstLogin"));
            loggedInUser.setIsPasswordSet(result.getBoolean("IsPasswordReset"));
            loggedInUser.setUserType(result.getString("UserType"));
            loggedInUser.setUserName(result.getString("UserName"));
            loggedInUser.setSecurityQuestion(brokerJsonObject.getString("SecurityQuestion"));
            loggedInUser.setUserType(brokerJsonObject.getString("InvestorType"));
            loggedInUser.setIsSubscriptionVerified(brokerJsonObject.getBoolean(""));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedInUser;
    }

    /**
     * Stores the user with the second argument true and copies the user's PIN setting into the
     * application. It then tags Firebase Analytics with the user id, logs a "login" event without
     * parameters, and moves on to MainActivity.
     */
    private void login(LoggedInUser loggedInUser) {
        application.setLoggedInUser(loggedInUser, true);
        application.setIsPinSecurityEnabled(loggedInUser.isPinEnabled());
        // The bundle is filled but never passed to logEvent; the user id reaches analytics only
        // through setUserId.
        Bundle bundle=new Bundle();
        bundle.putString("UserId",loggedInUser.getId());
        mFirebaseAnalytics.setUserId(loggedInUser.getId());
        mFirebaseAnalytics.logEvent("login", null);
        goToNextPage(loggedInUser);
    }

    private void loginOld(LoggedInUser loggedInUser) {
        application.setLoggedInUser(loggedInUser, true);
        application.setIsPinSecurityEnabled(loggedInUser.isPinEnabled());
        goToNextPage(loggedInUser);
    }

    /**
     * Delegates directly to startMainActivity, so every successful login path ends there.
     */
    private void goToNextPage(LoggedInUser loggedInUser) {
        startMainActivity(loggedInUser);
    }

    private void startMainActivity(final LoggedInUser loggedInUser) {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there, so this method can be called from a network callback.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any error dialog left open by the push registration is closed before this screen
                // finishes.
                gcmmanager.closeErrorDialog();
                Intent i = new Intent();
                i.setClass(LoginActivity.this, MainActivity.class);
                // The incoming "fromNotif" extra is forwarded under a different key,
                // "redirectedFromNotif". The menu option keeps its key and uses -1 when the caller
                // supplied none.
                i.putExtra("redirectedFromNotif",getIntent().getBooleanExtra("fromNotif",false));
                i.putExtra("redirectToSelectedMenuOption",getIntent().getIntExtra("redirectToSelectedMenuOption",-1));
                Log.i("menuID",""+getIntent().getIntExtra("redirectToSelectedMenuOption",-1));
                i.putExtra("IsFirstLogin",loggedInUser.isFirstLogin());
                // MainActivity starts with FLAG_ACTIVITY_NEW_TASK, and finish() below removes the
                // login screen, so back from MainActivity does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both fields are emptied before destruction so the typed password is not left in the
        // widgets.
        etEmail.setText("");
        etPassword.setText("");
        // Clearing the screen name and sending one more screen view means later hits are no longer
        // attributed to the login screen.
        tracker.setScreenName(null);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
