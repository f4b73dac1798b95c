/*
 * Drives the first step of registration. It collects an individual's or a company's details, a
 * password and a captcha answer, checks them locally through a FormValidator, and asks the server
 * whether the email and username are free. onCreate restores the page position and any earlier
 * UserInfoRegister from the arguments and creates the validator, which initiateViews then fills
 * with fields, so onCreate has to run first; onViewCreated wires the views and loads a captcha,
 * and onResume refills the views. The Next button runs local validation, then the email check, the
 * username check and a verification-code request, each started from the previous step's callback.
 * Only when both verified flags are true does changeFragment hand a new UserInfoRegister and the
 * captcha answer with its token to the host's ChangeFragmentListener.
 */
package com.pelvavia.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.helper.VerificationCodeApiHelper;
import com.pelvavia.helper.VerificationCodeHelper;
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.model.CaptchaResponse;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.ImageUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ETPasswordView;
import com.pelvavia.view.SpinnerTextLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The hosting context has to implement ChangeFragmentListener, otherwise onAttach throws; it
 * receives the request to move to the next page.
 */
public class RegistrationFirstPageFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; the "data" key holds the
     * UserInfoRegister serialized as JSON.
     */
    private static final String ARG_PARAM = "position";
    private static final String ARG_PARAM_1 = "data";
    ChangeFragmentListener changeFragmentListener;
    Button btnNext;

    /**
     * Comes from the arguments and is used only by setValuesInViews to refill the form;
     * changeFragment builds a separate object instead of updating this one.
     */
    UserInfoRegister userInfoRegister;
    /**
     * Chosen registration type. changeFragment reads it to decide which fields go into the result.
     * It starts as individual, matching the individual fields the validator is given in
     * initiateViews.
     */
    String userType = "individual";
    String gender = "male";
    /**
     * Index 0 holds the hint text and index 1 the only country. Position 0 counts as no choice in
     * areAllFieldsValid.
     */
    ArrayList<String> countriesArrayList;
    ScrollView scMain;
    SpinnerTextLayout spCountry;

    /**
     * Created in onCreate. Its set of fields changes with the registration type, so hidden fields
     * never block validation.
     */
    FormValidator formValidator;

    //Views
    EditText etFirstName, etLastName, etEmail, etMobile, etUsername, etUserPassword, etConfirmPassword, etDob, etContactPerson, etVerificationAnswer;
    RadioGroup rgRegistrationType, rgGender;
    LinearLayout llIndividualForms;
    View fletContactPerson;
    /**
     * Index of this page in the registration flow, taken from the arguments; the next page is
     * requested at this index plus one.
     */
    private int currentPosition;
    ImageView ivCaptcha;

    ImageView ivReloadCaptcha;

    TextView txtIsHuman;

    /**
     * Token of the last captcha that loaded, or null if none has loaded yet. fetchCaptcha uses the
     * null case to choose the full error screen over a snackbar. The token is sent with the
     * captcha answer in the code request and in the CaptchaResponse handed on.
     */
    String token = null;
    /**
     * Listener for email focus change
     */
    private View.OnFocusChangeListener emailFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On leaving the field the format is checked locally, and verifyValidateEmail contacts
            // the server only if that passes. Gaining focus clears the verified flag so any edit
            // is checked again, which sends the Next button through verifyEmailAndUserName.
            if (!hasFocus) {
                formValidator.onFocusChange(v, hasFocus);
                verifyValidateEmail((MaterialEditText) v);
            } else {
                isEmailVerified = false;
                ((MaterialEditText) v).setError(null);
            }
        }
    };

    /**
     * Only compares the two passwords when focus leaves the confirmation field; the NON_EMPTY rule
     * on that field is enforced when Next is pressed.
     */
    private View.OnFocusChangeListener passwordFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                arePasswordsMatched();
            }
        }
    };
    /**
     * Listener for username focus change
     */
    private View.OnFocusChangeListener userNameFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same pattern as the email listener: a local USER_NAME check, then a server check.
            // Regaining focus resets isUsernameVerified so the Next button asks the server again.
            if (!hasFocus) {
                formValidator.onFocusChange(v, hasFocus);
                verifyValidateUserName((MaterialEditText) v);
            } else {
                isUsernameVerified = false;
                ((MaterialEditText) v).setError(null);
            }
        }
    };

    /**
     * Sets the date picked in the date picker as date of birth
     */
    public DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // DatePicker months run from 0 to 11, so picking March arrives as 2 and is passed on
            // as 3.
            etDob.setText(DatePickerFragment.getDate(year, monthOfYear + 1, dayOfMonth));
        }
    };

    /**
     * Change fragment view when user changes the registration type
     */
    private RadioGroup.OnCheckedChangeListener userTypeCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Keeps the validator in step with the visible fields. Individual requires last name
            // and date of birth but no contact person. Company reuses the first-name field for the
            // company name, requires a contact person and drops the other two. Removing a hidden
            // field stops its empty value from failing areAllFieldsValid.
            if (checkedId == R.id.rbIndividual) {
                userType = "individual";
                fletContactPerson.setVisibility(View.GONE);
                AnimUtils.expand(llIndividualForms);
                etLastName.setVisibility(View.VISIBLE);
                setFLETHint(etFirstName, getString(R.string.first_name));
                formValidator.addField((MaterialEditText) etLastName, FormValidator.ValidationType.NON_EMPTY);
                formValidator.addField((MaterialEditText) etDob, FormValidator.ValidationType.NON_EMPTY);
                formValidator.removeField((MaterialEditText) etContactPerson);
            } else {
                userType = "company";
                AnimUtils.collapse(llIndividualForms);
                fletContactPerson.setVisibility(View.VISIBLE);
                etLastName.setVisibility(View.GONE);
                setFLETHint(etFirstName, getString(R.string.text_company_name));
                formValidator.removeField((MaterialEditText) etLastName);
                formValidator.removeField((MaterialEditText) etDob);
                formValidator.addField((MaterialEditText) etContactPerson, FormValidator.ValidationType.NON_EMPTY);
            }
        }
    };

    public RegistrationFirstPageFragment() {
    }

    /**
     * The UserInfoRegister travels as JSON in the arguments and is rebuilt as a separate object in
     * onCreate. A null one leaves the "data" key out.
     */
    public static RegistrationFirstPageFragment newInstance(int pos, UserInfoRegister userInfoRegister) {
        RegistrationFirstPageFragment fragment = new RegistrationFirstPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, pos);
        if (userInfoRegister != null) {
            args.putString(ARG_PARAM_1, GsonUtils.toJson(userInfoRegister));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_first_page, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and validator fields are set up before the captcha request, whose callbacks write
        // to ivCaptcha and the data view.
        initiateViews(view);
        fetchCaptcha();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the same name to both Firebase Analytics and the tracker.
        firebaseAnalytics.setCurrentScreen(getActivity(), "RegistrationPageOne", getClass().getSimpleName());
        tracker.setScreenName("RegistrationPageOne");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Runs on every resume, so saved data is written into the fields again each time the page
        // comes back.
        setValuesInViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initiateViews(View view) {
        initView(view);
        scMain = view.findViewById(R.id.scMain);
        etFirstName = findEditTextInsideFLET(view, R.id.fletFirstName);
        etLastName = findEditTextInsideFLET(view, R.id.fletLastName);
        etEmail = findEditTextInsideFLET(view, R.id.fletEmail);
        etDob = view.findViewById(R.id.fletDob);
        etMobile = findEditTextInsideFLET(view, R.id.fletMobileNumber);
        etUsername = findEditTextInsideFLET(view, R.id.fletUserName);
        etContactPerson = findEditTextInsideFLET(view, R.id.fletContactPerson);
        etVerificationAnswer = findEditTextInsideFLET(view, R.id.fletVerificationAnswer);
        etUserPassword = findEditTextInsideFLET(view, R.id.etUserPassword);
        etConfirmPassword = findEditTextInsideFLET(view, R.id.etConfirmPassword);
        ivCaptcha = view.findViewById(R.id.ivCaptcha);
        ivReloadCaptcha = view.findViewById(R.id.ivReloadCaptcha);
        // The typed answer belongs to the previous image, so it is cleared before a new captcha is
        // requested.
        ivReloadCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVerificationAnswer.setText("");
                fetchCaptcha();
            }
        });

        setFLETHint(etFirstName, getString(R.string.first_name));
        setFLETHint(etLastName, getString(R.string.last_name));
        setFLETHint(etEmail, getString(R.string.email));
        setFLETHint(etDob, getString(R.string.text_date_of_birth));
        setFLETHint(etMobile, getString(R.string.text_mobile_number));
        setFLETHint(etUsername, getString(R.string.username));
        setFLETHint(etContactPerson, getString(R.string.contact_person));
        setFLETHint(etConfirmPassword, getString(R.string.text_confirm_password));
        setFLETHint(etVerificationAnswer, getString(R.string.label_captcha));
        ((ETPasswordView) view.findViewById(R.id.etUserPassword)).setShowStrength(true);

        rgRegistrationType = view.findViewById(R.id.rgRegistrationType);
        rgGender = view.findViewById(R.id.rgGender);
        rgRegistrationType.setOnCheckedChangeListener(userTypeCheckChangedListener);

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog shown here stays up across the chained checks until one of
                // them hides it. If the email was already confirmed on focus loss, the email
                // request is skipped and only the username step runs.
                if (areAllFieldsValid()) {
                    Utility.hideKeyboard(getActivity());
                    Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.msg_verifying_email_username), true);
                    if (!isEmailVerified) {
                        verifyEmailAndUserName();
                    } else {
                        verifyUserNameAndChangeFragment();
                    }
                }
            }
        });

        spCountry = view.findViewById(R.id.spCountry);
        countriesArrayList = new ArrayList<>();
        // Index 0 is the hint and means no selection. The spinner is then fixed on index 1 and
        // disabled, so the country cannot be changed by the user.
        countriesArrayList.add(0, getString(R.string.text_select_country));
        countriesArrayList.add(1, getString(R.string.text_nepal));
        spCountry.getSpinner().setAdapter(new SpinnerArrayAdapterWithHintColor(getContext(), countriesArrayList.toArray(), R.color.white));
        spCountry.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a real country clears the spinner error; position 0 leaves any error in
                // place.
                if (position != 0) {
                    spCountry.setErrorMessage(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCountry.getSpinner().setSelection(1);
        spCountry.getSpinner().setEnabled(false);
        spCountry.setEnabled(false);
        spCountry.setFocusable(false);
        llIndividualForms = view.findViewById(R.id.llIndividualForms);
        fletContactPerson = view.findViewById(R.id.fletContactPerson);

        // The fields added in this method match the individual type; the contact-person field
        // joins the validator only when company is chosen.
        formValidator.addField((MaterialEditText) etVerificationAnswer, FormValidator.ValidationType.NON_EMPTY);

        etVerificationAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
        etDob.setInputType(InputType.TYPE_CLASS_PHONE);
        // The picker opens both on focus and on click, because a click on a field that already has
        // focus brings no focus change.
        etDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    displayCalendar();
                }
            }
        });

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCalendar();
            }
        });

        //Set empty keylistener which doesn't accept any input.
        etDob.setKeyListener(null);

        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);

        formValidator.addField((MaterialEditText) etMobile, FormValidator.ValidationType.PHONE);
        formValidator.addField((MaterialEditText) etFirstName, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField((MaterialEditText) etEmail, FormValidator.ValidationType.EMAIL);
        formValidator.addField((MaterialEditText) etDob, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField((MaterialEditText) etUsername, FormValidator.ValidationType.USER_NAME);
        formValidator.addField((MaterialEditText) etLastName, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField((MaterialEditText) etUserPassword, FormValidator.ValidationType.PASSWORD);
        formValidator.addField((MaterialEditText) etConfirmPassword, FormValidator.ValidationType.NON_EMPTY);
        etEmail.setOnFocusChangeListener(emailFocusChangeListener);
        etUsername.setOnFocusChangeListener(userNameFocusChangeListener);
        // The password field uses the validator itself as its focus listener, so it gets the
        // PASSWORD rule on focus loss, unlike the confirmation field.
        etUserPassword.setOnFocusChangeListener(formValidator);
        etConfirmPassword.setOnFocusChangeListener(passwordFocusChangeListener);
        // The reload control of the error screen retries the captcha; fetchCaptcha shows that
        // screen only when no captcha has loaded yet.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCaptcha();
            }
        });
    }

    private void setValuesInViews() {
        if (userInfoRegister != null) {
            // Checking a different radio button runs userTypeCheckChangedListener, which sets
            // userType and the validator fields to match before the texts are filled in.
            if (userInfoRegister.getUserType().equalsIgnoreCase("individual")) {
                rgRegistrationType.check(R.id.rbIndividual);
                etFirstName.setText(userInfoRegister.getFirstName());
                etLastName.setText(userInfoRegister.getLastName());
                if (userInfoRegister.getDatefBirth() != null)
                    etDob.setText(userInfoRegister.getDatefBirth());
                if (userInfoRegister.getGender().equalsIgnoreCase("male"))
                    rgGender.check(R.id.rbMale);
                else
                    rgGender.check(R.id.rbFemale);
            } else {
                rgRegistrationType.check(R.id.rbCompany);
                etFirstName.setText(userInfoRegister.getCompanyName());
                etContactPerson.setText(userInfoRegister.getContactName());
            }
            etEmail.setText(userInfoRegister.getEmail());
            etMobile.setText(userInfoRegister.getPhoneNo());
            etUsername.setText(userInfoRegister.getUserName());
            // Compares each adapter label with the saved country, ignoring case, and selects the
            // first match; with no match the fixed selection stays.
            for (int i = 0; i < countriesArrayList.size(); i++) {
                if (spCountry.getSpinner().getAdapter().getItem(i).toString().equalsIgnoreCase(userInfoRegister.getCountry())) {
                    spCountry.getSpinner().setSelection(i);
                    break;
                }
            }
            // The captcha answer is never restored, since a new captcha is fetched each time the
            // view is created.
            etVerificationAnswer.setText("");
        }
        etFirstName.requestFocus();
    }

    /**
     * Runs only from the Next button while the email is unconfirmed. A null result means the
     * request failed and ends the flow with a server-error snackbar. Both a taken and a free email
     * go on to the username check, so both field errors can appear together. A taken email leaves
     * isEmailVerified false, so that check then stops before the code request.
     */
    private void verifyEmailAndUserName() {
        callEmailValidationApi(etEmail.getText().toString(), new VerificationCallbackComplete() {
            @Override
            public void callbackResultReceived(final Boolean isValid) {
                if (isValid != null) {
                    if (!isValid) {
                        if (getActivity() != null) {
                            // Field errors, scrolling and dialog changes are posted to the main
                            // looper so they run on the UI thread whichever thread delivered the
                            // callback; the getActivity check skips them once the fragment is
                            // detached.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    etEmail.setError(getString(R.string.msg_email_already_used));
                                    scMain.scrollTo(0, 0);
                                    Utility.hideLoadingDialog(getChildFragmentManager());
                                }
                            });
                        }
                        verifyUserNameAndChangeFragment();
                    } else {
                        if (getActivity() != null) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    etEmail.setError(null);
                                }
                            });
                        }
                        verifyUserNameAndChangeFragment();
                    }
                } else {
                    if (isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                        showSnackBarOnError(getString(R.string.msg_error_contacting_server));
                    }
                }
            }
        });
    }

    /**
     * Asks the server only while the username is unconfirmed; otherwise it goes straight to the
     * code request if the email is confirmed too. A free username reaches the code request only if
     * isEmailVerified is true, which the email check sets before it calls back.
     */
    private void verifyUserNameAndChangeFragment() {
        if (!isUsernameVerified) {
            callUserNameValidationApi(etUsername.getText().toString(), new VerificationCallbackComplete() {

                @Override
                public void callbackResultReceived(final Boolean isValid) {

                    if (isValid != null) {
                        if (!isValid) {
                            if (getActivity() != null) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        etUsername.setError(getString(R.string.msg_username_already_used));
                                        // Scrolls toward the bottom of the form, while an email
                                        // error scrolls to the top.
                                        scMain.scrollTo(0, scMain.getBottom());
                                        Utility.hideLoadingDialog(getChildFragmentManager());
                                    }
                                });
                            }
                        } else if (isEmailVerified) {
                            if (getActivity() != null) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        etUsername.setError(null);
                                    }
                                });
                            }
                            callCodeVerificationApi();
                        }
                    } else {
                        if (isAdded()) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            showSnackBarOnError(getString(R.string.msg_error_contacting_server));
                        }
                    }
                }
            });
        } else if (isUsernameVerified && isEmailVerified) {
            callCodeVerificationApi();
        }
    }


    /**
     * Shows a loading dialog for the code request. Sends the code from VerificationCodeHelper, the
     * mobile number and the captcha answer together with its token. Only success moves on, through
     * changeFragment, which hides the dialog; an error shows the server's message.
     */
    private void callCodeVerificationApi() {
        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.msg_requesting_code), true);
        String code = new VerificationCodeHelper(getContext()).fetchVerificationCode();
        new VerificationCodeApiHelper(getContext(), api).callVerificationApi(code, etMobile.getText().toString(), etVerificationAnswer.getText().toString(), token, new Callback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject responseObject) throws Exception {
                // The isAdded check stops view and host access if the page was left while the
                // request was pending.
                if (isAdded()) {
                    changeFragment();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isAdded()) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    showSnackBarOnError(errorMessage);
                }
            }
        });
    }

    /**
     * Both flags are read again here. If either has turned false in the meantime, only the dialog
     * is hidden and nothing is handed on.
     */
    private void changeFragment() {
        Utility.hideLoadingDialog(getChildFragmentManager());
        if (isEmailVerified && isUsernameVerified) {
            // A new local object shadows the field of the same name, so values that don't apply to
            // the chosen type are never set on it.
            UserInfoRegister userInfoRegister = new UserInfoRegister();
            userInfoRegister.setUserType(userType);
            if (userType.equalsIgnoreCase("individual")) {
                userInfoRegister.setFirstName(etFirstName.getText().toString());
                userInfoRegister.setLastName(etLastName.getText().toString());

                // Any state other than the male button checked, including none checked, records
                // female.
                if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
                    userInfoRegister.setGender("male");
                } else {
                    userInfoRegister.setGender("female");
                }
                userInfoRegister.setDatefBirth(etDob.getText().toString());
            } else {
                // For a company the first-name field holds the company name, matching the hint set
                // in userTypeCheckChangedListener.
                userInfoRegister.setCompanyName(etFirstName.getText().toString());
                userInfoRegister.setContactName(etContactPerson.getText().toString());
            }
            userInfoRegister.setEmail(etEmail.getText().toString());
            userInfoRegister.setCountry(spCountry.getSpinner().getSelectedItem().toString());
            userInfoRegister.setPhoneNo(etMobile.getText().toString());
            userInfoRegister.setUserName(etUsername.getText().toString());
            userInfoRegister.setPassword(etUserPassword.getText().toString());
            // The next page gets position plus one, the form data including the password, and the
            // captcha answer paired with the token it was issued for.
            changeFragmentListener.changeFragment(currentPosition + 1, userInfoRegister, new CaptchaResponse(etVerificationAnswer.getText().toString(), token));
        }
    }


    /**
     * Check weather passwords are matched or not
     *
     * @return true if passwords are matched
     */
    private boolean arePasswordsMatched() {
        // Plain string equality, so two empty fields count as matched; the NON_EMPTY rule on the
        // confirmation field covers that case.
        final boolean isMatched = etUserPassword.getText().toString().equals(etConfirmPassword.getText().toString());
        if (!isMatched) {
            etConfirmPassword.setError("Password do not match");
        } else {
            etConfirmPassword.setError(null);
        }
        return isMatched;
    }

    /**
     * Validate the forms and render error
     */
    private boolean areAllFieldsValid() {
        //Validate the inputs
        final boolean isPasswordMatched = arePasswordsMatched();

        // arePasswordsMatched runs before this check, outside the && chain, so its field error
        // shows even when the validator already fails. A country position of 0 means no choice.
        // With the spinner fixed at index 1, only the validator and the password match decide the
        // result.
        if (formValidator.areAllFieldsValidated() && isPasswordMatched && spCountry.getSpinner().getSelectedItemPosition() != 0) {
            return true;
        }
        // When the position is not 0, showErrorInSpinner takes its else branch and clears any
        // spinner error; at position 0 no message is set here.
        if (spCountry.getSpinner().getSelectedItemPosition() != 0) { // error is to be shown only if selected position is not zero
            showErrorInSpinner();
        }
        return false;
    }

    /**
     * Show or clear the error of the country spinner
     */
    private void showErrorInSpinner() {
        //Render error in view
        if (spCountry.getSpinner().getSelectedItemPosition() == 0) {
            spCountry.setErrorMessage(getString(R.string.select_country_msg));
        } else {
            spCountry.setErrorMessage(null);
        }
    }

    /**
     * Hides the keyboard, then opens a DatePickerFragment. If a date of birth is already entered,
     * DateUtility converts it to milliseconds, which are passed under "date_in_mills" as the
     * picker's start date. The chosen date comes back through onDateSelected.
     */
    private void displayCalendar() {
        Utility.hideKeyboard(getActivity());
        DatePickerFragment newFragment = new DatePickerFragment();
        if (!etDob.getText().toString().isEmpty()) {
            Bundle bundle = new Bundle();
            long time = DateUtility.getFormatedUnixDate(etDob.getText().toString());
            bundle.putLong("date_in_mills", time);
            newFragment.setArguments(bundle);
        }
        newFragment.setCallback(onDateSelected);
        newFragment.show(getChildFragmentManager(),
                "Date Picker");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics, the arguments and the validator are set up here, before onViewCreated
        // registers fields with the validator.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_PARAM);
            // A missing "data" key passes null to GsonUtils.fromJson. setValuesInViews refills the
            // form only when the resulting object is non-null.
            userInfoRegister = GsonUtils.fromJson(getArguments().getString(ARG_PARAM_1, null), UserInfoRegister.class);
        }
        formValidator = new FormValidator(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the next-page request that
        // changeFragment sends.
        if (context instanceof ChangeFragmentListener) {
            changeFragmentListener = (ChangeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the host reference is gone. changeFragment is reached only through a
        // callback that first checks isAdded.
        changeFragmentListener = null;
    }

    /**
     * Runs on email focus loss, apart from the Next button, and only for a well-formed address. A
     * taken address gets a field error and a snackbar. A failed request only hides any loading
     * dialog and leaves isEmailVerified false, so the Next button asks again.
     */
    private void verifyValidateEmail(final MaterialEditText materialEditText) {
        if (!formValidator.isFieldValidatedAccordingToType(materialEditText, FormValidator.ValidationType.EMAIL))
            return;
        callEmailValidationApi(materialEditText.getText().toString(), new VerificationCallbackComplete() {
            @Override
            public void callbackResultReceived(final Boolean isValid) {
                if (isValid != null) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if (!isValid) {
                                    materialEditText.setError(getString(R.string.msg_email_already_used));
                                    showSnackBarOnError("Please enter valid email.");
                                } else
                                    materialEditText.setError(null);
                            }
                        });
                    }
                } else {
                    if (isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            }
        });
    }
    /**
     * Validate username.
     *
     * @param materialEditText TextField of username.
     */
    private void verifyValidateUserName(final MaterialEditText materialEditText) {
        // Username counterpart of verifyValidateEmail. The server is asked only for a well-formed
        // name. A taken name gets a field error and a snackbar, and a failed request only hides
        // any loading dialog.
        if (!formValidator.isFieldValidatedAccordingToType(materialEditText, FormValidator.ValidationType.USER_NAME))
            return;
        callUserNameValidationApi(materialEditText.getText().toString(), new VerificationCallbackComplete() {

            public void callbackResultReceived(final Boolean isChecked) {
                if (isChecked != null) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if (!isChecked) {
                                    materialEditText.setError(getString(R.string.msg_username_already_used));
                                    showSnackBarOnError("Please enter valid username.");
                                } else
                                    materialEditText.setError(null);
                            }
                        });
                    }
                } else {
                    if (isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            }
        });
    }
    /**
     * The in-progress flags let only one email check and one username check run at a time. A call
     * made while one is pending returns at once, and the waiting call receives the running check's
     * result. The verified
     * flags become true only on a positive server answer and go back to false when the field
     * regains focus, on error, or when the reply lacks the flag.
     */
    private boolean isEmailVerificationInProgress = false;
    private boolean isUsernameVerificationInProgress = false;
    private boolean isEmailVerified = false, isUsernameVerified = false;
    /**
     * Each slot holds at most one waiting caller; a second call while a check is running replaces
     * the first waiting callback, which is then never called.
     */
    private VerificationCallbackComplete pendingEmailCallback = null;
    private VerificationCallbackComplete pendingUsernameCallback = null;

    /**
     * The slot is emptied before the call, so each waiting caller is notified once and the slot is
     * free for any check the callback starts.
     */
    private void notifyPendingEmailCallback(Boolean result) {
        VerificationCallbackComplete pending = pendingEmailCallback;
        pendingEmailCallback = null;
        if (pending != null) {
            pending.callbackResultReceived(result);
        }
    }

    private void notifyPendingUsernameCallback(Boolean result) {
        VerificationCallbackComplete pending = pendingUsernameCallback;
        pendingUsernameCallback = null;
        if (pending != null) {
            pending.callbackResultReceived(result);
        }
    }

    /**
     * Helper to validate the user email if it is not already exist
     *
     * @param email email address to check
     * @param verificationCallbackComplete receives the result, or null on error
     */
    private void callEmailValidationApi(String email, final VerificationCallbackComplete verificationCallbackComplete) {
        // Example: if the focus-loss check is still running when Next is pressed, the Next
        // button's callback is stored as pending. It gets the same result when the first reply
        // arrives, and no second request is sent.
        try {
            if (isEmailVerificationInProgress) {
                pendingEmailCallback = verificationCallbackComplete;
                return;
            }
            isEmailVerificationInProgress = true;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            api.post(Urls.VALIDATE_EMAIL, null, jsonObject, new Callback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject responseObject) throws Exception {
                    // A false IsValid leaves isEmailVerified as it was. A reply without IsValid
                    // calls neither the caller nor the waiting callback.
                    if (responseObject.has("IsValid")) {
                        if (responseObject.getBoolean("IsValid")) {
                            isEmailVerified = true;
                        }
                        // The caller is notified while the in-progress flag is still set. An email
                        // check started from inside that callback would be stored as pending and
                        // answered with this same result a few lines below.
                        verificationCallbackComplete.callbackResultReceived(responseObject.getBoolean("IsValid"));
                    } else {
                        isEmailVerified = false;
                    }
                    // Cleared before the waiting caller is notified, so that caller can start a
                    // new check.
                    isEmailVerificationInProgress = false;
                    if (responseObject.has("IsValid")) {
                        notifyPendingEmailCallback(responseObject.getBoolean("IsValid"));
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // A failure counts as not verified. Both the caller and any waiting caller get
                    // null, which the Next-button flow reports as a server error.
                    isEmailVerified = false;
                    isEmailVerificationInProgress = false;
                    verificationCallbackComplete.callbackResultReceived(null);
                    notifyPendingEmailCallback(null);
                }
            });
        } catch (Exception e) {
            // Covers building the JSON body and the post call. It resets both flags and reports
            // null to the caller only, leaving any waiting callback in its slot.
            e.printStackTrace();
            isEmailVerified = false;
            isEmailVerificationInProgress = false;
            verificationCallbackComplete.callbackResultReceived(null);
        }
    }

    /**
     * Helper to verify the username
     *
     * @param loginName username to check
     * @param verificationCallbackComplete receives the result, or null on error
     */
    private void callUserNameValidationApi(String loginName, final VerificationCallbackComplete verificationCallbackComplete) {
        // Works like callEmailValidationApi, with the name sent under "username" to
        // VALIDATE_USERNAME, and with isUsernameVerified and its own in-progress flag and pending
        // slot.
        try {
            if (isUsernameVerificationInProgress) {
                pendingUsernameCallback = verificationCallbackComplete;
                return;
            }
            isUsernameVerificationInProgress = true;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", loginName);

            api.post(Urls.VALIDATE_USERNAME, null, jsonObject, new Callback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject responseObject) throws Exception {
                    if (responseObject.has("IsValid")) {
                        if (responseObject.getBoolean("IsValid")) {
                            isUsernameVerified = true;
                        }
                        verificationCallbackComplete.callbackResultReceived(responseObject.getBoolean("IsValid"));
                    } else {
                        isUsernameVerified = false;
                    }
                    isUsernameVerificationInProgress = false;
                    if (responseObject.has("IsValid")) {
                        notifyPendingUsernameCallback(responseObject.getBoolean("IsValid"));
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    isUsernameVerified = false;
                    isUsernameVerificationInProgress = false;
                    verificationCallbackComplete.callbackResultReceived(null);
                    notifyPendingUsernameCallback(null);
                }
            });
        } catch (Exception e) {
            // As in the email version, an exception reports null only to the caller and leaves
            // pendingUsernameCallback untouched.
            e.printStackTrace();
            isUsernameVerified = false;
            isUsernameVerificationInProgress = false;
            verificationCallbackComplete.callbackResultReceived(null);
        }
    }

    /**
     * Shows the loading state. If a captcha loaded before (token set), the data view is set
     * visible right after showLoading.
     */
    private void fetchCaptcha() {
        showLoading();
        if (token != null) {
            mLayoutDataView.setVisibility(View.VISIBLE);
        }
        new VerificationCodeApiHelper(getContext(), api).callCaptchaApi(new Callback<CaptchaResponse>() {
            @Override
            public void onSuccess(final CaptchaResponse response) throws Exception {
                // The token is stored before the image is shown; it pairs the answer typed later
                // with this captcha.
                token = response.getToken();
                // Decoded in the callback, before switching to the UI thread, so only setting the
                // bitmap runs there.
                final Bitmap image = ImageUtils.getImageBitmapFromBase64CodedString(response.getImage());
                runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCaptcha.setImageBitmap(image);
                        showDataView();
                    }
                });
            }

            @Override
            public void onError(String message) {
                // If no captcha has loaded yet, the page shows the error screen, whose reload
                // control calls fetchCaptcha again. Otherwise the previous image and token stay
                // and only a snackbar appears.
                if (token == null) {
                    showErrorLoading(getString(R.string.msg_captcha_error));
                } else
                    showSnackBarOnError(getString(R.string.msg_captcha_error));
            }
        });
    }

    /**
     * Carries a check result: true when the server reports the value is not yet used, false when
     * it is taken, and null when the request failed.
     */
    private interface VerificationCallbackComplete {
        void callbackResultReceived(final Boolean result);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false for back presses on this page.
        return false;
    }
}
