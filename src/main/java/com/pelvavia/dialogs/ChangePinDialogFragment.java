/*
 * Lets the user change their PIN by entering their password, a new PIN and a confirmation, then
 * posts the password and new PIN to the server. onCreateView creates the FormValidator.
 * onViewCreated pulls the inner edit text out of each ETPasswordView, limits the two PIN fields to
 * digits of a fixed length, registers all three fields as non-empty and wires both buttons to
 * onClick. Save runs the non-empty check, then isPinValid, then the request. The callback
 * dismisses only on responseCode 1 and otherwise keeps the dialog open and shows the server's
 * message.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Response;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ETPasswordView;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePinDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private MaterialEditText etNewPin, etConfirmPin, etPassword;
    private LinearLayout mLayoutView;
    private Button btnSave, btnCancel;
    private FormValidator formValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_change_pin, container, false);
        // The validator is created here because onViewCreated, which runs after this method,
        // registers fields on it.
        formValidator = new FormValidator(getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLayoutView = (LinearLayout) view.findViewById(R.id.mLayoutDataView);
        // The password field skips getPinMaterialFromView, so it keeps its own input type and is
        // not limited in length.
        etPassword = ((ETPasswordView) view.findViewById(R.id.cetPassword)).findViewById(R.id.etMaterial);
        etNewPin = getPinMaterialFromView(((ETPasswordView) view.findViewById(R.id.cetNewPin)));
        setFLETHint(etNewPin, "New Pin (4 digits)");
        etConfirmPin = getPinMaterialFromView(((ETPasswordView) view.findViewById(R.id.cetConfirmPin)));
        setFLETHint(etConfirmPin, "Confirm Pin");
        formValidator.addField(etPassword, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField(etNewPin, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField(etConfirmPin, FormValidator.ValidationType.NON_EMPTY);

        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Sets a numeric keyboard and a LengthFilter that stops typing at DEFAULT_PIN_LENGTH
     * characters; shorter input still gets through and is caught by isPinValid.
     */
    public MaterialEditText getPinMaterialFromView(ETPasswordView etPasswordView) {
        MaterialEditText etMaterial = (MaterialEditText) etPasswordView.findViewById(R.id.etMaterial);
        etMaterial.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMaterial.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.DEFAULT_PIN_LENGTH)});
        return etMaterial;
    }

    /**
     * Returns true only when the new PIN has exactly the PIN length and the confirmation matches
     * it. With a length of 4, "123" fails the length check and keeps its text with an error mark,
     * while "1234" against "1243" shows a toast and empties both fields.
     */
    private boolean isPinValid() {
        Boolean isValid = false;
        // Focus is cleared from all fields so that the requestFocus calls below move the cursor to
        // the new PIN field.
        etPassword.clearFocus();
        etNewPin.clearFocus();
        etConfirmPin.clearFocus();
        if (etNewPin.getText().length() != Constants.DEFAULT_PIN_LENGTH) {
            etNewPin.requestFocus();
            etNewPin.setError(getString(R.string.pin_length_invalid));
            return false;
        } else {
            etNewPin.setError(null);
        }
        if (etNewPin.getText().toString().equalsIgnoreCase(etConfirmPin.getText().toString())) {
            isValid = true;
        } else {
            Toast.makeText(mLayoutView.getContext(), getString(R.string.pin_mismatch), Toast.LENGTH_SHORT).show();
            etNewPin.setText("");
            etNewPin.setError(null);
            etConfirmPin.setText("");
            etConfirmPin.setError(null);
            etNewPin.requestFocus();
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_save:
                // Short-circuit order means isPinValid, which can clear fields and show a toast,
                // runs only after every field passed the non-empty check.
                if (!formValidator.areAllFieldsValidated() || !isPinValid())
                    break;
                try {
                    JSONObject rootObj = new JSONObject();
                    rootObj.put("password", etPassword.getText().toString());
                    // The confirmation is sent as newPin; after isPinValid it equals the new PIN
                    // text.
                    rootObj.put("newPin", etConfirmPin.getText().toString());
                    Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_requesting));
                    api.post(Urls.CHANGE_PIN, null, rootObj, new Callback() {
                        @Override
                        public void onSuccess(Object result) throws Exception {
                            Utility.showLog("pinChangeResponse", result.toString());
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Response response = GsonUtils.fromJson(result.toString(), Response.class);
                            if (response.responseCode == 1) {
                                // The success message goes to the parent fragment's view, because
                                // this dialog is dismissed on the next line.
                                Utility.showSnackBar(getParentFragment().getView(),response.responseMessage);
                                dismiss();
                            } else {
                                // Any code other than 1 leaves the dialog open with the server's
                                // message, so the user can correct the input.
                                Utility.showSnackBar(mLayoutView, response.responseMessage);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            // The error text from the API layer is shown unchanged.
                            Utility.showSnackBar(mLayoutView, errorMessage);
                        }
                    });
                } catch (JSONException e) {
                    // Only JSONException from building the body is caught here; it hides the
                    // loader and shows a parse-error message.
                    e.printStackTrace();
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(mLayoutView, getString(R.string.text_json_parse_error));
                }
        }
    }
}
