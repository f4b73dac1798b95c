/*
 * A dialog form that registers the user for a training event whose id comes from the arguments
 * under EVENT_ID_KEY. Name, email and phone are required and are checked in two places: each one
 * as it loses focus, and all together on submit. A valid submit shows a loading dialog and posts
 * the five fields plus eventId through the inherited api client. A reply with responseCode 1 and a
 * data object shows data.DbMessage in a Toast and closes the dialog. Any other reply, and any
 * error, hides the loader and shows a Snackbar.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class TrainingEventRegisterDialog extends BaseDialogFragment {
    /**
     * Read with a default of 0, so a dialog built without this key posts eventId 0.
     */
    public static final String EVENT_ID_KEY = "EVENT_ID_KEY";

    TextInputLayout tilName, tilEmail, tilPhone, tilOrganizationName;
    EditText etxtFullName, etxtPhoneNumber, etxtEmail, etxtOrgName, etxtRemarks;
    Button btnSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, because setStyle has no effect once the dialog has been
        // created.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_register_event, container, false);
    }



    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        etxtFullName = view.findViewById(R.id.etxtFullName);
        etxtPhoneNumber = view.findViewById(R.id.etxtPhoneNumber);
        etxtEmail = view.findViewById(R.id.etxtEmail);
        etxtOrgName = view.findViewById(R.id.etxtOrgName);
        etxtRemarks = view.findViewById(R.id.etxtRemarks);

        // Only the three required fields get focus checks; organization and remarks are optional
        // and are never validated.
        etxtFullName.setOnFocusChangeListener(focusChangeListener);
        etxtEmail.setOnFocusChangeListener(focusChangeListener);
        etxtPhoneNumber.setOnFocusChangeListener(focusChangeListener);

        tilName = view.findViewById(R.id.tilName);
        tilEmail = view.findViewById(R.id.tilEmail);
        tilPhone = view.findViewById(R.id.tilPhone);
        tilOrganizationName = view.findViewById(R.id.tilOrganizationName);

        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(submitClickListener);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isUserInputValid()) {

                // Needs a non-null arguments Bundle. A missing key gives 0 rather than failing.
                int eventId = getArguments().getInt(EVENT_ID_KEY, 0);

                submitUserData(
                        eventId,
                        etxtFullName.getText().toString(),
                        etxtPhoneNumber.getText().toString(),
                        etxtEmail.getText().toString(),
                        etxtOrgName.getText().toString(),
                        etxtRemarks.getText().toString()
                );


            } else {
                Utility.showSnackBar(getView(), "Please enter values in required fields");
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Checks run only when a field loses focus, so an error appears as the user leaves the
            // field. The rules match isUserInputValid.
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtFullName:
                        if (etxtFullName.getText().toString().isEmpty()) {
                            tilName.setError(getString(R.string.error_name));
                        } else {
                            // Turning the error off clears the earlier message and the space it
                            // took under the field.
                            tilName.setErrorEnabled(false);
                        }
                        break;
                    case R.id.etxtEmail:
                        if (etxtEmail.getText().toString().isEmpty()) {
                            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
                        } else {
                            if (!Utility.isEmailValid(etxtEmail.getText().toString())) {
                                tilEmail.setError(getString(R.string.invalid_email));
                            } else {
                                tilEmail.setErrorEnabled(false);
                            }
                        }
                        break;
                    case R.id.etxtPhoneNumber:
                        if (etxtPhoneNumber.getText().toString().isEmpty()) {
                            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
                        } else {
                            if (!Utility.isPhoneValid(etxtPhoneNumber.getText().toString())) {
                                tilPhone.setError(getString(R.string.error_phone));
                            } else {
                                tilPhone.setErrorEnabled(false);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * All three fields are checked without stopping at the first failure, so every error shows at
     * once. For example, an empty name together with the email "a@" sets both errors and returns
     * false, while the phone field gets its own result.
     */
    private boolean isUserInputValid() {
        boolean status = true;
        if (etxtFullName.getText().toString().isEmpty()) {
            tilName.setError(getString(R.string.error_name));
            status = false;
        } else {
            tilName.setErrorEnabled(false);
        }

        if (etxtEmail.getText().toString().isEmpty()) {
            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
            status = false;
        } else {
            if (!Utility.isEmailValid(etxtEmail.getText().toString())) {
                tilEmail.setError(getString(R.string.invalid_email));
                status = false;
            } else {
                tilEmail.setErrorEnabled(false);
            }
        }

        if (etxtPhoneNumber.getText().toString().isEmpty()) {
            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
            status = false;
        } else {
            if (!Utility.isPhoneValid(etxtPhoneNumber.getText().toString())) {
                tilPhone.setError(getString(R.string.error_phone));
                status = false;
            } else {
                tilPhone.setErrorEnabled(false);
            }
        }

        return status;


    }

    private void submitUserData(int eventId, String fullName, String phoneNumber, String email, String organizationName, String remarks) {

        try {
            // The loader opens before the JSON is built, so the catch below closes it if building
            // or sending throws.
            Utility.showLoadingDialog(getChildFragmentManager(), "Registering..");
            JSONObject param = new JSONObject();
            param.put("eventId", eventId);
            param.put("fullName", fullName);
            param.put("mobileNo", phoneNumber);
            param.put("emailAddress", email);
            param.put("organizationName", organizationName);
            param.put("remarks", remarks);


            // The api client is inherited from BaseDialogFragment. A null second argument matches
            // the other post call in these dialogs.
            api.post(Urls.SUBMIT_EVENT_REGISTER, null, param, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject result) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // Success needs responseCode to be present and equal to 1. For example,
                    // responseCode 0 or a reply without it goes to onError with the server-contact
                    // message.
                    if (result.has("responseCode") && result.getInt("responseCode") == 1) {
                        if (result.has("data")) {
                            // The Toast and the dismiss are posted to the main thread's queue. A
                            // data value that is not an object, or one without DbMessage, throws
                            // inside run and is sent to onError.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Toast.makeText(getContext(), result.getJSONObject("data").getString("DbMessage"), Toast.LENGTH_LONG).show();
                                        dismiss();
                                    } catch (Exception e) {
                                        // This calls the enclosing callback's onError, which hides
                                        // the loader and shows the text in a Snackbar.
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
            // Any exception from building the request ends up here. The loader is closed, but no
            // message is shown and the form stays open.
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
        }
    }
}
