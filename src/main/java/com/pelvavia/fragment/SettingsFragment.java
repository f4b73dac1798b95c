/*
 * Shows the settings screen with a PIN-lock switch, three notification switches and links to
 * change the PIN, subscriptions and accounts. On creation the view enables controls according to
 * the logged-in user and their subscription. Once the activity exists, the PIN switch gets its
 * listener, and fetchUserSetting first applies the locally stored notification flags, then asks
 * the server and attaches the notification listeners afterwards. Toggling a notification switch
 * posts to that switch's entry in urls and stores the new value locally only when the server
 * answers with responseCode 1. Turning the PIN on goes through PinActivity and onActivityResult,
 * turning it off needs password validation and a disable call, and programmatic reverts go through
 * changePinSwitchSetting so the listener does not fire again.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.AccountsActivity;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.PinActivity;
import com.pelvavia.activity.SubscriptionActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.ChangePinDialogFragment;
import com.pelvavia.dialogs.ValidatePasswordDialogFragment;
import com.pelvavia.model.Response;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerNotification;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.wrapper.UserSettingsWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Request code passed to startActivityForResult for PinActivity and matched in
     * onActivityResult to pick out that result.
     */
    private static final int REQUEST_CREATE_PIN = 1;
    /**
     * Set in onAttach and used there to build the notification preference manager.
     */
    Context mContext;
    /**
     * Local store for the three notification flags; read by setSwitchFromLocal and written only
     * after the server confirms a fetch or an update.
     */
    SharedPreferenceManagerNotification sharedPreferenceManagerNotification;
    SwitchCompat switchCompatPin;
    SwitchCompat switchAlertNotification;
    SwitchCompat switchAnnouncementNotification;
    SwitchCompat switchNewsUpdateNotification;
    TextView txtChangePin;
    TextView txtAddBroker;
    TextView txtDemat;
    View addBrokerLine;
    View addDematLine;
    TextView txtSubscriptions;
    TextView txtAccount;

    private Boolean switchSettingChangedAnnouncement = false;
    private Boolean switchSettingChangedNews = false;
    private Boolean switchSettingChangedAlert = false;

    /**
     * Index order matters: 0 is alert, 1 announcement, 2 news. onCheckedChanged picks the URL by
     * this index, and updateUserSettings compares the URL back against the same entries to choose
     * which local flag to save.
     */
    String[] urls = new String[]{
            Urls.ENABLE_ALERT_NOTIFICATION,
            Urls.ENABLE_ANNOUNCEMENT_NOTIFICATION,
            Urls.ENABLE_NEWS_NOTIFICATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here so onResume can report the screen view.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mContext = context;
        // Created in onAttach, before onCreateView, so the preference manager exists when the
        // switches are first filled from local values.
        sharedPreferenceManagerNotification = new SharedPreferenceManagerNotification(mContext);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initView(view);
        switchCompatPin = (SwitchCompat) view.findViewById(R.id.switchPin);
        switchAlertNotification = (SwitchCompat) view.findViewById(R.id.switchAlertNotification);
        switchAnnouncementNotification = (SwitchCompat) view.findViewById(R.id.switchAnnouncementNotification);
        switchNewsUpdateNotification = (SwitchCompat) view.findViewById(R.id.switchNewsUpdateNotification);
        txtChangePin = (TextView) view.findViewById(R.id.txtChangePin);
        // A user counts as logged in only when a user object exists and its id is not the empty
        // string. Guests get the PIN and alert switches disabled, while the announcement and news
        // switches keep the state the layout gives them.
        if (application.getLoggedInUser() != null && !"".equals(application.getLoggedInUser().getId())) {
            switchCompatPin.setEnabled(true);
            // Alert notifications are enabled only for a "Share Manager" or "Basic" subscription
            // (compared ignoring case) that is not expired; any other type, or an expired one,
            // disables the switch.
            if (application.getLoggedInUser().getUserSubscriptionType().equalsIgnoreCase("Share Manager") && !application.getLoggedInUser().isExpired()) {
                switchAlertNotification.setEnabled(true);
            } else if (application.getLoggedInUser().getUserSubscriptionType().equalsIgnoreCase("Basic") && !application.getLoggedInUser().isExpired()) {
                switchAlertNotification.setEnabled(true);
            } else {
                switchAlertNotification.setEnabled(false);
            }
        } else {

            switchCompatPin.setEnabled(false);
            switchAlertNotification.setEnabled(false);
        }

        txtSubscriptions = (TextView) view.findViewById(R.id.txtSubscriptions);
        txtSubscriptions.setOnClickListener(this);
        txtChangePin.setOnClickListener(this);

        txtAccount = (TextView) view.findViewById(R.id.txtAccount);
        txtAccount.setOnClickListener(this);


        // Same logged-in test as above; for guests the subscriptions and account rows are removed
        // from the layout with GONE.
        if (application.getLoggedInUser() != null && !"".equals(application.getLoggedInUser().getId())) {
            txtSubscriptions.setVisibility(View.VISIBLE);
            txtAccount.setVisibility(View.VISIBLE);
        } else {
            txtSubscriptions.setVisibility(View.GONE);
            txtAccount.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the PIN switch gets its listener here; the notification switches are wired later by
        // setRemainingSwitchListener, so filling them from local or server data does not send
        // update requests.
        switchCompatPin.setOnCheckedChangeListener(this);
        setToolbarTitle(getString(R.string.title_settings));
        fetchUserSetting();
    }

    private void setSwitchAccorToPinSecStatus() {
        switchCompatPin.setChecked(application.isPinSecurityEnabled());
        if (application.isPinSecurityEnabled()) {
            txtChangePin.setVisibility(View.VISIBLE);
        } else {
            txtChangePin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (buttonView == switchCompatPin) {
            // Turning the PIN on marks security enabled at once, before a PIN exists; if
            // PinActivity returns anything but RESULT_OK, onActivityResult decides whether it
            // stays on.
            if (isChecked) {
                application.setIsPinSecurityEnabled(isChecked);
                txtChangePin.setVisibility(View.VISIBLE);
                Intent mIntent = new Intent(getActivity(), PinActivity.class);
                mIntent.putExtra("is_to_be_finished", true);
                startActivityForResult(mIntent, REQUEST_CREATE_PIN);
            } else {
                // Turning the PIN off is applied only after the password dialog succeeds and the
                // server agrees; a failed validation puts the switch back on.
                ValidatePasswordDialogFragment validatePasswordDialogFragment = new ValidatePasswordDialogFragment();
                validatePasswordDialogFragment.setApiCallback(new ValidatePasswordDialogFragment.ApiCallback() {
                    @Override
                    public void onSuccess() {
                        callDisablePinApi();
                    }

                    @Override
                    public void onFailure() {
                        changePinSwitchSetting(true);

                    }
                });
                validatePasswordDialogFragment.show(getChildFragmentManager(), ValidatePasswordDialogFragment.class.getSimpleName());

            }
        } else if (buttonView == switchNewsUpdateNotification) {
            switchSettingChangedNews = true;
            // The switch's current state is sent as IsEnable. If the server refuses, the switch
            // stays where the user put it while the stored flag keeps its old value, so the next
            // setSwitchFromLocal shows the last confirmed value.
            updateUserSettings(urls[2], switchNewsUpdateNotification.isChecked());

        } else if (buttonView == switchAnnouncementNotification) {
            switchSettingChangedAnnouncement = true;
            updateUserSettings(urls[1], switchAnnouncementNotification.isChecked());
        } else if (buttonView == switchAlertNotification) {
            switchSettingChangedAlert = true;
            updateUserSettings(urls[0], switchAlertNotification.isChecked());
        }
    }

    /**
     * Sends the user id to the disable endpoint. On responseCode 1 the PIN is turned off and the
     * stored PIN is set to an empty string; on responseCode 0 or a network error the switch is
     * forced back on and a message is shown; any other code changes nothing.
     */
    private void callDisablePinApi() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.DISABLE_PIN, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    // Responses arriving after the fragment is detached are ignored.
                    if (isAdded()) {
                        Utility.showLog("disablePin", jsonObject.toString());
                        if (jsonObject.getInt("responseCode") == 1) {
                            txtChangePin.setVisibility(View.GONE);
                            application.setIsPinSecurityEnabled(false);
                            application.setValidPin("");
                        } else if (jsonObject.getInt("responseCode") == 0) {
                            changePinSwitchSetting(true);
                            Utility.showSnackBar(mLayoutDataView, jsonObject.getString("responseMessage"));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        changePinSwitchSetting(true);
                        Utility.showSnackBar(mLayoutDataView, getString(R.string.pin_disable_unsuccessful));
                    }
                }
            });
        } catch (Exception je) {
            // Exceptions thrown while building or sending the request, including a missing
            // logged-in user, end here and show the generic internal error.
            je.printStackTrace();
            showSnackBarOnError(getString(R.string.internal_error_msg));
        }
    }

    /**
     * Sets the PIN switch without calling onCheckedChanged and makes the change PIN link follow
     * it; the work goes through runInUiThread because callers include network callbacks.
     */
    public void changePinSwitchSetting(final Boolean isChecked) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Detach the listener so setting the state programmatically does not retrigger it
                switchCompatPin.setOnCheckedChangeListener(null);
                switchCompatPin.setChecked(isChecked);
                switchCompatPin.setOnCheckedChangeListener(SettingsFragment.this);
                // Reads the switch back instead of the argument, so the link matches what the
                // switch actually shows.
                if (switchCompatPin.isChecked()) {
                    txtChangePin.setVisibility(View.VISIBLE);
                } else {
                    txtChangePin.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK leaves PIN security on as set in onCheckedChanged. Any other result uses the
        // is_pin_created extra, which defaults to false; with no result data at all, PIN security
        // is switched off.
        if (requestCode == REQUEST_CREATE_PIN && resultCode != Activity.RESULT_OK) {

            if (data == null) {
                application.setIsPinSecurityEnabled(false);
                changePinSwitchSetting(false);
            } else {
                application.setIsPinSecurityEnabled(data.getBooleanExtra("is_pin_created", false));
                changePinSwitchSetting(data.getBooleanExtra("is_pin_created", false));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored notification flags each time the screen resumes. Once the listeners
        // are attached, any switch this actually flips calls onCheckedChanged and so sends an
        // update request for it.
        setSwitchFromLocal();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Settings Fragment", getClass().getSimpleName());
        // Casts the host activity to BaseActivity; its toolbar title becomes the tracked screen
        // name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Notification switches get their listener only after the initial state is loaded
    private void setRemainingSwitchListener() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                switchAlertNotification.setOnCheckedChangeListener(SettingsFragment.this);
                switchAnnouncementNotification.setOnCheckedChangeListener(SettingsFragment.this);
                switchNewsUpdateNotification.setOnCheckedChangeListener(SettingsFragment.this);
            }
        });

    }

    /**
     * Shows local values first so the switches are filled immediately, then overwrites them with
     * the server's values and saves those locally. The notification listeners are attached in both
     * the success and the error path, after the switches have been set.
     */
    private void fetchUserSetting() {
        try {
            setSwitchFromLocal();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.GET_USER_SETTING, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    if (isAdded()) {
                        showLog("User Settings", jsonObject.toString());
                        final UserSettingsWrapper mUserSettingsWrapper = GsonUtils.fromJson(jsonObject.toString(), UserSettingsWrapper.class);
                        // responseCode 1 applies the server values, 13 is passed over without a
                        // message, and any other code shows the server's message as a toast. In
                        // all three cases setRemainingSwitchListener runs afterwards.
                        if (mUserSettingsWrapper.responseCode == 1) {

                            runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // These are set before setRemainingSwitchListener is called,
                                    // which keeps the server values from being sent back as update
                                    // requests.
                                    switchAlertNotification.setChecked(mUserSettingsWrapper.mUserSettings.isAlertNotificationEnable);
                                    switchAnnouncementNotification.setChecked(mUserSettingsWrapper.mUserSettings.isAnnouncementNotificationEnable);
                                    switchNewsUpdateNotification.setChecked(mUserSettingsWrapper.mUserSettings.isNewsUpdateNotificationEnable);
                                }
                            });
                            Log.v("from server", "" + mUserSettingsWrapper.mUserSettings.isAlertNotificationEnable);
                            sharedPreferenceManagerNotification.setAlertNotificationSetting(mUserSettingsWrapper.mUserSettings.isAlertNotificationEnable);
                            sharedPreferenceManagerNotification.setAnnouncementNotificationSetting(mUserSettingsWrapper.mUserSettings.isAnnouncementNotificationEnable);
                            sharedPreferenceManagerNotification.setNewsUpdateNotificationSetting(mUserSettingsWrapper.mUserSettings.isNewsUpdateNotificationEnable);
                        } else if (mUserSettingsWrapper.responseCode != 13) {
                            runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), mUserSettingsWrapper.responseMessage, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        setRemainingSwitchListener();
                    }
                }

                @Override
                public void onError(final String error) {
                    // Both checks skip the callback when the fragment has left its activity; in
                    // that case the notification listeners are not attached.
                    if (getActivity() != null) {
                        if (isAdded()) {
                            runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                                    showLog("User setting", error.toString());
                                    setRemainingSwitchListener();
                                }
                            });
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Failures while building or sending the request land here; the generic error is shown
            // and setRemainingSwitchListener is not reached.
            e.printStackTrace();
            showSnackBarOnError(getString(R.string.internal_error_msg));
        }
    }

    /**
     * Called from onResume and at the start of fetchUserSetting; each switch takes whatever value
     * the preference manager returns for its flag.
     */
    public void setSwitchFromLocal() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                switchAlertNotification.setChecked(sharedPreferenceManagerNotification.getAlertNotificationSetting());
                switchAnnouncementNotification.setChecked(sharedPreferenceManagerNotification.getAnnouncementNotificationSetting());
                switchNewsUpdateNotification.setChecked(sharedPreferenceManagerNotification.getNewsUpdateNotificationSetting());
            }
        });
    }

    /**
     * Posts a body with UserID and IsEnable to the given URL. A JSONException while building is
     * only printed, and the request is still sent with whatever fields were added.
     */
    private void updateUserSettings(final String url, final boolean isChecked) {
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", application.getLoggedInUser().getId());
            object.put("IsEnable", isChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLog("settings", object.toString());
        api.post(url, null, object, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws Exception {
                showLog("update setting", jsonObject.toString());
                Response mResponse = GsonUtils.fromJson(jsonObject.toString(), Response.class);
                // Only responseCode 1 saves the new value locally, and the URL decides which flag.
                // For example, switching news on sends urls[2] and, on success, calls
                // setNewsUpdateNotificationSetting(true).
                if (jsonObject.getInt("responseCode") == 1) {
                    if (url.equalsIgnoreCase(urls[0])) {
                        sharedPreferenceManagerNotification.setAlertNotificationSetting(isChecked);
                    } else if (url.equalsIgnoreCase(urls[1])) {
                        sharedPreferenceManagerNotification.setAnnouncementNotificationSetting(isChecked);
                    } else if (url.equalsIgnoreCase(urls[2])) {
                        sharedPreferenceManagerNotification.setNewsUpdateNotificationSetting(isChecked);
                    }
                } else {
                    // These callbacks do not check isAdded, so the toast uses the application
                    // context and is posted to the main looper instead of relying on the fragment.
                    if (application.getApplicationContext() != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(application.getApplicationContext(), application.getApplicationContext().getString(R.string.text_unable_save_setting), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (application.getApplicationContext() != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(application.getApplicationContext(), application.getApplicationContext().getString(R.string.text_unable_save_setting), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                showLog("update error", error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the change PIN link, the subscriptions row and the account row
        // are the views that register this listener.
        switch (v.getId()) {
            case R.id.txtChangePin:
                ChangePinDialogFragment changePinDialogFragment = new ChangePinDialogFragment();
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                changePinDialogFragment.show(getChildFragmentManager(), ChangePinDialogFragment.class.getSimpleName());
                break;
            case R.id.txtSubscriptions:
                Intent mIntent = new Intent(getActivity(), SubscriptionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txtAccount:
                startActivity(new Intent(getActivity(), AccountsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
