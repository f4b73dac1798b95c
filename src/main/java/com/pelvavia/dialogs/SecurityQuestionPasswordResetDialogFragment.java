/*
 * A dialog that shows the account email and security question from a ResetPassword model, takes
 * the user's answer and posts it to the forgot-password endpoint. The model comes in through
 * newInstance or setResetPassword, which keep it both in the field and as JSON in the arguments.
 * After the system recreates the dialog only the arguments survive, so onViewCreated reads the
 * model back from them. Submitting shows a loading dialog in the child fragment manager, and both
 * callback branches hide it. A reply of 1 or 23 swaps this dialog for a SimpleDialogFragment with
 * the server message; any other reply or an error shows a Snackbar and keeps the dialog open for
 * another try.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.ResetPassword;
import com.pelvavia.model.Response;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestionPasswordResetDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private FormValidator formValidator;
    private TextView userEmailId;
    private TextView txtNotMe;
    private TextView txtSecurityQuestion;
    private EditText etSecurityQuestion;
    private EditText etSecurityAnswer;
    private Button btnSubmit;
    private Button btnCancel;

    /**
     * Null on a recreated instance until onViewCreated parses it from RESET_PASSWORD_KEY in the
     * arguments.
     */
    private ResetPassword resetPassword;
    private static final String RESET_PASSWORD_KEY = "resetPassword";

    /**
     * resetPassword goes in through the setter, which also keeps it in the arguments Bundle, so a
     * dialog recreated after rotation or process restore reads it back in onViewCreated.
     */
    public static SecurityQuestionPasswordResetDialogFragment newInstance(ResetPassword resetPassword) {
        SecurityQuestionPasswordResetDialogFragment f = new SecurityQuestionPasswordResetDialogFragment();
        f.setResetPassword(resetPassword);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_security_question, container, false);
        formValidator = new FormValidator(getContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // A loading dialog restored with a recreated dialog belongs to a request whose reply went
        // to the old instance, so nothing else would hide it.
        if (savedInstanceState != null) Utility.hideLoadingDialog(getChildFragmentManager());
        userEmailId = view.findViewById(R.id.userEmailId);
        txtNotMe = view.findViewById(R.id.txtNotMe);
        txtSecurityQuestion = view.findViewById(R.id.txtSecurityQuestion);
        etSecurityQuestion = findEditTextInsideFLET(view, R.id.fletSecurityQuestion);
        etSecurityAnswer = findEditTextInsideFLET(view, R.id.fletSecurityAnswer);
        setFLETHint(etSecurityAnswer, getString(R.string.text_security_answer));
        setFLETHint(etSecurityQuestion, getString(R.string.text_security_question));
        // Restores the model when the field is empty, which needs arguments written by
        // setResetPassword; a dialog built without them has no Bundle here to read.
        if (resetPassword == null) resetPassword = GsonUtils.fromJson(getArguments().getString(RESET_PASSWORD_KEY), ResetPassword.class);
        etSecurityQuestion.setText(resetPassword.getSecurityQuestion());
        // The question field is display-only; the request sends just the email and the typed
        // answer, never this text.
        etSecurityQuestion.setFocusable(false);
        etSecurityQuestion.setClickable(false);
        btnSubmit = view.findViewById(R.id.btn_submit);
        btnCancel = view.findViewById(R.id.btn_cancel);

        userEmailId.setText(resetPassword.getUserEmail());
        txtSecurityQuestion.setText(resetPassword.getSecurityQuestion());

        txtNotMe.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                callSubmitSecurityAnswerApi();
                break;
            case R.id.txtNotMe:
                // The new reset flow is shown on the activity's fragment manager, so it outlives
                // this dialog, which is dismissed right after.
                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                resetPasswordFragment.show(getActivity().getSupportFragmentManager(), "Forgot_pass");
                dismiss();
                break;
        }
    }


    /**
     * Builds the body {userName, securityAns} from the model's email and the raw answer text, then
     * posts it. The loading dialog opened here is closed by onSuccess or onError.
     */
    private void callSubmitSecurityAnswerApi() {
        try {
            final JSONObject params = new JSONObject();
            params.put("userName", resetPassword.getUserEmail());
            params.put("securityAns", etSecurityAnswer.getText().toString());

            // the security answer is kept out of the log
            Utility.showLog("securityQuestionSubmitParams", resetPassword.getUserEmail());

            Utility.showLoadingDialog(getChildFragmentManager(), "Requesting ...");

            ApiRequest.getInstance(requireContext()).post(Urls.FORGOT_PASSWORD, null, params, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A reply that arrives after the dialog is gone (cancelled, rotated) is dropped.
                    if (!isAdded()) return;
                    Utility.showLog("securityQuestionSubmitResponse", result.toString());
                    // Hidden before parsing, so the loader does not stay up on either outcome
                    // below.
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Response response = GsonUtils.fromJson(result.toString(), Response.class);

                    // Codes 1 and 23 are both handled as success. For example, a reply with
                    // responseCode 23 still opens the message dialog and closes this one, while a
                    // reply with responseCode 0 leaves this dialog open and shows responseMessage
                    // in a Snackbar.
                    if (response.responseCode == 1 || response.responseCode == 23) {
                        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(SimpleDialogFragment.DISPLAY_TEXT_KEY, response.responseMessage);
                        simpleDialogFragment.setArguments(bundle);
                        // Uses the activity's manager so the message stays on screen after this
                        // dialog's dismiss on the next line.
                        simpleDialogFragment.show(getActivity().getSupportFragmentManager(), SimpleDialogFragment.class.getSimpleName());
                        dismiss();
                    } else {
                        Snackbar.make(getView(), response.responseMessage, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) return;
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Snackbar.make(getView(), error, Snackbar.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            getString(R.string.text_json_parse_error);
        }
    }

    /**
     * Writes a new Bundle each time, replacing any arguments set earlier, with the model
     * serialised by GsonUtils under RESET_PASSWORD_KEY.
     */
    public void setResetPassword(ResetPassword resetPassword) {
        this.resetPassword = resetPassword;
        Bundle args = new Bundle();
        args.putString(RESET_PASSWORD_KEY, GsonUtils.toJson(resetPassword));
        setArguments(args);
    }
}
