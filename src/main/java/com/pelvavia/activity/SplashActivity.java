/*
 * Shows a splash screen with pulsing fade animations, then either asks a first-time user to accept
 * the terms or moves straight on to push-notification setup. Accepting the terms clears the
 * first-launch flag, refreshes the home-screen widget and starts the same push setup a returning
 * user gets. Push setup runs FCM registration when the network is up and waits for its completion
 * callback, or skips registration when offline. Both paths end in startNextActiviy, which
 * schedules local notifications, opens GridMenuActivity and finishes the splash. The fcmManager
 * field is shared between these steps, so startNextActiviy only runs after initPushNotification
 * has assigned it.
 */
package com.pelvavia.activity;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.dialogs.ConfirmationDialogFragment;
import com.pelvavia.dialogs.RegistrationFirstDialog;
import com.pelvavia.dialogs.RegistrationSecondDialog;
import com.pelvavia.dialogs.TermsAndConditionDialog;
import com.pelvavia.model.GeneralSettings;
import com.pelvavia.model.MainConfig;
import com.pelvavia.notification.OnCompleteFetchingGcmIdListner;
import com.pelvavia.notification.fcm.FcmManager;
import com.pelvavia.notification.localNotification.LocalNotificationScheduler;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerCommision;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.widget.IndexWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements RegistrationSecondDialog.VerificationCompleteListener{

    /**
     * Used as the length in milliseconds of each pass of the splash fade: 3000 ms fading in, then
     * 3000 ms fading out, repeated.
     */
    private static final int SPLASH_TIMEOUT = 3000;

    private static final int MARKET_OPEN_TIME = 12;
    /**
     * Assigned in initPushNotification and read inside startNextActiviy's UI runnable, so every
     * path into startNextActiviy must go through initPushNotification first, as the shown paths
     * do.
     */
    FcmManager fcmManager;
    SharedPreferenceManagerFCM sharedPreferenceManagerFCM;
    SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerFirstAppLaunch;
    private TextView txtSplashCenter,txtDeveloperInfo;
    private ImageView ivSplash;
    /**
     * Intent extra key; when a returning user's launch intent carries it as true, the widget is
     * sent an update broadcast before moving on.
     */
    public static final String IS_FROM_WIDGET = "IS_FROM_WIDGET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ivSplash = (ImageView) findViewById(R.id.ivSplash);
        txtSplashCenter = (TextView) findViewById(R.id.txtCenterSplash);
        txtDeveloperInfo = (TextView) findViewById(R.id.txtDeveloperInfo);
        // The animations start before the first-launch check, so they keep running behind the
        // terms dialog.
        animateViews();

        sharedPreferenceManagerFirstAppLaunch = new SharedPreferenceManagerFirstAppLaunch(this);
        sharedPreferenceManagerFCM = new SharedPreferenceManagerFCM();
        // The flag is cleared only when the terms are accepted, so a user who declines and reopens
        // the app sees the terms again.
        if (sharedPreferenceManagerFirstAppLaunch.getIsFirstLaunch()) {
            showTermsAndConditions();
        } else {
            // The extra defaults to false, so a normal launcher start skips the widget broadcast.
            if (getIntent().getBooleanExtra(IS_FROM_WIDGET, false)) {
                informWidgetTermsAccepted();
            }
            initPushNotification();
        }
    }

    private void showRegistrationDialogFirst() {

        RegistrationFirstDialog registrationFirstDialog = new RegistrationFirstDialog();
        registrationFirstDialog.show(getSupportFragmentManager(), RegistrationFirstDialog.class.getSimpleName());
    }

    private void showRegistrationDialogSecond() {

        RegistrationSecondDialog registrationSecondDialog = new RegistrationSecondDialog();
        registrationSecondDialog.show(getSupportFragmentManager(), RegistrationSecondDialog.class.getSimpleName());
    }


    private void showTermsAndConditions() {

        final TermsAndConditionDialog dialog = new TermsAndConditionDialog();
        // Declining dismisses the dialog and closes the activity without touching the first-launch
        // flag, so the app goes no further.
        dialog.setNotSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // The flag is saved first so it is stored even if the activity finishes soon afterwards.
        // The widget is informed next, and push setup runs last because it ends by leaving this
        // screen.
        dialog.setOkButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferenceManagerFirstAppLaunch.setIsFirstLaunch(false);
                informWidgetTermsAccepted();
                initPushNotification();
                dialog.dismiss();
            }
        });
        // A non-cancelable dialog keeps Back and outside taps from skipping the choice, so one of
        // the two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), TermsAndConditionDialog.class.getSimpleName());

    }

    /**
     * Sends an explicit broadcast to IndexWidget with the WIDGET_UPDATE action, SHOW_REFRESH set
     * to false and the ids of every placed instance of that widget. With no widgets placed, the id
     * array is empty.
     */
    private void informWidgetTermsAccepted() {
        Intent intent = new Intent(SplashActivity.this, IndexWidget.class);
        intent.setAction(IndexWidget.WIDGET_UPDATE);
        intent.putExtra(IndexWidget.SHOW_REFRESH, false);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(
            new ComponentName(getApplication(), IndexWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void initPushNotification() {

        fcmManager = new FcmManager(this);


        // Online, navigation waits for the FCM listener's callback. Offline, registration is
        // skipped and the next screen opens at once.
        if (Utility.isNetworkAvailable(this)) {
            fcmManager.setListner(new OnCompleteFetchingGcmIdListner() {
                @Override
                public void onCompleteFetchingGcmId() {
                    startNextActiviy();
                }


            });
            fcmManager.initGcmRegister();
        } else {
            startNextActiviy();
        }
    }


    private void animateViews() {
        fadeInFadeOutView(ivSplash);
        fadeInFadeOutView(txtSplashCenter);
        fadeInFadeOutView(txtDeveloperInfo);
    }

    /**
     * An alpha animation from 0 to 1 with a decelerating curve, repeated without end in REVERSE
     * mode, so the view alternately fades in and out. Nothing here cancels it; it stops when the
     * activity goes away.
     */
    private void fadeInFadeOutView(View view) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(SPLASH_TIMEOUT);
        fadeIn.setRepeatCount(Animation.INFINITE);
        fadeIn.setRepeatMode(Animation.REVERSE);
        view.startAnimation(fadeIn);
    }

    private void startNextActiviy() {

        // Scheduling runs on whatever thread called this method, which may be the FCM callback's
        // thread. The view and activity work below is posted to the UI thread.
        LocalNotificationScheduler localNotificationScheduler = new LocalNotificationScheduler(getApplicationContext());
        localNotificationScheduler.scheduleNotification();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //close error dialog before changing
                fcmManager.closeErrorDialog();

                Intent intent = new Intent(SplashActivity.this, GridMenuActivity.class);
                startActivity(intent);

                // Finishing removes the splash from the back stack, so Back from GridMenuActivity
                // does not return here.
                SplashActivity.this.finish();
            }
        });
    }


    //get main config from webservice
    private void fetchMainConfig() {
        if (!Utility.isNetworkAvailable(this)) {
            startNextActiviy();
            return;
        }
        final PelvaViaApplication mPelvaViaApplication = (PelvaViaApplication) getApplication();
        JSONObject params = new JSONObject();
        try {
            params.put("date", "");
            Utility.showLog("params", params.toString());
            ((PelvaViaApplication) getApplication()).getApi().post(Urls.MAIN_CONFIG, null, params, new Callback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject response) {
                    Utility.showLog("MainConifg ", response.toString());
                    try {
                        MainConfig mainConfig = GsonUtils.fromJson(response.toString(), MainConfig.class);
                        if (mainConfig.responseCode == 1) {
                            Utility.showLog("Config", mainConfig.responseCode + "::" + mainConfig.mBrokeCommissionList.size());
                            DatabaseManager.getInstance(SplashActivity.this).storeMainConfig(mainConfig);

                            if (response.has("settingsInfo") && response.get("settingsInfo") != JSONObject.NULL) {
                                mPelvaViaApplication.saveSettings(response.getJSONObject("settingsInfo").toString());

                                //save data to commission shared pref
                                GeneralSettings generalSettings = GsonUtils.fromJson(response.getJSONObject("settingsInfo").toString(), GeneralSettings.class);
                                SharedPreferenceManagerCommision sharedPreferenceManagerCommision = new SharedPreferenceManagerCommision(SplashActivity.this);
                                sharedPreferenceManagerCommision.setFromSettingClass(generalSettings);

                                if (response.get("DmatFee") != JSONObject.NULL) {
                                    //add CDS Fee value for Dmat
                                    sharedPreferenceManagerCommision.setDmatFee(response.getJSONObject("DmatFee").getDouble("DmatValue"));
                                }

                            }

                            startNextActiviy();
                        } else if (mainConfig.responseCode == 426) {
                            showUpdateDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startNextActiviy();
                    }
                }

                @Override
                public void onError(String message) {
                    Utility.showLog("MainConfig Error", message);
                    startNextActiviy();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            startNextActiviy();
        }

    }

    private void showUpdateDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setTitle("Update Nepali paisa app");
                confirmationDialogFragment.setMessage("New version of app is available. This app may not run properly unless you update it.");
                confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appPackageName = getPackageName();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + appPackageName));
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            // Play Store app missing, open the store page in a browser
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        finish();
                    }
                });
                confirmationDialogFragment.setcancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                confirmationDialogFragment.setCancelable(false);
                confirmationDialogFragment.show(getSupportFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
            }
        });

    }

    /**
     * Called back by RegistrationSecondDialog; it continues into the same push setup and
     * navigation path that terms acceptance uses.
     */
    @Override
    public void verificationComplete() {
        initPushNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
