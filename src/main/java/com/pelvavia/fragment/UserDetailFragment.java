/*
 * Loads the logged-in user's account details from the server by user id and fills a read-only
 * profile screen, with edit icons that open dialogs for changing the password or the name and
 * phone. callUserDetailApi shows the loading view and posts the request. On success it stores the
 * parsed user in the user field, which setValuesInViews then renders on the UI thread. Failures
 * and non-success response codes end in an error view whose reload button repeats the same
 * request. Each resume reports a screen view to Firebase Analytics and to the Google Analytics
 * tracker.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.EditUserDialogFragment;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import org.json.JSONObject;

public class UserDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references bound in initiateViews; they stay null until onViewCreated has run.
     */
    TextView txtFullNameTitle;
    TextView txtUsername;
    TextView txtPassword;
    TextView txtEmail;
    TextView txtInvestorType;
    TextView txtFullNameValue;
    TextView txtDOBTitle;
    TextView txtDOBValue;
    TextView txtGenderTitle;
    TextView txtGenderValue;
    TextView txtPhoneValue;
    TextView txtCountryValue;
    TextView txtContactPersonValue;
    TextView txtContactPersonTitle;
    FontIcon fiEditUserDetail;
    FontIcon fiEditPassword;
    /**
     * The last user parsed from a successful response; it is also passed to the edit dialogs.
     */
    UserInfoRegister user;

    public UserDetailFragment() {
        // Required empty public constructor
    }

    public static UserDetailFragment newInstance() {
        return new UserDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firebaseAnalytics is set here so that onResume can log the screen view.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "User Account", this.getClass().getSimpleName());
        // Casts the host activity to BaseActivity to use its toolbar title as the tracker screen
        // name, so this fragment has to be hosted by a BaseActivity.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void initiateViews(View view) {
        txtFullNameTitle = view.findViewById(R.id.txtFullNameTitle);
        txtUsername = view.findViewById(R.id.txtUsername);
        txtPassword = view.findViewById(R.id.txtPassword);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtInvestorType = view.findViewById(R.id.txtInvestorTypeValue);
        txtFullNameValue = view.findViewById(R.id.txtFullNameValue);
        txtDOBTitle = view.findViewById(R.id.txtDOBTitle);
        txtDOBValue = view.findViewById(R.id.txtDOBValue);
        txtGenderTitle = view.findViewById(R.id.txtGenderTitle);
        txtGenderValue = view.findViewById(R.id.txtGenderValue);
        txtPhoneValue = view.findViewById(R.id.txtPhoneValue);
        txtCountryValue = view.findViewById(R.id.txtCountryValue);
        txtContactPersonTitle = view.findViewById(R.id.txtContactPersonTitle);
        txtContactPersonValue = view.findViewById(R.id.txtContactPersonValue);
        fiEditUserDetail = view.findViewById(R.id.fiEditUserDetail);
        fiEditPassword = view.findViewById(R.id.fiEditPassword);
        // The error view's reload button repeats the details request.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserDetailApi();
            }
        });
        // The details are requested as soon as the views are bound, so every view field is set
        // before the callback renders into it.
        callUserDetailApi();

    }

    /**
     * View changes are wrapped in runOnUiThread so this can be called from the request callback on
     * any thread; callers first check isAdded, so getActivity is not null here.
     */
    private void setValuesInViews() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no user the data view is still shown, but with no values and no edit
                // handlers.
                if (user != null) {
                    txtUsername.setText(user.getUserName());
                    txtEmail.setText(user.getEmail());
                    txtInvestorType.setText(user.getUserType());
                    // A user type of individual, in any letter case, shows the full name from
                    // first and last name, the date of birth and the gender, and hides the contact
                    // person. Any other type shows the company name and contact person and hides
                    // date of birth and gender. Each branch sets visibility both ways, so a reload
                    // that changes the type leaves no stale rows.
                    if (user.getUserType().equalsIgnoreCase("individual")) {
                        txtFullNameValue.setText(user.getFirstName() + " " + user.getLastName());
                        txtFullNameTitle.setText(getString(R.string.full_name));
                        txtDOBValue.setText(user.getDatefBirth());
                        txtGenderValue.setText(user.getGender());
                        txtContactPersonValue.setVisibility(View.GONE);
                        txtContactPersonTitle.setVisibility(View.GONE);
                        txtDOBTitle.setVisibility(View.VISIBLE);
                        txtDOBValue.setVisibility(View.VISIBLE);
                        txtGenderTitle.setVisibility(View.VISIBLE);
                        txtGenderValue.setVisibility(View.VISIBLE);
                    } else {
                        txtFullNameTitle.setText(getString(R.string.text_company_name));
                        txtFullNameValue.setText(user.getCompanyName());
                        txtContactPersonValue.setText(user.getContactName());
                        txtContactPersonValue.setVisibility(View.VISIBLE);
                        txtContactPersonTitle.setVisibility(View.VISIBLE);
                        txtDOBTitle.setVisibility(View.GONE);
                        txtDOBValue.setVisibility(View.GONE);
                        txtGenderTitle.setVisibility(View.GONE);
                        txtGenderValue.setVisibility(View.GONE);
                    }
                    txtPhoneValue.setText(user.getPhoneNo());
                    txtCountryValue.setText(user.getCountry());
                    // Edit handlers are attached only here, after a user has been rendered, so the
                    // dialogs cannot open before a user has loaded.
                    fiEditUserDetail.setOnClickListener(UserDetailFragment.this);
                    fiEditPassword.setOnClickListener(UserDetailFragment.this);
                }
                showDataView();
            }
        });

    }

    @Override
    public void onClick(View v) {
        EditUserDialogFragment userDialogFragment;
        // Both dialogs use the same tag, edit_dialog, in the child fragment manager.
        switch (v.getId()) {
            case R.id.fiEditPassword:
                userDialogFragment = EditUserDialogFragment.getInstance(EditUserDialogFragment.DialogType.CHANGE_PASSWORD, user);
                userDialogFragment.setPasswordChangeListener(new EditUserDialogFragment.PasswordChangeListener() {
                    @Override
                    public void onPasswordChanged(boolean isChanged) {
                        // Only a successful change shows the confirmation snackbar; when isChanged
                        // is false nothing is shown.
                        if (isChanged) {
                            Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_password_change_success));
                        }
                    }
                });
                userDialogFragment.show(getChildFragmentManager(), "edit_dialog");
                break;
            case R.id.fiEditUserDetail:
                userDialogFragment = EditUserDialogFragment.getInstance(EditUserDialogFragment.DialogType.CHANGE_NAME_PN, user);
                userDialogFragment.setNamePhoneChangeListener(new EditUserDialogFragment.NamePhoneChangeListener() {
                    @Override
                    public void onNamePhoneChanged() {
                        // Reloads the details so the screen shows the name and phone as the server
                        // now holds them.
                        callUserDetailApi();
                    }
                });
                userDialogFragment.show(getChildFragmentManager(), "edit_dialog");
                break;

        }
    }


    /**
     * Builds {"UserID": id} from the logged-in user. A responseCode of 1 means success and the
     * user object is parsed from the "user" key; any other code passes responseMessage to onError.
     */
    private void callUserDetailApi() {
        try {
            showLoading();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", application.getLoggedInUser().getId());
            api.post(Urls.GET_USER_DETAIL, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // Responses that arrive after the fragment has been detached are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    if (mResult.getInt("responseCode") == 1) {
                        user = GsonUtils.fromJson(mResult.getJSONObject("user").toString(), UserInfoRegister.class);
                        setValuesInViews();
                    } else {
                        // Routing the server message through onError shows it in the same error
                        // view as a network failure, with a try again action.
                        onError(mResult.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) {
                        return;
                    }
                    showErrorLoading(error, getString(R.string.try_again), R.drawable.ic_network_error);

                }
            });
        } catch (Exception e) {
            // An exception while building or posting the request shows a generic server error
            // instead, again only while the fragment is attached.
            e.printStackTrace();
            if (!isAdded()) {
                return;
            }
            showErrorLoading(getString(R.string.error_server), getString(R.string.try_again), R.drawable.ic_network_error);
        }
    }
}
