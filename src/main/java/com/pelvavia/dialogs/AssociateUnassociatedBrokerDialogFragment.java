/*
 * Shows a confirmation dialog naming one broker and, when confirmed, posts an association request
 * for that broker and a user id to the server. newInstance packs the broker object into the
 * argument bundle, onCreate copies the arguments into fields, onCreateView inflates the layout and
 * binds the views, and onViewCreated fills in the broker name and attaches one listener to both
 * buttons. The send button runs callRequestApi. Its callback hides the loading dialog, shows the
 * server's message or an error in a snackbar, and dismisses the dialog only on success.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Response;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssociateUnassociatedBrokerDialogFragment extends BaseDialogFragment {
    Button btnCancel, btnSendRequest;
    /**
     * Set from the arguments in onCreate and read in onViewCreated and callRequestApi, so the
     * dialog must be built with a non-null broker.
     */
    BrokerInfo brokerInfo;
    int brokerType, userId;
    TextView txtfragmentTitle, txtBrokerName;
    ViewGroup llLayoutWrapper;
    PelvaViaApplication pelvaViaApplication;


    public static final String USER_ID = "USER_ID";
    public static final String BROKER_TYPE = "BROKER_TYPE";
    public static final String BROKER_INFO_OBJECT = "BROKER_INFO_OBJECT";


    public AssociateUnassociatedBrokerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Only the broker object is written into the bundle, under BROKER_INFO_OBJECT.
     */
    public static AssociateUnassociatedBrokerDialogFragment newInstance(Parcelable brokerInfo) {
        AssociateUnassociatedBrokerDialogFragment fragment = new AssociateUnassociatedBrokerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(BROKER_INFO_OBJECT, brokerInfo);
        args.getInt(BROKER_TYPE, 0);
        args.getInt(USER_ID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One listener serves both buttons and dispatches on the view id; clicks from any other id do
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnSendRequest:
                    callRequestApi();
                    break;
                case R.id.btnCancel:
                    dismissDialog();
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle the broker falls back to null and both ints to -1; with a
        // bundle that lacks a key, Bundle.getInt returns 0.
        brokerInfo = getArguments() != null ? (BrokerInfo) getArguments().getParcelable(BROKER_INFO_OBJECT) : null;
        brokerType = getArguments() != null ? getArguments().getInt(BROKER_TYPE) : -1;
        userId = getArguments() != null ? getArguments().getInt(USER_ID) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.d_fragment_associate_broker, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View view) {
        txtBrokerName = (TextView) view.findViewById(R.id.txtBrokerName);
        txtfragmentTitle = (TextView) view.findViewById(R.id.txtfragmentTitle);
        btnSendRequest = (Button) view.findViewById(R.id.btnSendRequest);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtBrokerName.setText(brokerInfo.brokerName);
        btnSendRequest.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

    }

    private void callRequestApi() {
        try {
            // The loading dialog is shown first, so the success callback, the error callback and
            // the catch block each hide it again.
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.text_requesting));
            JSONObject rootObject = new JSONObject();
            // The id is sent inside a one-element array, giving a body like
            // {"brokerNo":[id],"userID":userId}.
            JSONArray brokerNoArray = new JSONArray();
            brokerNoArray.put(brokerInfo.brokerId);
            rootObject.put("brokerNo", brokerNoArray);
            rootObject.put("userID", userId);
            api.post(Urls.REQUEST_BROKER_ASSOCIATION, null, rootObject, new Callback() {
                @Override
                public void onSuccess(Object result) throws Exception {
                    Response response = GsonUtils.fromJson(result.toString(), Response.class);
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // The snackbar is anchored on the activity's decor view, which outlives this
                    // dialog, dismissed on the next line.
                    Utility.showSnackBar(getActivity().getWindow().getDecorView(), response.responseMessage);
                    dismissDialog();
                }

                @Override
                public void onError(String errorMessage) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    // On error the dialog stays open so the user can send again, and the message
                    // is anchored on the dialog's own view.
                    Utility.showSnackBar(getView(), getString(R.string.text_error_contacting_server));
                }
            });

        } catch (Exception ex) {
            // A failure while building or posting the request only removes the loading dialog; no
            // message is shown.
            Utility.hideLoadingDialog(getChildFragmentManager());

        }
    }

    /**
     * Public wrapper around dismiss, used by the cancel button and the success callback.
     */
    public void dismissDialog() {
        dismiss();
    }
}
