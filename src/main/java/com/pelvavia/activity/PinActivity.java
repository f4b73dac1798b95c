/*
 * Runs a PIN screen in one of three modes chosen in onCreate from intent extras: creating a new
 * PIN, checking a typed PIN against one passed in, or logging in by sending the PIN to the server.
 * The mode sets the toolbar and button labels and how the embedded FragmentPinView is configured,
 * and the fragment reports back through the three listener interfaces this activity implements.
 * Failed attempts are counted in default shared preferences so the count survives new launches of
 * the screen. On the third failure PIN security is turned off and the user is sent to the login
 * screen.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.telrator.pinview.FragmentPinView;
import com.telrator.pinview.interfaces.CreatePinListener;
import com.telrator.pinview.interfaces.PinInputListener;
import com.telrator.pinview.interfaces.ValidPinListener;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.helper.LoginManager;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerRememeberMe;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class PinActivity extends BaseActivity implements CreatePinListener, ValidPinListener, PinInputListener, View.OnClickListener {
    public static final String EXTRA_VALID_PIN = "valid_pin";
    public static final String EXTRA_IS_PIN_CREATED = "is_pin_created";
    public static final String EXTRA_IS_PIN_LOGIN = "is_pin_login";
    public static final String EXTRA_IS_PIN_RESET = "is_pin_reset";
    /**
     * When true, the screen returns to its caller instead of starting MainActivity; in creation
     * mode it also makes the new PIN be saved on the server.
     */
    public static final String EXTRA_IS_TO_BE_FINISHED = "is_to_be_finished";
    private static final int MAX_NO_OF_TRIES = 3;
    /**
     * Key in the default shared preferences holding the failure count. It is reset to 0 on any
     * success and whenever the limit is reached.
     */
    private static final String SP_PIN_NO_OF_TRIES = "sp_pin_no_of_tries";
    private FragmentPinView fragmentPinView;
    private String validPin;
    private TextView toolBarTitle;
    private TextView txtCancel;
    private TextView txtSignInWithDifferentAccount;
    private TextView txtUserName;
    /**
     * In-memory copy of the stored count. It is loaded in onCreate and written back after each
     * counted failure.
     */
    private int noOfPreviousTries;
    private boolean isPintoBeCreated;
    private boolean isPinLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
        // A missing extra becomes an empty string so the equals check below cannot hit null.
        validPin = getIntent().getStringExtra(EXTRA_VALID_PIN) == null ? "" : getIntent().getStringExtra(EXTRA_VALID_PIN);
        // No PIN to check against means creation mode.
        isPintoBeCreated = validPin.equals("") ? true : false;
        isPinLogin = getIntent().getBooleanExtra(EXTRA_IS_PIN_LOGIN, false);
        // Login mode wins over creation even when no valid PIN was passed, so the fragment is set
        // to plain input rather than creation.
        if (isPinLogin)
            isPintoBeCreated = false;
        // initUI and setPinViewFragment both read isPintoBeCreated and isPinLogin, so the mode
        // must be settled before either runs.
        initUI();
        noOfPreviousTries = PreferenceManager.getDefaultSharedPreferences(this).getInt(SP_PIN_NO_OF_TRIES, 0);
        setPinViewFragment();
    }

    private void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In creation mode the up arrow leaves the screen, opening MainActivity with the
                // back stack cleared unless the caller asked only to finish. In the other modes it
                // goes through onBackPressed, so the caller gets result 100.
                if (isPintoBeCreated) {
                    if (!getIntent().getBooleanExtra(EXTRA_IS_TO_BE_FINISHED, false)) {
                        Intent intentHomeActivity = new Intent(PinActivity.this, MainActivity.class);
                        intentHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentHomeActivity);
                    }
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        toolBarTitle = findViewById(R.id.txtToolbarTitle);
        txtCancel = findViewById(R.id.txtCancel);
        txtCancel.setVisibility(View.VISIBLE);
        txtSignInWithDifferentAccount = findViewById(R.id.txtSignInWithDifferentAccount);
        txtUserName = findViewById(R.id.txtUserName);
        // The stored user's name is shown only in the check and login modes; creation hides it
        // below.
        txtUserName.setText(application.getLoggedInUserFromSP().getUserName());

        // The same button reads Skip in creation mode and Forgot otherwise; onClick tells the two
        // apart through isPintoBeCreated.
        if (isPintoBeCreated)
            txtCancel.setText(getString(R.string.text_skip));
        else txtCancel.setText(getString(R.string.text_forgot));
        toolBarTitle.setText(getString(R.string.text_pin_security));
        txtCancel.setOnClickListener(this);
        if (isPintoBeCreated) {
            txtUserName.setVisibility(View.GONE);
            txtSignInWithDifferentAccount.setVisibility(View.GONE);
        } else {
            txtUserName.setVisibility(View.VISIBLE);
            txtSignInWithDifferentAccount.setVisibility(View.VISIBLE);
        }
        txtSignInWithDifferentAccount.setOnClickListener(this);
    }

    private void setPinViewFragment() {
        fragmentPinView = new FragmentPinView();
        fragmentPinView.setToBeCreatedPinLength(Constants.DEFAULT_PIN_LENGTH);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Login mode switches the fragment to plain input; a passed valid PIN switches it to
        // checking the typed PIN against that one. Creation keeps its default setup.
        if (!isPintoBeCreated) {
            if (isPinLogin)
                fragmentPinView.setPinInput();
            else
                fragmentPinView.setValidPin(validPin);
        }
        fragmentManager.beginTransaction().add(R.id.fl_pinview_container, fragmentPinView).commit();
    }


    @Override
    public void onPinCreated(final String pinValue) {
        if (!getIntent().getBooleanExtra(EXTRA_IS_TO_BE_FINISHED, false)) {
            Intent intentHomeActivity = new Intent(this, MainActivity.class);
            intentHomeActivity.putExtra("fromPin", true);
            intentHomeActivity.putExtra("pinCode", pinValue);
            intentHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHomeActivity);
            finish();
        } else {
            LoginManager loginManager = new LoginManager(PinActivity.this);
            loginManager.savePinInServer(pinValue, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseJSONObject) throws Exception {
                    // Only responseCode 1 counts as success: PIN security is turned on and
                    // RESULT_OK is returned with EXTRA_IS_PIN_CREATED. Any other code, or an
                    // error, leaves the screen open with a toast so the user can try again.
                    if (responseJSONObject.getInt("responseCode") == 1) {
                        application.setIsPinSecurityEnabled(true);
                        Toast.makeText(application.getApplicationContext(), "Pin " + pinValue + " Successfully Created", Toast.LENGTH_SHORT).show();
                        Intent intentBack = new Intent();
                        intentBack.putExtra(EXTRA_IS_PIN_CREATED, true);
                        setResult(RESULT_OK, intentBack);
                        finish();
                    } else
                        Toast.makeText(application.getApplicationContext(), "Pin creation was unsuccessful." + "Please try again", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onError(String message) {
                    Toast.makeText(PinActivity.this, "Pin creation was unsuccessful." + "Please try again", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    private void savePinToSharedPreference(String pinValue) {
        application.setValidPin(pinValue);
    }

    @Override
    public void onPinMismatch() {
        Toast.makeText(this, "Entered pin doesn't match", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void isPinValid(boolean isValid, String pinValue) {
        if (isValid) {
            // A correct PIN clears the failure count, so the next session starts again from three
            // tries.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SP_PIN_NO_OF_TRIES, 0).commit();
            Intent intentHomeActivity = new Intent(this, MainActivity.class);
            intentHomeActivity.putExtra("fromPin", true);
            intentHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intentHomeActivity);
            finish();
        } else {
            if (++noOfPreviousTries >= MAX_NO_OF_TRIES) {
                // The count is reset before leaving, so after logging in again the user gets a
                // full three tries.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SP_PIN_NO_OF_TRIES, 0).commit();
                application.setIsPinSecurityEnabled(false);
                redirectToLoginPINPage(true);
                finish();
                Toast.makeText(this, "You have reached maximum no tries, please login to continue", Toast.LENGTH_LONG).show();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SP_PIN_NO_OF_TRIES, noOfPreviousTries).commit();
                fragmentPinView.resetPinView();
                Toast.makeText(this, "Please enter valid pin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancel:
                // Both Skip and Forgot turn PIN security off before choosing where to go.
                application.setIsPinSecurityEnabled(false);
                if (isPintoBeCreated) {
                    if (!getIntent().getBooleanExtra(EXTRA_IS_TO_BE_FINISHED, false)) {
                        Intent intentHomeActivity = new Intent(this, MainActivity.class);
                        intentHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentHomeActivity);
                    }
                    finish();
                } else {
                    // Forgot closes this screen and opens the login screen, where the user can
                    // sign in again.
                    redirectToLoginPINPage(true);
                    finish();
                }
                break;

            case R.id.txtSignInWithDifferentAccount:
                // Disabled so a second tap cannot start another logout; it is enabled again only
                // when logout fails.
                txtSignInWithDifferentAccount.setClickable(false);
                application.logout(false, new Callback() {
                    @Override
                    public void onSuccess(Object responseJsonObject) throws Exception {
                        application.setIsPinSecurityEnabled(false);
                        // After a successful logout the remember-me preferences are also cleared,
                        // then the login screen opens.
                        new SharedPreferenceManagerRememeberMe(PinActivity.this).clearSharedPrerence();

                        redirectToLoginPINPage(true);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        txtSignInWithDifferentAccount.setClickable(true);
                        Toast.makeText(PinActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPinEntered(String pinValue) {
        // The typed PIN is passed on to the server login in callPinLoginApi.
        callPinLoginApi(pinValue);
    }

    private void goToNextPage() {
        // Notification extras are passed on to MainActivity, defaulting to false and -1 when the
        // caller set none.
        boolean isfromNotif = getIntent().getBooleanExtra("fromNotif", false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("redirectedFromNotif", isfromNotif);
        intent.putExtra("redirectToSelectedMenuOption", getIntent().getIntExtra("redirectToSelectedMenuOption", -1));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes the loading dialog opened in onPrepareLogin before this screen finishes.
        Utility.hideLoadingDialog(getSupportFragmentManager());
        finish();
    }

    public void callPinLoginApi(String pin) {
        // The listener is registered before processPinLogin is called so that its callbacks are in
        // place when the login runs.
        LoginManager loginManager = new LoginManager(PinActivity.this);

        loginManager.setOnLoginListner(new LoginManager.LoginListner() {

            @Override
            public void onLoginSuccess(LoggedInUser loggedInUser) {
                PreferenceManager.getDefaultSharedPreferences(PinActivity.this).edit().putInt(SP_PIN_NO_OF_TRIES, 0).commit();
                // With an expired subscription the user stays on this screen with a snackbar. The
                // failure count has already been reset, since the PIN itself was accepted.
                if (application.getLoggedInUser().isExpired()) {
                    Utility.showSnackBar(txtUserName.getRootView(), getString(R.string.text_subscription_expired_message));
                    Utility.hideLoadingDialog(getSupportFragmentManager());

                } else {
                    goToNextPage();
                }
            }

            @Override
            public void onLoginError(String message, int type) {
                Utility.hideLoadingDialog(getSupportFragmentManager());
                // Type 0 is treated as a connection problem, so the toast depends on whether a
                // network is available, and the attempt does not count toward the limit.
                if (type == 0) {
                    if (!Utility.isNetworkAvailable(PinActivity.this))
                        Toast.makeText(PinActivity.this, getString(R.string.no_internet_try_again), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(PinActivity.this, getString(R.string.msg_error_contacting_server), Toast.LENGTH_SHORT).show();
                    fragmentPinView.resetPinView();
                } else {
                    // Any other error type counts as a wrong PIN and follows the same three-try
                    // rule as isPinValid, but shows the server's message.
                    noOfPreviousTries++;
                    if (noOfPreviousTries >= MAX_NO_OF_TRIES) {
                        PreferenceManager.getDefaultSharedPreferences(PinActivity.this).edit().putInt(SP_PIN_NO_OF_TRIES, 0).commit();
                        application.setIsPinSecurityEnabled(false);
                        redirectToLoginPINPage(true);
                        finish();
                        Toast.makeText(PinActivity.this, "You have reached maximum no tries, please login to continue", Toast.LENGTH_LONG).show();
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(PinActivity.this).edit().putInt(SP_PIN_NO_OF_TRIES, noOfPreviousTries).commit();
                        fragmentPinView.resetPinView();
                        Toast.makeText(PinActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onPrepareLogin(boolean loading) {
                // Opens the loading dialog. The success, expired-subscription and error paths
                // above each close it.
                Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_loading));
            }
        });
        loginManager.processPinLogin(pin);
    }

    @Override
    public void onBackPressed() {
        // Result code 100 tells the caller the user backed out. In check and login modes the
        // toolbar's up arrow also arrives here.
        setResult(100);
        super.onBackPressed();
    }
}
