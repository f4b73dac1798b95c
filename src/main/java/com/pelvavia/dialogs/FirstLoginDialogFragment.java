/*
 * Asks a logged-in user for their old password and a new one, and posts both to the
 * change-password endpoint. newInstance puts the user and a result callback on the fragment.
 * onCreateView creates the form validator, onViewCreated registers the two password fields with
 * it, and onClick builds the JSON request body from the field values. The server reply is parsed
 * into a Response. A code of 1 dismisses the dialog and reports true to the callback, and any
 * other code shows the server's message in a snackbar.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.Response;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show dialog on first login to change the password
 * use this class with static newInstance method
 *
 */
public class FirstLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText etPassword;
    private EditText cetOldPassword;
    private EditText etSecurityQuestion;
    private EditText etSecurityAnswer;
    private Button btnFirstLoginSubmit;
    /**
     * Root view kept so the request callbacks, which run later, have a view to attach snackbars
     * to.
     */
    private View view;
    /**
     * Created in onCreateView and filled in onViewCreated, so it exists before any field is added
     * and before any click is checked.
     */
    private FormValidator formValidator;
    /**
     * Told only about success, and always with the value true.
     */
    private Callback<Boolean> responseCallback;
    /**
     * Supplies the user name and id that go into the request body alongside the two passwords.
     */
    private LoggedInUser loggedInUser;

    /**
     * static function use this function to get the dialog object
     * @return Dialog fragment
     */
    public static FirstLoginDialogFragment newInstance(LoggedInUser loggedInUser, Callback<Boolean> responseCallback) {
        /**
         * create new instance of dialog fragment and pass the user info object
         */
        FirstLoginDialogFragment firstLoginDialogFragment = new FirstLoginDialogFragment();
        firstLoginDialogFragment.setLoggedInUser(loggedInUser);
        firstLoginDialogFragment.responseCallback = responseCallback;
        return firstLoginDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_first_login, container, false);
        // Built here rather than in onViewCreated because onViewCreated adds fields to it right
        // away.
        formValidator = new FormValidator(getContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.view = view;
        // The helper's result is cast to MaterialEditText for the validator, so the layout must
        // supply that type or the cast throws ClassCastException.
        cetOldPassword = findEditTextInsideFLET(view, R.id.cetOldPassword);
        etPassword = findEditTextInsideFLET(view, R.id.cetPassword);
        formValidator.addField((MaterialEditText) cetOldPassword, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField((MaterialEditText) etPassword, FormValidator.ValidationType.NON_EMPTY);
        btnFirstLoginSubmit = view.findViewById(R.id.btnFirstLoginSubmit);
        btnFirstLoginSubmit.setOnClickListener(this);
        setFLETHint(etPassword, getString(R.string.text_new_password));
        setFLETHint(cetOldPassword, getString(R.string.text_old_password));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFirstLoginSubmit:
                // Both password fields must be non-empty, or the click is ignored and no request
                // is sent.
                if (!formValidator.areAllFieldsValidated()) {
                    return;
                }

                try {
                    // Passed to the request empty, so no extra headers are sent.
                    Map<String, String> headers = new HashMap<>();
                    JSONObject body = new JSONObject();
                    body.put("UserName", loggedInUser.getUserName());
                    // Values are trimmed before sending: an entry of " abc1 " is sent as "abc1".
                    body.put("oldPassword", cetOldPassword.getText().toString().trim());
                    body.put("newPassword", etPassword.getText().toString().trim());
                    body.put("UserID", loggedInUser.getId());
                    // Shown in the child fragment manager, and both callback paths hide it from
                    // that same manager.
                    Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_requesting));
                    // The callback is raw, so the result arrives as an Object and is turned back
                    // into a string for Gson to parse.
                    ApiRequest.getInstance(requireContext()).post(Urls.CHANGE_PASSWORD, headers, body, new Callback() {
                        @Override
                        public void onSuccess(Object mResult) throws Exception {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            final Response response = GsonUtils.fromJson(mResult.toString(), Response.class);

                            // Only response code 1 counts as success. Any other code leaves the
                            // dialog open and shows the server's responseMessage.
                            if(response.responseCode == 1) {
                                // The dismissal is posted to the UI thread so it runs there
                                // whatever thread delivered the reply.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                });
                                responseCallback.onSuccess(true);
                            } else {
                                Utility.showSnackBar(view, response.responseMessage);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A failed request hides the loading dialog and shows the error text,
                            // leaving the fields as typed for another try.
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Utility.showSnackBar(view, error);
                        }
                    });
                } catch (JSONException e) {
                    // Only building the JSON body can throw here. In that case no request is sent
                    // and the loading dialog was never shown.
                    e.printStackTrace();
                    Utility.showSnackBar(view, getString(R.string.text_json_parse_error));
                }
                break;
        }
    }

    private void setLoggedInUser(LoggedInUser loggedInUser) {
        this.loggedInUser = loggedInUser;
    }
}
