/*
 * Shows a form dialog that collects a name, phone number, email and gender for a training and
 * posts them to the server as a registration. Views are bound in initView after inflation. The
 * submit listener runs isUserInputValid, which marks every faulty field at once. Only when all
 * fields pass does it read the training id from the fragment arguments and call submitUserData.
 * Focus-loss listeners give the same per-field feedback while typing, so their rules must stay in
 * step with isUserInputValid. A loading dialog covers the request and is hidden on success, on
 * error and when building the request throws.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.utility.AppExecutors;
import com.pelvavia.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingRegisterDialog extends BaseDialogFragment {
    /**
     * Argument key for the training id; a caller that omits it makes the submit send id 0, the
     * getInt default.
     */
    public static final String TRAINING_ID_KEY = "TRAINING_ID_KEY";
    EditText etxtFullName, etxtPhoneNumber, etxtEmail;
    Spinner spGender;
    TextInputLayout tilName, tilPhone, tilEmail;
    TextView txtGenderError;
    Button btnSubmit;

    /**
     * Declared as a field initialiser, so the listener exists before initView attaches it;
     * getArguments is read at click time, not when the listener is created.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isUserInputValid()) {
                int trainingId = getArguments().getInt(TRAINING_ID_KEY, 0);
                // Gender is sent as the spinner item's display text, not its position.
                submitUserData(trainingId, etxtFullName.getText().toString(), etxtPhoneNumber.getText().toString(), etxtEmail.getText().toString(), spGender.getSelectedItem().toString());
            } else {
                Utility.showSnackBar(getView(), "Please enter values in all fields");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the DialogTheme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_register_training, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        etxtFullName = view.findViewById(R.id.etxtFullName);
        etxtPhoneNumber = view.findViewById(R.id.etxtPhoneNumber);
        etxtEmail = view.findViewById(R.id.etxtEmail);
        // Each text field re-validates when it loses focus through the shared focusChangeListener,
        // which is a field initialiser and so is already assigned by the time this runs.
        etxtFullName.setOnFocusChangeListener(focusChangeListener);
        etxtEmail.setOnFocusChangeListener(focusChangeListener);
        etxtPhoneNumber.setOnFocusChangeListener(focusChangeListener);
        tilName = view.findViewById(R.id.tilName);
        tilEmail = view.findViewById(R.id.tilEmail);
        tilPhone = view.findViewById(R.id.tilPhone);
        spGender = view.findViewById(R.id.spGender);
        txtGenderError = view.findViewById(R.id.txtGenderError);

        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as no gender chosen; picking any other row clears the
                // error shown by validation, while going back to 0 leaves it hidden until the next
                // submit.
                if (position != 0) {
                    txtGenderError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(submitClickListener);
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show together;
     * errors are set with setError and cleared by disabling the layout's error slot.
     */
    private boolean isUserInputValid() {
        boolean isValid = true;
        if (etxtFullName.getText().toString().isEmpty()) {
            tilName.setError(getString(R.string.error_name));
            isValid = false;
        } else {
            tilName.setErrorEnabled(false);
        }

        // An empty email and a malformed one get different messages; Utility.isEmailValid is only
        // consulted for non-empty text.
        if (etxtEmail.getText().toString().isEmpty()) {
            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
            isValid = false;
        } else {
            if (Utility.isEmailValid(etxtEmail.getText().toString())) {
                tilEmail.setErrorEnabled(false);
            } else {
                tilEmail.setError(getString(R.string.invalid_email));
                isValid = false;
            }
        }

        if (etxtPhoneNumber.getText().toString().isEmpty()) {
            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
            isValid = false;
        } else {
            if (Utility.isPhoneValid(etxtPhoneNumber.getText().toString())) {
                tilPhone.setErrorEnabled(false);
            } else {
                tilPhone.setError(getString(R.string.error_phone));
                isValid = false;
            }
        }

        // Gender is checked last, so returning false directly here still leaves the text fields'
        // errors updated above.
        if(spGender.getSelectedItemPosition() == 0) {
            txtGenderError.setVisibility(View.VISIBLE);
            return false;
        } else {
            txtGenderError.setVisibility(View.GONE);
        }

        return isValid;
    }

    /**
     * Builds the body with the server's field names (trainingId, name, mobileNo, emailAddress,
     * gender) and posts it; the loading dialog is shown first, and each path below hides it again.
     */
    private void submitUserData(int trainingId, String fullName, String phoneNumber, String email, String gender) {
        try {
            Utility.showLoadingDialog(getChildFragmentManager(), "Registering..");
            JSONObject object = new JSONObject();
            object.put("trainingId", trainingId);
            object.put("name", fullName);
            object.put("mobileNo", phoneNumber);
            object.put("emailAddress", email);
            object.put("gender", gender);

            api.post(Urls.SUBMIT_TRAINING_REGISTER, null, object, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // Success needs responseCode equal to 1 and a data entry; anything else,
                    // including a missing code, goes to onError with the generic server message
                    // and keeps the dialog open.
                    if (mResult.has("responseCode") && mResult.getInt("responseCode") == 1) {
                        if(mResult.has("data")) {
                            // The toast and dismiss are posted to the main-thread executor so this
                            // UI work runs on the main thread whatever thread delivers the
                            // callback.
                            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject dataObject = mResult.getJSONObject("data");
                                        // The server's DbMessage text inside data is shown to the
                                        // user before the dialog closes.
                                        Toast.makeText(getContext(), dataObject.getString("DbMessage"), Toast.LENGTH_LONG).show();
                                        dismiss();
                                    } catch (JSONException e) {
                                        // If data is not an object or lacks DbMessage, dismiss is
                                        // skipped and the dialog stays open with an error
                                        // snackbar.
                                        onError("Internal Error");
                                    }
                                }
                            });
                        } else {
                            onError(getString(R.string.msg_error_contacting_server));
                        }
                    } else {
                        onError(getString(R.string.msg_error_contacting_server));
                    }
                }

                @Override
                public void onError(String error) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(getView(), error);
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request only logs the stack trace and closes
            // the loading dialog; no message reaches the user.
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
        }
    }

    /**
     * Applies the same per-field rules as isUserInputValid, but only when a field loses focus and
     * without producing an overall result; gender has no focus check.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtFullName:
                        if (etxtFullName.getText().toString().isEmpty()) {
                            tilName.setError(getString(R.string.error_name));
                        } else {
                            tilName.setErrorEnabled(false);
                        }
                        break;
                    case R.id.etxtPhoneNumber:
                        // Empty, valid and invalid phone numbers each get their own state,
                        // matching the submit-time rules.
                        if (etxtPhoneNumber.getText().toString().isEmpty()) {
                            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
                        } else if (Utility.isPhoneValid(etxtPhoneNumber.getText().toString())) {
                            tilPhone.setErrorEnabled(false);
                        } else {
                            tilPhone.setError(getString(R.string.error_phone));
                        }
                        break;
                    case R.id.etxtEmail:
                        if (etxtEmail.getText().toString().isEmpty()) {
                            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
                        } else if (Utility.isEmailValid(etxtEmail.getText().toString())) {
                            tilEmail.setErrorEnabled(false);
                        } else {
                            tilEmail.setError(getString(R.string.invalid_email));
                        }
                        break;
                }
            }
        }
    };
}
