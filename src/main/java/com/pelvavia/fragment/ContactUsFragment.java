/*
 * Contact form with a separate call button. The submit button runs isFormValid, which marks every
 * failing field at once. Only a valid form reaches callSaveContactUsApi, which posts the trimmed
 * fields behind a loading dialog. On success the form is cleared through resetView. The call
 * button builds a phone-call intent and keeps it in a field. On Android M and later, if CALL_PHONE
 * is not yet granted, that stored intent is started from onRequestPermissionsResult after the user
 * grants it.
 */
package com.pelvavia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONObject;

public class ContactUsFragment extends  BaseFragment {
    Button btnSubmit, btnContactUS;
    MaterialEditText etName, etEmail, etSubject, etMessage;
    /**
     * Last call intent built by makeACall, kept so that the permission callback can start it.
     */
    Intent intent;
    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the call
     * permission.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;
    public ContactUsFragment() {

    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        etName = (MaterialEditText) rootView.findViewById(R.id.fletName).findViewById(R.id.etMaterial);
        setFLETHint(etName, getString(R.string.full_name));

        etEmail = (MaterialEditText) rootView.findViewById(R.id.fletEmail).findViewById(R.id.etMaterial);
        setFLETHint(etEmail, getString(R.string.email));
        etSubject = (MaterialEditText) rootView.findViewById(R.id.fletSubject).findViewById(R.id.etMaterial);
        setFLETHint(etSubject, getString(R.string.text_subject));
        etMessage = (MaterialEditText) rootView.findViewById(R.id.fletMessage).findViewById(R.id.etMaterial);
        setFLETHint(etMessage, getString(R.string.message));

        // Multi-line message box: four lines, text starting at the top, a clear button and a
        // "Done" IME action label.
        etMessage.setLines(4);
        etMessage.setGravity(Gravity.TOP);
        etMessage.setShowClearButton(true);
        etMessage.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        btnContactUS = (Button) rootView.findViewById(R.id.btnContactUS);
        btnContactUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeACall();
            }
        });
    }

    private void makeACall(){
         intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15555550100"));

        // Runtime permissions apply only from API 23. Older versions start the call directly
        // because the permission is granted at install time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            String[] permissions = {Manifest.permission.CALL_PHONE};

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Requested through the fragment so the result comes back to
                // onRequestPermissionsResult here.
                requestPermissions(permissions, MY_PERMISSIONS_REQUEST);
            } else {
                startActivity(intent);

            }
        }else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Only the first result is checked, since only CALL_PHONE was requested. An empty
                // result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(intent!=null)
                    startActivity(intent);
                } else {
                    Utility.showSnackBar(getMLayoutDataView(),"Permission was not granted.Unable to make request for call");
                }
                return;
            }

        }
    }

    /**
     * Clears text and error markers on the UI thread, because it is called from the API success
     * callback.
     */
    private void resetView() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                etName.setText("");
                etEmail.setText("");
                etSubject.setText("");
                etMessage.setText("");
                etName.setError(null);
                etEmail.setError(null);
                etSubject.setError(null);
                etMessage.setError(null);
            }
        });
    }

    private void submitData() {
        if(isFormValid())
            callSaveContactUsApi();
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show together. The
     * subject is optional. Email is checked for emptiness first, and only non-empty input goes to
     * the validator.
     */
    private boolean isFormValid(){
        boolean isFormValid = true;
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError(getString(R.string.text_field_cannot_be_empty));
            isFormValid = false;
        } else {
            etName.setError(null);
        }

        if (etEmail.getText().toString().trim().isEmpty()) {
            etEmail.setError(getString(R.string.text_field_cannot_be_empty));
            isFormValid = false;
        } else {
            if (etEmail.validateWith(Utility.getEmailValidator(getContext()))) {

                etEmail.setError(null);
            } else {
                etEmail.setError(getString(R.string.text_invalid_email));
                isFormValid = false;
            }
        }

        if (etMessage.getText().toString().trim().isEmpty()) {
            etMessage.setError(getString(R.string.text_field_cannot_be_empty));
            isFormValid = false;
        } else {
            etMessage.setError(null);
        }

        return isFormValid;
    }

    /**
     * The dialog is shown before the request and hidden on every path: success, error callback and
     * exceptions while building the request.
     */
    private void callSaveContactUsApi() {
        try {
            Utility.showLoadingDialog(getChildFragmentManager(), "Submitting");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", etName.getText().toString().trim());
            jsonObject.put("email", etEmail.getText().toString().trim());
            jsonObject.put("subject", etSubject.getText().toString().trim());
            jsonObject.put("message", etMessage.getText().toString().trim());
            api.post(Urls.SAVE_CONTACT_US, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // Only responseCode 1 counts as saved and clears the form. Any other code
                    // keeps the input so the user can resend.
                    if (result.getInt("responseCode") == 1) {
                        resetView();
                        showSnackBarOnError("Your message has been recorded.");
                    } else {
                        showSnackBarOnError("Please try again.Error saving your message.");
                    }
                }

                @Override
                public void onError(String error) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    showMessageOnError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
            showSnackBarOnError(getString(R.string.internal_error_msg));
        }

    }
}
