/*
 * Confirmation screen shown after registration, which sends the user on to login. An intent flag
 * picks between the free-trial and paid success messages. The flag is read in onCreate before
 * initView, because initView sets the message text from it.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.sections.login.LoginActivity;

public class RegistrationSuccessActivity extends BaseActivity {

    TextView txtPaymentSuccessMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_success);

        // Without the extra the paid message is shown.
        redirectFromFreeTrial = getIntent().getBooleanExtra(REDIRECTED_FREE_TRIAL, false);
        initView();

    }

    /**
     * Intent extra key for the free-trial flag.
     */
    public static String REDIRECTED_FREE_TRIAL = "REDIRECTED_FREE_TRIAL";
    private boolean redirectFromFreeTrial = false;

    @Override
    public void initView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtToolbarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getString(R.string.registration_success));

        txtPaymentSuccessMsg = findViewById(R.id.txtPaymentSuccessMsg);

        if (redirectFromFreeTrial) {
            txtPaymentSuccessMsg.setText(getString(R.string.registration_success_payment_msg_trial));
        } else {
            txtPaymentSuccessMsg.setText(getString(R.string.registration_success_payment_msg));
        }

        Button btnGoToLogin = findViewById(R.id.btnGoToLogin);
        btnGoToLogin.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnGoToLogin) {
                Intent intent = new Intent(RegistrationSuccessActivity.this, LoginActivity.class);
                // CLEAR_TOP reuses an existing login screen in the task and removes the screens
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is reported under the toolbar title.
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
