/*
 * Shows a dialog whose single button sends the user to the login screen. The button starts
 * LoginActivity with the extra "reauth" set to false, closes the dialog and then finishes the host
 * activity.
 */
package com.pelvavia.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pelvavia.R;
import com.pelvavia.sections.login.LoginActivity;

public class AuthorizeDialogFragment extends BaseDialogFragment {

    private ProgressBar pbLoadingDialog;
    private String loadingText;
    private Button btnGotoLogin;

    public AuthorizeDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_authorize, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view) {
        btnGotoLogin = view.findViewById(R.id.btnYes);

        btnGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                loginIntent.putExtra("reauth", false);
                startActivity(loginIntent);
                dismiss();
                // Finishing the host removes it from the task, so going back from the login screen
                // does not return to it.
                getActivity().finish();
            }
        });
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }
}
