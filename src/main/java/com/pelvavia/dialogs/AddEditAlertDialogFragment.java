/*
 * Lets a user create, edit or delete an alert for one company, made of price targets plus news and
 * announcement flags. Lifecycle order matters. onCreateView loads the company list and restores
 * the alert from the arguments. onViewCreated finds the views and wires the company autocomplete
 * and the buttons. onActivityCreated fills the fields from the alert and only then registers for
 * company selections. Saving validates the targets, builds a UserAlert from the fields, checks the
 * company and posts it; deleting asks for confirmation and posts the alert id. In both cases a
 * successful reply dismisses the dialog on the main thread and notifies the matching listener.
 */
package com.pelvavia.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.AutoCompleteValidatorList;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.autocomplete.CustomAutocompleteAdapter;
import com.pelvavia.autocomplete.ValidationStrings;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Response;
import com.pelvavia.model.UserAlert;
import com.pelvavia.utility.AppExecutors;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEditAlertDialogFragment extends BaseDialogFragment implements CustomAutoCompleteLayout.ValueSelectionListener, View.OnClickListener {


    Button btnSave;

    EditText textFieldLowerTarget;

    EditText textFieldUpperTarget;

    CustomAutoCompleteLayout aclCompany;

    AppCompatCheckBox checkBoxNews;

    AppCompatCheckBox checkBoxAnnouncement;


    private Button btnDelete;


    /**
     * Loaded in onCreateView. It feeds the autocomplete, the company check in updateAlertSettings
     * and the symbol position lookup.
     */
    private List<CompanyInfo> companyList;
    private FormValidator formValidator;
    /**
     * Null means create mode. It is set by the factory, restored from the arguments, or replaced
     * by a stored alert when a company is picked. createUserAlertFromFields edits this object in
     * place.
     */
    private UserAlert userAlert;
    private AlertDeleteListener alertDeleteListener;
    private AddUpdateAlertSettingsListener addUpdateAlertSettingsListener;
    /**
     * Root view kept so that asynchronous callbacks can show snackbars.
     */
    private View view;
    Context context;

    /**
     * When set before the view is created, the company field is filled with this value and locked.
     */
    private String companyCode = null;

    /**
     * The alert is stored both directly and as a serializable argument. The argument copy lets
     * onCreateView restore it when the field is null, as in an instance rebuilt from its
     * arguments.
     */
    public static AddEditAlertDialogFragment AddEditAlertDialogFragment(UserAlert alert) {
        AddEditAlertDialogFragment f = new AddEditAlertDialogFragment();
        f.setUserAlert(alert);
        Bundle args = new Bundle();
        args.putSerializable("alert", alert);
        f.setArguments(args);
        return f;
    }

    public void setCompanyCode(String code) {
        this.companyCode = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Read every time the view is created, on the calling thread, before the layout is
        // inflated.
        companyList = DatabaseManager.getInstance(getContext()).getCompanyList();
        if (userAlert == null && getArguments() != null) {
            userAlert = (UserAlert) getArguments().getSerializable("alert");
        }
        return inflater.inflate(R.layout.dialog_alert_edit, container, false);
    }

    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        context = view.getContext();

        textFieldLowerTarget = findEditTextInsideFLET(view, R.id.floatingLayoutLowerTarget);
        textFieldLowerTarget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
                .TYPE_NUMBER_FLAG_DECIMAL);

        textFieldUpperTarget = findEditTextInsideFLET(view, R.id.floatingLayoutUpperTarget);
        textFieldUpperTarget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
                .TYPE_NUMBER_FLAG_DECIMAL);

        aclCompany = (CustomAutoCompleteLayout) view.findViewById(R.id.acCompanyList);

        // Copied into a List of ValidationStrings because a List of CompanyInfo cannot be passed
        // where a List of the supertype is expected, even though each CompanyInfo is a
        // ValidationStrings.
        List<ValidationStrings> validationStrings = new ArrayList<ValidationStrings>();
        for (CompanyInfo c :
                companyList) {
            validationStrings.add(c);
        }
        CustomAutocompleteAdapter adapter = new CustomAutocompleteAdapter(context, validationStrings);
        aclCompany.setAutoCompleteAdapter(companyList, adapter, new AutoCompleteValidatorList(validationStrings));
        aclCompany.setHint(getString(R.string.text_company));

        checkBoxNews = (AppCompatCheckBox) view.findViewById(R.id.checkBoxNews);
        checkBoxAnnouncement = (AppCompatCheckBox) view.findViewById(R.id.checkBoxAnnouncement);
        checkBoxNews.setChecked(true);
        checkBoxAnnouncement.setChecked(true);
        // Only the news checkbox is wired to onClick, which takes focus off the company field; the
        // announcement checkbox has no listener.
        checkBoxNews.setOnClickListener(this);
        setFLETHint(textFieldLowerTarget, "Lower Target");
        setFLETHint(textFieldUpperTarget, "Upper Target");


        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing isFieldsValid only clears the number checks; updateAlertSettings adds
                // its own checks before sending.
                if (isFieldsValid()) updateAlertSettings();
                else {
                    Utility.showSnackBar(view, "Please enter correct values in above fields");
                }
            }
        });
        btnDelete = (Button) view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ConfirmationDialogFragment confirmationDialogFragment = new
                        ConfirmationDialogFragment();
                confirmationDialogFragment.setTitle(getString(R.string
                        .text_alert_delete_conf_title));
                confirmationDialogFragment.setMessage(getString(R.string
                        .text_alert_delete_conf_message));
                // Deletion runs only on the Yes button. The confirmation closes as soon as the
                // request is started, not when it finishes.
                confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDeleteApi();
                        confirmationDialogFragment.dismiss();
                    }
                });
                confirmationDialogFragment.show(getChildFragmentManager(), "delete_alert");
            }
        });
        // Delete is offered only in edit mode; getSelectedValue recomputes this after each company
        // pick.
        if (userAlert == null) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }
        // A preset company code fixes the company, so the user can edit only targets and flags for
        // it.
        if (companyCode != null && !companyCode.isEmpty()) {
            aclCompany.setText(companyCode);
            aclCompany.getAutoCompleteView().setEnabled(false);
        }else {
            aclCompany.getAutoCompleteView().setEnabled(true);
        }
    }

    /**
     * Passes when either target is empty. Fails when a target is not a number, or when both are
     * given and lower exceeds upper.
     * Example: 500 and 400 gives false; 400 and empty gives true.
     */
    private boolean isFieldsValid() {
        boolean result = true;
        if (!isNumberOrEmpty(textFieldLowerTarget.getText().toString()) ||
                !isNumberOrEmpty(textFieldUpperTarget.getText().toString())) {
            result = false;
        } else if (textFieldLowerTarget.getText().toString().isEmpty() ||
                textFieldUpperTarget.getText().toString().isEmpty()) {
            result = true;
        } else if (Double.valueOf(textFieldLowerTarget.getText().toString()) > Double.valueOf
                (textFieldUpperTarget.getText().toString())) {
            result = false;
        }

        return result;

    }

    /**
     * Empty counts as valid because an empty target is later stored as 0.0. Whitespace-only text
     * is not empty and fails Double.valueOf, so it is rejected.
     */
    private boolean isNumberOrEmpty(String text) {
        if (text.isEmpty()) {
            return true;
        }
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The null check throws a NullPointerException, which the JSONException handler does not
     * catch. The delete button is visible only when userAlert is non-null, so that path requires a
     * direct call.
     */
    private void callDeleteApi() {
        try {
            if (userAlert == null) {
                throw new NullPointerException("alert cannot be null while deleting");
            }
            JSONObject requestBody = new JSONObject();
            requestBody.put("alertID", userAlert.alertId);
            requestBody.put("UserID", application.getLoggedInUser().getId());
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_requesting));
            api.post(Urls.ALERT_DELETE, null, requestBody, new Callback() {
                @Override
                public void onSuccess(Object body) throws Exception {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Response response = GsonUtils.fromJson(body.toString(), Response.class);
                    // A responseCode of 1 is treated as success; any other code shows the server's
                    // responseMessage and leaves the dialog open.
                    if (response.responseCode == 1) {
                        // The dismissal and the listener call are moved to the main thread. The
                        // loading dialog is hidden on whatever thread delivered the callback.
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (alertDeleteListener != null) {
                                    alertDeleteListener.onDeleted(userAlert);
                                }
                            }
                        });

                    } else {
                        Utility.showSnackBar(view, response.responseMessage);
                    }
                }

                @Override
                public void onError(String message) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(view, message);
                }
            });
        } catch (JSONException e) {
            Utility.showSnackBar(view, getString(R.string.text_json_parse_error));
            e.printStackTrace();
        }
    }


    /**
     * Targets equal to 0 are treated as unset and left blank, so a stored lower target of 0.0
     * shows an empty field. A null alert resets nothing, so the fields keep their current
     * contents.
     */
    private void setFieldsByPreviousData() {
        if (userAlert != null) {
            if (userAlert.upperTarget != 0) {
                textFieldUpperTarget.setText(userAlert.upperTarget + "");
            }
            if (userAlert.lowerTarget != 0) {
                textFieldLowerTarget.setText(userAlert.lowerTarget + "");
            }

            checkBoxNews.setChecked(userAlert.isNewsEnable);
            checkBoxAnnouncement.setChecked(userAlert.isAnnouncementEnable);


            aclCompany.setText(userAlert.stockSymbol);
        }
        // Registered on every call, including calls from getSelectedValue, so company selections
        // are reported only after onActivityCreated has run.
        aclCompany.setValueSelectionListener(this);

    }

    /**
     * Compares each company's toString with the symbol, ignoring case. It returns 0 both for a
     * match at index 0 and for no match or a null list.
     */
    private int getSelectedPositionFromCompanyList(String symbol) {
        int selectedPosition = 0;
        if (companyList != null) {
            for (int i = 0; i < companyList.size(); i++) {
                CompanyInfo info = companyList.get(i);
                if (info.toString().equalsIgnoreCase(symbol)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        return selectedPosition;

    }

    public void setUserAlert(UserAlert alert) {
        this.userAlert = alert;
    }

    public UserAlert createUserAlertFromFields() {
        // An existing alert keeps its alertId and is changed in place, even if the request later
        // fails. A new alert starts with alertId 0L.
        UserAlert alert = this.userAlert;
        if (alert == null) {
            alert = new UserAlert();
            alert.alertId = 0L;
        }
        alert.isAnnouncementEnable = checkBoxAnnouncement.isChecked();
        alert.isNewsEnable = checkBoxNews.isChecked();

        alert.stockSymbol = aclCompany.getText();


        // Trimmed empty text becomes 0.0. For example, "  " gives 0.0, while "12.5" gives 12.5.
        if (!textFieldLowerTarget.getText().toString().trim().equals("")) {
            alert.lowerTarget = Double.valueOf(textFieldLowerTarget.getText().toString());
        } else {
            alert.lowerTarget = 0.0;
        }
        if (!textFieldUpperTarget.getText().toString().trim().equals("")) {
            alert.upperTarget = Double.valueOf(textFieldUpperTarget.getText().toString());
        } else {
            alert.upperTarget = 0.0;
        }
        return alert;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        formValidator = new FormValidator(getActivity());
        setFieldsByPreviousData();

    }


    private void updateAlertSettings() {

        try {
            UserAlert alert = createUserAlertFromFields();
            // Rejects an alert that watches nothing: both flags unchecked and both targets 0. For
            // example, unchecked boxes with targets 0 and 0 show text_alert_add_validation_error.
            if (!alert.isNewsEnable && !alert.isAnnouncementEnable && alert.upperTarget == 0 && alert.lowerTarget == 0) {
                Utility.showSnackBar(view, getString(R.string.text_alert_add_validation_error));
                return;
            }
            // The symbol must equal one of the strings Utility.objToStringList builds from
            // companyList, using the list's contains, so free text not in the list is refused.
            if(!Utility.objToStringList(companyList).contains(alert.stockSymbol)){
                Utility.showSnackBar(view, getString(R.string.invalid_company_name));
                return;
            }
            // The alert is serialized with Gson and nested under objAddUpdateNotification, next to
            // the logged-in UserID.
            JSONObject objAddUpdateNotification = new JSONObject(GsonUtils.toJson(alert));
            JSONObject requestBody = new JSONObject();
            requestBody.put("UserID", application.getLoggedInUser()
                    .getId());
            requestBody.put("objAddUpdateNotification", objAddUpdateNotification);
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_requesting));
            api.post(Urls.ADD_UPDATE_ALERT, null,
                    requestBody, new Callback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject body) throws Exception {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Response response = GsonUtils.fromJson(
                                    body.toString(), Response.class);
                            if (response.responseCode == 1) {
                                // The alert the server returns under objNotificationSetting goes
                                // to the listener; this dialog's userAlert field is not updated. A
                                // missing key makes body.getString throw from onSuccess.
                                final UserAlert userAlert =
                                        GsonUtils.fromJson(body.getString("objNotificationSetting"),
                                                UserAlert.class);

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                        if (addUpdateAlertSettingsListener != null) {
                                            addUpdateAlertSettingsListener.onAlertSettingAddedUpdated(userAlert);
                                        }
                                    }
                                });

                            } else {
                                Utility.showSnackBar(view, "something went wrong please try again");
                            }

                        }

                        @Override
                        public void onError(String message) {
                            Utility.hideLoadingDialog(getChildFragmentManager());
                            Utility.showSnackBar(view, message);
                        }
                    });
        } catch (JSONException e) {
            Utility.showSnackBar(view, getString(R.string.text_json_parse_error));
            e.printStackTrace();
        }
    }

    public void setAddUpdateAlertSettingsListener(AddUpdateAlertSettingsListener addUpdateAlertSettingsListener) {
        this.addUpdateAlertSettingsListener = addUpdateAlertSettingsListener;
    }

    public void setAlertDeleteListener(AlertDeleteListener listener) {
        this.alertDeleteListener = listener;
    }

    /**
     * Picking a company loads this user's stored alert for it and refills the fields. A null
     * result switches saving to create mode, and the delete button's visibility is recomputed.
     */
    @Override
    public void getSelectedValue(String value) {
        // Looks up the stored alert by the selected value and the logged-in user. A null result
        // leaves the fields as they were but puts saving into create mode.
        setUserAlert(DatabaseManager.getInstance(context).getAlert(value,
                application.getLoggedInUser()));
        btnDelete.setVisibility(userAlert == null ? View.GONE : View.VISIBLE);
        setFieldsByPreviousData();
    }

    /**
     * Handles clicks from the news checkbox, which is the only view registered with this listener.
     */
    @Override
    public void onClick(View v) {
        aclCompany.clearFocus();
    }


    /**
     * Receives the alert this dialog held when the delete request succeeded.
     */
    public interface AlertDeleteListener {
        void onDeleted(UserAlert deletedAlert);
    }

    /**
     * Receives the alert parsed from the server reply, not the one built from the fields.
     */
    public interface AddUpdateAlertSettingsListener {
        void onAlertSettingAddedUpdated(UserAlert alert);
    }

}
