/*
 * Asks the user to re-enter their password, checks it with the server and reports the outcome
 * through an ApiCallback set by the caller. Confirm first checks that the field is not empty, then
 * posts the password with the logged-in user's id. Code 1 calls onSuccess and dismisses. Code 6
 * shows a snackbar and keeps the dialog open for another try. Any other code shows a toast, calls
 * onFailure and dismisses. Cancelling the dialog also calls onFailure, while network or build
 * errors only show a snackbar and call neither method.
 */
package com.pelvavia.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ETPasswordView;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONObject;

public class ValidatePasswordDialogFragment extends BaseDialogFragment {
    private TextView txtTitle;
    private EditText etPassword;
    private Button btnConfirm;
    /**
     * Optional; each use checks it for null, so without it the dialog still validates and closes
     * without reporting.
     */
    ApiCallback apiCallback;
    private String title = "";
    private String message = "";

    public void setApiCallback(ApiCallback apiCallback){
        this.apiCallback=apiCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_validate_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view) {
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        // The MaterialEditText inside the ETPasswordView is the field actually read, stored under
        // its EditText type.
        etPassword = (MaterialEditText) ((ETPasswordView) view.findViewById(R.id.etPassword)).findViewById(R.id.etMaterial);
        txtTitle.setText(getString(R.string.text_validate_password));
        btnConfirm=view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(onClickListener);

    }

    /**
     * An empty field gets an error mark instead of a request being sent.
     */
    public View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValid()){
                callValidatePasswordApi();
            }else {
                etPassword.setError(getString(R.string.text_field_cannot_be_empty));
            }
        }
    };

    private void callValidatePasswordApi() {
        try {
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.loading));
            JSONObject rootObject= new JSONObject();
            rootObject.put("password",etPassword.getText().toString());
            // The user id comes from the logged-in user held by the application object.
            rootObject.put("UserID",application.getLoggedInUser().getId());

            api.post(Urls.VALIDATE_PASSWORD,null,rootObject,new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    Utility.showLog("validatePasswordResponse",result.toString());
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    if (result.getInt("responseCode") == 1 ) {
                        if(apiCallback!=null){
                            apiCallback.onSuccess();
                        }
                        dismiss();
                    } else if (result.getInt("responseCode") == 6) {

                        Utility.showSnackBar(txtTitle, result.getString("responseMessage"));
                    } else {
                       final String msg=result.getString("responseMessage");
                        // The toast, the onFailure call and the dismiss run together on the UI
                        // thread, so the caller learns of the failure before the dialog closes.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                if(apiCallback!=null){
                                    apiCallback.onFailure();
                                }
                                dismiss();
                            }
                        });

                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(txtTitle,getString(R.string.text_error_contacting_server));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
            Utility.showSnackBar(txtTitle,getString(R.string.internal_error_msg));
        }

    }

    private Boolean isValid() {
        // Only an empty string fails, so a password of spaces passes this check.
        if (etPassword.getText().toString().isEmpty()) {

            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if(apiCallback!=null){
            apiCallback.onFailure();
        }
        Utility.hideLoadingDialog(getChildFragmentManager());
        super.onCancel(dialog);
    }

    /**
     * Contract for the caller: at most one of the two methods is called after a server response,
     * and onFailure is also called on cancel.
     */
    public interface ApiCallback{
        void onSuccess();
        void onFailure();
    }

}
