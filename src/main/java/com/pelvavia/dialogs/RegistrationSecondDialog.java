/*
 * Second registration step: the user enters the emailed activation code or asks for it to be sent
 * again. The email shown comes from the registration detail stored by RegistrationFirstDialog. If
 * that detail is missing, this dialog swaps back to the first page, as the edit icon also does. A
 * verified code sets the verified flag, clears the stored detail, tells the host activity through
 * VerificationCompleteListener and dismisses the dialog. Replies that arrive after the fragment is
 * detached are ignored, and cancelling the dialog closes the activity.
 */
package com.pelvavia.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.InitialRegister;
import com.pelvavia.sections.splash.presentation.SplashActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import org.json.JSONObject;

public class RegistrationSecondDialog extends BaseDialogFragment {
    EditText etxtActivationCode;
    TextView txtUserEmail;
    FontIcon fiEdit;
    Button btnResend;
    Button btnVerify;

    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    VerificationCompleteListener verificationCompleteListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_registration_second_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A loading dialog restored with a recreated dialog belongs to a request whose reply went
        // to the old instance, so nothing else would hide it.
        if (savedInstanceState != null) Utility.hideLoadingDialog(getChildFragmentManager());
        fiEdit = view.findViewById(R.id.fiEdit);
        fiEdit.setOnClickListener(editClickListener);
        txtUserEmail = view.findViewById(R.id.txtUserEmail);
        final InitialRegister registerData = GsonUtils.fromJson(new SharedPreferenceManagerFirstAppLaunch(getContext()).getRegisterDetail(), InitialRegister.class);
        // Without stored data there is no email to verify, so the user is sent back to the first
        // page.
        if (registerData != null) {
            txtUserEmail.setText(registerData.getEmail());
        } else {
            /**
             * go back to registration page 1 if no user data is there
             */
            navigateToRegistrationFirstPage();
        }
        etxtActivationCode = view.findViewById(R.id.etxtActivationCode);
        btnResend = view.findViewById(R.id.btnResend);
        btnResend.setOnClickListener(resendClickListener);
        btnVerify = view.findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(verifyClickListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is cast to SplashActivity, so attaching to any other activity throws
        // ClassCastException.
        if (verificationCompleteListener == null) {
            verificationCompleteListener = (SplashActivity) context;
        }
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Editing means returning to the first page, which prefills its fields from the same
            // stored detail.
            navigateToRegistrationFirstPage();
        }
    };

    private void navigateToRegistrationFirstPage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RegistrationFirstDialog().show(getActivity().getSupportFragmentManager(), "RegistrationFirstDialog");
                dismiss();
            }
        });
    }

    /**
     * Only a user cancel reaches here. The dismiss() calls on success and on navigation do not.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        /**
         * close app
         */
        getActivity().finish();
    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request uses the email as displayed, which was taken from the stored detail.
            resendToken(txtUserEmail.getText().toString());
        }
    };

    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isActivationCodeValid()) {
                verifyToken(txtUserEmail.getText().toString(), etxtActivationCode.getText().toString());
            }
        }
    };

    /**
     * Only the length is checked: "123" and "12345" are rejected and "1234" passes. An empty field
     * gets its own message.
     */
    private boolean isActivationCodeValid() {
        if (etxtActivationCode.getText().toString().isEmpty()) {
            Utility.showSnackBar(getView(), getString(R.string.error_empty_activation_code));
            return false;
        } else if (etxtActivationCode.getText().toString().length() != 4) {
            Utility.showSnackBar(getView(), getString(R.string.error_activation_code));
            return false;
        }
        return true;
    }

    private void resendToken(String email) {
        // Shown before the try block so the catch can hide it if building or sending the request
        // throws.
        Utility.showLoadingDialog(getChildFragmentManager(), "Resending Code..");
        try {
            JSONObject body = new JSONObject();
            body.put("Email", email);
            ApiRequest.getInstance(requireContext()).post(Urls.REGISTER_TOKEN_RESEND, null, body, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // Stops after detachment, when the child manager and view are no longer
                    // usable.
                    if (!isAdded()) return;
                    if (mResult.has("ResponseCode")) {
                        // Only code 1 hides the loader with a "sent" message. Any other reply is
                        // passed to onError with the server's Response text.
                        if (mResult.getInt("ResponseCode") == 1) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Utility.showSnackBar(getView(), getString(R.string.token_sent));
                        } else {
                            onError(mResult.getString("Response"));
                        }
                    } else {
                        onError(mResult.getString("Response"));
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) return;
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(getView(), error);
                }
            });
        } catch (Exception e) {
            Utility.hideLoadingDialog(getChildFragmentManager());
            e.printStackTrace();
            Utility.showSnackBar(getView(), getString(R.string.text_try_again));
        }
    }

    private void verifyToken(String email, String token) {
        Utility.showLoadingDialog(getChildFragmentManager(), "Verifying token...");
        try {
            JSONObject body = new JSONObject();
            body.put("Token", token);
            body.put("Email", email);
            ApiRequest.getInstance(requireContext()).post(Urls.REGISTER_VERIFY_TOKEN, null, body, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A reply that arrives after the dialog is gone (rotated, left) is dropped.
                    if (!isAdded()) return;
                    // Created after the isAdded check, so getContext() is read only while the
                    // fragment is attached.
                    SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerFirstAppLaunch = new SharedPreferenceManagerFirstAppLaunch(getContext());
                    if (mResult.has("ResponseCode")) {
                        if (mResult.getInt("ResponseCode") == 1) {
                            // On success the loader is hidden, the flags are stored, the host is
                            // told, and only then is the dialog dismissed.
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            /**
                             * mark the user as verified and drop the stored registration detail
                             */
                            sharedPreferenceManagerFirstAppLaunch.setIsVerified(true);
                            sharedPreferenceManagerFirstAppLaunch.clearRegisterDetail();
                            // Null after onDetach, so the host is told only while it is still
                            // attached.
                            if (verificationCompleteListener != null) {
                                verificationCompleteListener.verificationComplete();
                            }
                            dismiss();
                        } else {
                            onError(mResult.getString("Response"));
                        }
                    } else {
                        // With no ResponseCode key, a generic server-error text is shown instead
                        // of the server's reply.
                        onError(getString(R.string.msg_error_contacting_server));
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) return;
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // Any failed verification stores verified as false, even if it was true
                    // before.
                    new SharedPreferenceManagerFirstAppLaunch(getContext()).setIsVerified(false);
                    Utility.showSnackBar(getView(), error);
                }
            });
        } catch (Exception e) {
            Utility.hideLoadingDialog(getChildFragmentManager());
            e.printStackTrace();
            Utility.showSnackBar(getView(), getString(R.string.msg_error_contacting_server));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment keeps no link to its old activity.
        verificationCompleteListener = null;
    }

    /**
     * interface to communicate back to host activity
     */
    public interface VerificationCompleteListener {
        void verificationComplete();
    }
}
