/*
 * Shows a client's name and initials in a header and puts a child `UserInfoFragment` for that
 * client below it. `newInstance` stores the client in the arguments, and `onCreate` reads it back
 * from there, including when the fragment is recreated. `setValuesInFragment` runs from
 * `onViewCreated` and again on every `onResume`. Each time, it replaces the child with a new
 * instance and registers this fragment as its name/phone listener, whose callback does nothing.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelvavia.R;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.dialogs.EditUserDialogFragment;
import com.pelvavia.model.Client;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

public class InfoCredentialsFragment extends BaseFragment implements EditUserDialogFragment.NamePhoneChangeListener {

    private LinearLayout formLayout, llUserHeaderLayout;

    private EditText etxtName, etxtEmail, etxtPassword, etxtFieldPhone, etxtSecurityQuestion, etxtSecurityAnswer;

    private Button btnDeleteClient, btnEditInfo;

    private TextView txtUserName, txtNameInitial, txtUserType;

    private Client user;

    private ArrayList<MaterialEditText> editTexts = new ArrayList<>();
    private int userType = 0;
    private static final int EDIT_API = 0, DELETE_API = 1;

    /**
     * The user also goes into the arguments Bundle under "client", so onCreate has it back when
     * the fragment is recreated.
     */
    public static InfoCredentialsFragment newInstance(Client user){
        InfoCredentialsFragment f = new InfoCredentialsFragment();
        f.setUser(user);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by `newInstance`, since the client is read only from the
        // "client" key.
        user = getArguments().getParcelable("client");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_credential, container, false);
    }


    private void initViews(View view) {

        llUserHeaderLayout = (LinearLayout) view.findViewById(R.id.llUserHeaderLayout);
        // Gives the header its list-item background color before its texts are filled in.
        Utility.setBackground(llUserHeaderLayout, R.color.listItemBackgroundColor, getActivity());

        txtUserName = llUserHeaderLayout.findViewById(R.id.txtClientName);
        txtUserType = llUserHeaderLayout.findViewById(R.id.txtClientType);
        txtNameInitial = llUserHeaderLayout.findViewById(R.id.txtNameInitial);


        txtUserName.setText(user.getFullName());

        // The initials come from the full name through `Utility`, so they change whenever the full
        // name does.
        txtNameInitial.setText(Utility.getInitialFromName(user.getFullName()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        txtUserType.setVisibility(View.VISIBLE);
        setValuesInFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setValuesInFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setValuesInFragment() {

        // A new child is built on every call, so resuming shows a fresh view of the current
        // `user`.
        UserInfoFragment userInfoFragment = UserInfoFragment.getInstance(user);
        userInfoFragment.setNamePhoneChangeListener(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // `replace` removes any earlier child in the container, so repeated calls leave only one
        // `UserInfoFragment`.
        ft.replace(R.id.fl_info_cred_fragment_container, userInfoFragment);
        ft.commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps the client in a field for immediate use and in the arguments so that `onCreate` can
     * restore it.
     */
    private void setUser(Client user){
        this.user = user;
        Bundle args = new Bundle();
        args.putParcelable("client", user);
        setArguments(args);
    }

    @Override
    public void onNamePhoneChanged() {
    }
}
