/*
 * First registration step: collects name, email, phone and country, then registers them with the
 * server. Fields are prefilled from a registration detail stored in shared preferences, and each
 * is checked when it loses focus. isUserInputValid checks all of them again on Next, and the terms
 * box must also be ticked. A successful reply stores the detail, clears the first-launch flag and
 * swaps this dialog for RegistrationSecondDialog. Cancelling the dialog closes the activity.
 */
package com.pelvavia.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.InitialRegister;
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.utility.Countries;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class RegistrationFirstDialog extends BaseDialogFragment {

    EditText etxtName;
    EditText etxtEmail;
    EditText etxtPhone;
    CheckBox cbTermsAndConditions;
    TextView txtTermsAndConditions;
    TextInputLayout tilName;
    TextInputLayout tilEmail;
    TextInputLayout tilPhone;
    Spinner spCountry;
    Button btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_registration_first_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etxtName = view.findViewById(R.id.etxtName);
        etxtEmail = view.findViewById(R.id.etxtEmail);
        etxtPhone = view.findViewById(R.id.etxtPhone);
        etxtName.setOnFocusChangeListener(focusChangeListener);
        etxtEmail.setOnFocusChangeListener(focusChangeListener);
        etxtPhone.setOnFocusChangeListener(focusChangeListener);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(nextBtnClickListener);
        cbTermsAndConditions = view.findViewById(R.id.cbTermsAndConditions);
        txtTermsAndConditions = view.findViewById(R.id.txtTermsAndConditions);
        txtTermsAndConditions.setOnClickListener(termAndConditionTextViewClickListener);
        spCountry = view.findViewById(R.id.spCountry);
        ArrayList<String> countries = Countries.getCountriesNameList();
        // The hint entry sits at position 0, which isUserInputValid treats as "no country chosen".
        countries.add(0, getString(R.string.text_select_country));
        // The adapter is given an array copy of the list, so the position of each country in the
        // spinner matches its place in the list.
        spCountry.setAdapter(new SpinnerArrayAdapterWithHintColor(getContext(), countries.toArray(), R.color.white));
        spCountry.setSelection(0);
        tilName = view.findViewById(R.id.tilName);
        tilEmail = view.findViewById(R.id.tilEmail);
        tilPhone = view.findViewById(R.id.tilPhone);

        /**
         * get the data from shared preferences and fill in etxt
         */
        final InitialRegister registerData = GsonUtils.fromJson(new SharedPreferenceManagerFirstAppLaunch(getContext()).getRegisterDetail(), InitialRegister.class);
        // With nothing stored, the fields stay empty and the spinner stays on the hint.
        if (registerData != null) {
            etxtName.setText(registerData.getName());
            etxtEmail.setText(registerData.getEmail());
            etxtPhone.setText(registerData.getPhone());

            // Each spinner item is compared with the stored country name. If none matches, the
            // selection stays at 0, the hint, and the user must pick again.
            for (int i = 0; i < spCountry.getAdapter().getCount(); i++) {
                if (spCountry.getAdapter().getItem(i).equals(registerData.getCountry())) {
                    spCountry.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Runs only on a user cancel such as back or an outside tap. The dismiss() calls in this class
     * do not reach it, so moving to the next page does not finish the activity.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        /**
         * close app
         */
        getActivity().finish();
    }

    /**
     * Applies the same rules as isUserInputValid, but to one field and only when it loses focus.
     * setErrorEnabled(false) clears an earlier error once the field is fixed.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            /**
             * validate field in focus change
             */
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.etxtName:
                        if (etxtName.getText().toString().isEmpty()) {
                            tilName.setError(getString(R.string.error_name));
                        } else {
                            tilName.setErrorEnabled(false);
                        }
                        break;
                    case R.id.etxtEmail:
                        if (etxtEmail.getText().toString().isEmpty()) {
                            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
                        } else if (!Utility.isEmailValid(etxtEmail.getText().toString())) {
                            tilEmail.setError(getString(R.string.invalid_email));
                        } else {
                            tilEmail.setErrorEnabled(false);
                        }
                        break;
                    case R.id.etxtPhone:
                        if (etxtPhone.getText().toString().isEmpty()) {
                            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
                        } else if (!Utility.isPhoneValid(etxtPhone.getText().toString())) {
                            tilPhone.setError(getString(R.string.error_phone));
                        } else {
                            tilPhone.setErrorEnabled(false);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Runs every check instead of stopping at the first failure, so all errors show in one pass.
     * An empty name with a malformed email sets both field errors and returns false. An empty
     * check comes before the format check, so an empty email gets the "cannot be empty" text
     * rather than "invalid".
     */
    private boolean isUserInputValid() {
        boolean isValid = true;
        if (etxtName.getText().toString().isEmpty()) {
            tilName.setError(getString(R.string.error_name));
            isValid = false;
        } else {
            tilName.setErrorEnabled(false);
        }

        if (etxtEmail.getText().toString().isEmpty()) {
            tilEmail.setError(getString(R.string.text_field_cannot_be_empty));
            isValid = false;
        } else if (!Utility.isEmailValid(etxtEmail.getText().toString())) {
            tilEmail.setError(getString(R.string.invalid_email));
            isValid = false;
        } else {
            tilEmail.setErrorEnabled(false);
        }

        if (etxtPhone.getText().toString().isEmpty()) {
            tilPhone.setError(getString(R.string.text_field_cannot_be_empty));
            isValid = false;
        } else if (!Utility.isPhoneValid(etxtPhone.getText().toString())) {
            tilPhone.setError(getString(R.string.error_phone));
            isValid = false;
        } else {
            tilPhone.setErrorEnabled(false);
        }

        // Position 0 is the "select country" hint, so leaving it there fails validation and shows
        // a snackbar instead of a field error.
        if (spCountry.getSelectedItemPosition() == 0) {
            isValid = false;
            Utility.showSnackBar(getView(), getString(R.string.select_country_msg));
        }
        return isValid;
    }

    private void navigateToNextRegistrationPage() {
        // Called from the network callback, so the swap is posted to the UI thread. The next
        // dialog goes to the activity's manager, not the child manager, so it stays when this one
        // is dismissed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RegistrationSecondDialog().show(getActivity().getSupportFragmentManager(), "RegistrationSecondDialog");
                dismiss();
            }
        });
    }

    private void registerData(final InitialRegister initialRegister) {
        try {
            Utility.showLoadingDialog(getChildFragmentManager(), "Registering..");
            // The Gson form of the model is nested under an "info" key in the request body.
            JSONObject jsonObject = new JSONObject(GsonUtils.toJson(initialRegister));
            JSONObject body = new JSONObject();
            body.put("info", jsonObject);
            ApiRequest.getInstance(requireContext()).post(Urls.REGISTER_NEW_USER, null, body, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // Success needs a ResponseCode key equal to 1. A missing key and any other
                    // value both fall to the same generic server-error message.
                    if (mResult.has("ResponseCode")) {
                        if (mResult.getInt("ResponseCode") == 1) {
                            SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerFirstAppLaunch = new SharedPreferenceManagerFirstAppLaunch(getContext());
                            // The detail is saved before navigating, because
                            // RegistrationSecondDialog reads the email from this stored detail and
                            // goes back to this page if it is missing.
                            sharedPreferenceManagerFirstAppLaunch.setRegisterDetail(GsonUtils.toJson(initialRegister));
                            sharedPreferenceManagerFirstAppLaunch.setIsFirstLaunch(false);
                            navigateToNextRegistrationPage();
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
            // Only the loading dialog is hidden here, and no message is shown.
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
        }

    }

    private View.OnClickListener nextBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Field validation runs first, so the terms check and its snackbar are reached only
            // when all fields pass.
            if (isUserInputValid()) {
                if (cbTermsAndConditions.isChecked()) {
                    // Values are passed untrimmed, in the order name, email, country, phone.
                    final InitialRegister initialRegister = new InitialRegister(etxtName.getText().toString(), etxtEmail.getText().toString(), spCountry.getSelectedItem().toString(), etxtPhone.getText().toString());
                    registerData(initialRegister);
                } else {
                    Utility.showSnackBar(v.getRootView(), getString(R.string.accept_terms_conditions));
                }
            }
        }
    };

    private View.OnClickListener termAndConditionTextViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TermsAndConditionDialog termsAndConditionDialog = new TermsAndConditionDialog();
            // Opened in the child manager, so it sits on top of this dialog without closing it.
            termsAndConditionDialog.show(getChildFragmentManager(), "TermsAndConditionDialog");
        }
    };
}
