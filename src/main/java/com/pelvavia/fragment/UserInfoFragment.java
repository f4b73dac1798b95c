/*
 * Shows a client's profile (name, email, phone, security question, user type) from the Client
 * passed to getInstance, and lets the user open an EditUserDialogFragment to change one field at a
 * time. onCreate restores the client, onViewCreated binds the views through initView, and
 * onActivityCreated then writes the client's values into those views. Each edit click builds a
 * UserInfoRegister from the current client and registers this fragment as all four of the dialog's
 * listeners. The callbacks show a snackbar on the stored root view and update the displayed text
 * and the in-memory client.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.dialogs.EditUserDialogFragment;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.sections.signup.domain.model.UserInfoRegister;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener, EditUserDialogFragment.NamePhoneChangeListener, EditUserDialogFragment.PasswordChangeListener, EditUserDialogFragment.SecurityQAChangeListener, EditUserDialogFragment.InvestorTypeChangeListener {

    private TextView fiEditFNPhone;
    private TextView fiEditPassword;
    private TextView fiEditSecurityQA;
    private TextView fiEditInvestorType;
    FontIcon fontIconEditName, fontIconEditPassword, fontIconEditSq;
    /**
     * Client read from the "client" argument; a LoggedInUser instance enables security-question
     * editing and is not written to the database by onInvestorTypeChanged.
     */
    private Client user;
    private TextView txtFullName;
    private TextView txtEmail;
    private TextView txtPhone;
    private TextView txtPassword;
    private TextView txtSQ;
    private TextView txtSAns;
    private TextView txtInvestorType;
    private MenuItem menuItem;
    private EditUserDialogFragment.NamePhoneChangeListener namePhoneChangeListener;
    private DatabaseManager databaseManager;
    /**
     * Root view kept from onViewCreated so the dialog callbacks have an anchor for their
     * snackbars.
     */
    private View view;

    /**
     * Packs the client as a parcelable under the "client" key, which onCreate reads back, so the
     * fragment expects to be created through this factory.
     */
    public static UserInfoFragment getInstance(Client user) {
        UserInfoFragment sfragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", user);
        sfragment.setArguments(args);
        return sfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        user = (Client) args.getParcelable("client");
        databaseManager = DatabaseManager.getInstance(getContext());
        // Registers this fragment as contributing items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        this.view = view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        txtFullName = ((TextView) view.findViewById(R.id.txtFullNameValue));
        txtPassword = ((TextView) view.findViewById(R.id.txtPassword));
        txtPhone = ((TextView) view.findViewById(R.id.txtPhoneValue));
        txtSAns = ((TextView) view.findViewById(R.id.txtSqAnsValaue));
        txtSQ = ((TextView) view.findViewById(R.id.txtSQvalue));
        txtEmail = ((TextView) view.findViewById(R.id.txtEmail));
        txtInvestorType = ((TextView) view.findViewById(R.id.txtInvestorType));
        fiEditFNPhone = (TextView) view.findViewById(R.id.fiEditFNPhone);
        fiEditFNPhone.setOnClickListener(this);
        fiEditPassword = (TextView) view.findViewById(R.id.fiEditPassword);
        fiEditPassword.setOnClickListener(this);
        fiEditSecurityQA = (TextView) view.findViewById(R.id.fiEditSecurityQA);

        // Only logged-in users can edit their security question; hide the whole row otherwise
        if (user instanceof LoggedInUser) {
            fiEditSecurityQA.setOnClickListener(this);
            fiEditSecurityQA.setVisibility(View.VISIBLE);
        } else {
            ((View)fiEditSecurityQA.getParent()).setVisibility(View.GONE);
        }

        fiEditInvestorType = (TextView) view.findViewById(R.id.fiEditInvestorType);
        // The investor-type edit icon is made visible and clickable for every client, unlike the
        // security-question row above.
        fiEditInvestorType.setVisibility(View.VISIBLE);
        fiEditInvestorType.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the TextViews bound in initView already exist here.
        txtFullName.setText(user.getFullName());
        txtEmail.setText(user.getEmail());
        txtPhone.setText(user.getPhone());
        txtSQ.setText(user.getSecurityQuestion());
        // The security answer and password are never shown; a fixed mask is displayed in their
        // place.
        txtSAns.setText("***********");
        txtPassword.setText("***********");
        txtInvestorType.setText(user.getUserType());
    }

    @Override
    public void onClick(View v) {
        // Starts as the name/phone dialog, which is what the fiEditFNPhone case and any unmatched
        // view id end up with.
        EditUserDialogFragment.DialogType type = EditUserDialogFragment.DialogType.CHANGE_NAME_PN;
        switch (v.getId()) {

            case R.id.fiEditPassword: {
                type = EditUserDialogFragment.DialogType.CHANGE_PASSWORD;
                break;
            }

            case R.id.fiEditSecurityQA: {
                type = EditUserDialogFragment.DialogType.CHANGE_SECURITY_QA;
                break;
            }

            case R.id.fiEditFNPhone: {
                type = EditUserDialogFragment.DialogType.CHANGE_NAME_PN;
                break;
            }

            case R.id.fiEditInvestorType: {
                type = EditUserDialogFragment.DialogType.CHANGE_INVESTOR_TYPE;
                break;
            }

        }
        // Only the id, the full name (as first name) and the user type are copied into the
        // dialog's input.
        UserInfoRegister userInfo = new UserInfoRegister();
        userInfo.setUserId(user.getId());
        userInfo.setFirstName(user.getFullName());
        userInfo.setUserType(user.getUserType());
        EditUserDialogFragment dialog = EditUserDialogFragment.Companion.getInstance(type, userInfo);
        // All four change callbacks come back to this fragment, whichever dialog type was chosen.
        dialog.setNamePhoneChangeListener(this);
        dialog.setPasswordChangeListener(this);
        dialog.setSecurityQAChangeListener(this);
        dialog.setInvestorTypeChangeListener(this);
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than the activity.
        dialog.show(getChildFragmentManager(), "edit_dialog");
    }


    @Override
    public void onNamePhoneChanged() {

    }

    public void setNamePhoneChangeListener(EditUserDialogFragment.NamePhoneChangeListener namePhoneChangeListener) {
        this.namePhoneChangeListener = namePhoneChangeListener;
    }

    @Override
    public void onPasswordChanged(boolean isSuccess) {
        // isSuccess only picks which message appears; no text changes because the password stays
        // masked.
        if(isSuccess) {
            Utility.showSnackBar(view, getString(R.string.text_password_changed));
        }else {
            Utility.showSnackBar(view, getString(R.string.text_error_password_change));
        }
    }

    @Override
    public void onSecurityQAChanged(String ques, String ans) {
        // Only a LoggedInUser gets its stored question and on-screen label updated; any other
        // client just sees a message.
        if(user instanceof LoggedInUser) {
            ((LoggedInUser)user).setSecurityQuestion(ques);
            Utility.showSnackBar(view, getString(R.string.security_question_updated));
            txtSQ.setText(ques);
        }else {
            Utility.showSnackBar(view, "Not a logged in user");
        }
    }


    @Override
    public void onInvestorTypeChanged(String investorType) {
        Utility.showSnackBar(view, getString(R.string.text_investor_type_updated));
        txtInvestorType.setText(investorType);
        // The in-memory client is updated for every user kind, but only clients that are not a
        // LoggedInUser are saved through DatabaseManager.storeClient.
        user.setUserType(investorType);
        if(!(user instanceof LoggedInUser) && user instanceof Client) {
            databaseManager.storeClient(user);
        }
    }

    private void setUser(Client user) {
        this.user = user;
    }
}
