/*
 * Shows a dialog that collects a username and password for a broker account, titled with the
 * broker's name from a parcelable argument. newInstance packs the arguments and onCreate unpacks
 * them into fields. onCreateView and onViewCreated then bind the views, and onActivityCreated
 * registers both text fields with a non-empty validator, relying on those views already existing.
 * A broker type of 1 swaps the title and button text to their demat-account strings. Callers hand
 * in a BrokerAddListener through a setter, and the application object is cached when the fragment
 * attaches.
 */
package com.pelvavia.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddNewBrokerAccountFragment extends BaseDialogFragment {

    public static final String BROKER_INFO_OBJECT = "BROKER_INFO_OBJECT";
    public static final String BROKER_TYPE = "BROKER_TYPE";
    public static final String USER_ID = "USER_ID";

    /**
     * Read from the arguments in onCreate; brokerInfo must be non-null before onViewCreated, which
     * reads its brokerName.
     */
    BrokerInfo brokerInfo;
    int brokerType;
    int userId;
    TextView txtBrokerName;
    EditText txtFieldUserName;
    EditText txtFieldPassword;
    FormValidator formValidator;
    TextView txtfragmentTitle;
    Button btnAddBrokerAccount;
    ViewGroup llLayoutWrapper;
    BrokerAddListener brokerAddListener;
    PelvaViaApplication pelvaViaApplication;

    public interface BrokerAddListener {
        void brokerAdded(int accountType);
    }

    public AddNewBrokerAccountFragment() {

    }

    /**
     * AddNewBrokerAccount Instance
     *
     * @return A new instance of fragment AddNewBrokerAccountFragment.
     */
    public static AddNewBrokerAccountFragment newInstance(Parcelable BrokerInfoObject) {
       AddNewBrokerAccountFragment fragment = new AddNewBrokerAccountFragment();
        Bundle args = new Bundle();
        // Only the broker object is written into the bundle; the two getInt calls that follow read
        // from it and keep nothing, so onCreate reads brokerType and userId as getInt's default of
        // 0.
        args.putParcelable(BROKER_INFO_OBJECT, BrokerInfoObject);
        args.getInt(BROKER_TYPE,0);
        args.getInt(USER_ID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brokerInfo = getArguments() != null ? getArguments().getParcelable(BROKER_INFO_OBJECT) : null;
        // Without arguments both values fall back to -1, which does not match the broker type of 1
        // checked in initViews.
        brokerType = getArguments() != null ? getArguments().getInt(BROKER_TYPE) : -1;
        userId = getArguments() != null ? getArguments().getInt(USER_ID) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_add_new_broker_account, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        txtBrokerName = view.findViewById(R.id.txtBrokerName);
        txtfragmentTitle = view.findViewById(R.id.txtfragmentTitle);
        btnAddBrokerAccount = view.findViewById(R.id.btnAddNewAccount);
        // broker type 1 is a demat account
        if (brokerType == 1){
            txtfragmentTitle.setText(getString(R.string.demat_account));
            btnAddBrokerAccount.setText(getString(R.string.add_demat_account));
        }
        llLayoutWrapper = (LinearLayout) view.findViewById(R.id.llLayoutWrapper);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtBrokerName.setText(brokerInfo.brokerName);

        // Each field sits inside a floating-label container; the helper finds the container by id
        // and then the etMaterial edit text inside it.
        txtFieldUserName = findEditTextInsideFLET(view, R.id.txtFieldUserName);
        setFLETHint(txtFieldUserName, getString(R.string.username));
        txtFieldPassword = findEditTextInsideFLET(view, R.id.txtFieldPassword);
        setFLETHint(txtFieldPassword, getString(R.string.password));
        // The input type and the transformation method together mask what is typed in the password
        // field.
        txtFieldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtFieldPassword.setTransformationMethod(new PasswordTransformationMethod());

        btnAddBrokerAccount.setOnClickListener(addNewAccountBtnClickListener);

        Utility.changeAllFloatingLabelToWhite(llLayoutWrapper);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host activity's application context is a PelvaViaApplication.
        pelvaViaApplication = ((PelvaViaApplication)getActivity().getApplicationContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        formValidator = new FormValidator(getActivity());
        // The casts require the inner edit texts to be MaterialEditText; this runs after
        // onViewCreated, so both fields are already set.
        formValidator.addField(((MaterialEditText) txtFieldUserName), FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField(((MaterialEditText) txtFieldPassword), FormValidator.ValidationType.NON_EMPTY);
    }

    private View.OnClickListener addNewAccountBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public void setBrokerAddListener(BrokerAddListener brokerAddListener) {
        this.brokerAddListener = brokerAddListener;
    }
}
