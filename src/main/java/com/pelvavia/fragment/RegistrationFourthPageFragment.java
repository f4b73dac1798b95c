/*
 * Final registration page: it shows a thank-you title, a payment-status message, and a button that
 * returns to login. onCreate reads the page position and the registering user, stored as a JSON
 * string in the fragment arguments. The user's subscription type picks the title and whether the
 * feature panel is shown. The payment text comes from the host activity's intent extras isPaid and
 * PAYMENT_TYPE. A screen view is logged to Firebase Analytics and the Google Analytics tracker on
 * each resume, and the host must implement ChangeFragmentListener.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.sections.login.LoginActivity;
import com.pelvavia.interfaces.ChangeFragmentListener;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.utility.GsonUtils;

public class RegistrationFourthPageFragment extends BaseFragment {

    private static final String ARG_PARAM = "position";
    private static final String ARG_PARAM_1 = "data";
    private int currentPosition;
    private boolean redirectFromFreeTrial = false;
    private TextView txtTitle,txtPaymentSuccessMsg,txtPaymentNote;

    private LinearLayout llShareManagerFeature;
    UserInfoRegister userInfoRegister;

    ChangeFragmentListener changeFragmentListener;


    /**
     * The user info is stored in the arguments as a JSON string, which lets it survive fragment
     * recreation; a null user is simply left out.
     */
    public static RegistrationFourthPageFragment newInstance(int currentpage, UserInfoRegister userInfoRegister){
        RegistrationFourthPageFragment fragment = new RegistrationFourthPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, currentpage);
        if (userInfoRegister != null)
            args.putString(ARG_PARAM_1, GsonUtils.toJson(userInfoRegister));
        fragment.setArguments(args);
        return fragment;
    }
    public RegistrationFourthPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(ARG_PARAM);
            // Turns the JSON string from newInstance back into a UserInfoRegister; initiateViews
            // relies on it and its subscription type being non-null.
            userInfoRegister = GsonUtils.fromJson(this.getArguments().getString(ARG_PARAM_1, null), UserInfoRegister.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_fourth_page, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws at once, so the failure
        // shows up at attach time rather than later.
        if (context instanceof ChangeFragmentListener) {
            changeFragmentListener = (ChangeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer holds a reference to the activity.
        changeFragmentListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnGoToLogin) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity in
                // the task, and finish() then closes the registration screen too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "RegistrationPageFour", getClass().getSimpleName());
        tracker.setScreenName("RegistrationPageFour");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initiateViews(View view) {

        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        String subscriptionType = userInfoRegister.getSubscriptionType();
        // Matches "Basic" without regard to case; every other value gets the general title and
        // hides the feature panel.
        if (subscriptionType.equalsIgnoreCase("Basic")) {
            txtTitle.setText(getString(R.string.thanx_for_registering_msg_basic));
        } else {
            txtTitle.setText(getString(R.string.thanx_for_registering_msg));
        }

        llShareManagerFeature = (LinearLayout) view.findViewById(R.id.llShareManagerFeature);
        if (subscriptionType.equalsIgnoreCase("Basic")) {
            llShareManagerFeature.setVisibility(View.VISIBLE);
        } else {
            llShareManagerFeature.setVisibility(View.GONE);
        }

        // -1 is the value when the extra is absent, and it matches none of the paid branches.
        int paymentType = getActivity().getIntent().getIntExtra("PAYMENT_TYPE", -1);

        txtPaymentSuccessMsg = (TextView) view.findViewById(R.id.txtPaymentSuccessMsg);
        txtPaymentNote = (TextView) view.findViewById(R.id.txtPaymentNote);
        boolean isPaid = getActivity().getIntent().getBooleanExtra("isPaid", false);
        // An unpaid registration gets the trial message. Paid types 1, 2 and 3 each set their own
        // message: 1 hides the note, while 2 and 3 show a matching note. Any other paid type
        // leaves both texts as the layout defines them.
        if (!isPaid) {
            txtPaymentSuccessMsg.setText(getString(R.string.registration_success_payment_msg_trial));
        } else {
            if (paymentType == 1) {
                txtPaymentSuccessMsg.setText(getString(R.string.registration_success_payment_msg_paid_moco));
                txtPaymentNote.setVisibility(View.GONE);
            } else if (paymentType == 2) {
               txtPaymentSuccessMsg.setText(getString(R.string.registration_success_payment_msg_paid_manual));
                txtPaymentNote.setText(getString(R.string.manual_payment_note));
                txtPaymentNote.setVisibility(View.VISIBLE);
            } else if (paymentType == 3) {
                txtPaymentSuccessMsg.setText(getString(R.string.registration_sucess_payment_msg_pay_in_person));
                txtPaymentNote.setText(getString(R.string.pay_in_person_note));
                txtPaymentNote.setVisibility(View.VISIBLE);
            }
        }

        Button btnGoToLogin = (Button) view.findViewById(R.id.btnGoToLogin);
        btnGoToLogin.setOnClickListener(clickListener);

    }

}
