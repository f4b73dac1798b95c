/*
 * Registration info screen that loads the subscription plans and lists their prices. Continue then
 * moves on to account creation with the loaded plans. callSubscriptionListApi shows the loading
 * state and asks the API for plans. On success it stores them in subscriptionPlanList and renders
 * the price text; on failure it shows an error view, and the reload control can retry the request.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.sections.signup.CreateNewAccountActivity;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RegistrationInfoActivity extends BaseActivity {

    /**
     * Stays null until the first successful load and is cleared after an error.
     */
    List<SubscriptionPlan> subscriptionPlanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        initView();

    }

    TextView txtSubscriptionAmount;
    Button btnContinue;

    @Override
    public void initView() {
        super.initView();
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setToolbarTitle(getString(R.string.title_registration_info));
        setTitle(getString(R.string.title_registration_info));

        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationInfoActivity.this, CreateNewAccountActivity.class);
                // The cast requires the loaded list to be an ArrayList. Before any successful load
                // the field is null, so the extra is null.
                intent.putParcelableArrayListExtra("SUBSCRIPTION_LIST_KEY", (ArrayList<? extends Parcelable>) subscriptionPlanList);
                startActivity(intent);
                // Finishing removes this screen from the back stack once account creation starts.
                finish();
            }
        });

        txtSubscriptionAmount = (TextView) findViewById(R.id.txtSubscriptionAmount);

        callSubscriptionListApi();

        // The reload control in the error view repeats the same request.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSubscriptionListApi();
            }
        });
    }

    /**
     * Builds the price text and sets it on the UI thread, so it can be called from the API
     * callback.
     */
    private void setSubscriptionData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String subcriptionMonthlyAmountDetails = "Select subscription period: ";
                for (int i = 0; i < subscriptionPlanList.size(); i++) {
                    SubscriptionPlan mSubscriptionPlan = subscriptionPlanList.get(i);
                    // Each price is the formatted sum of amount and VAT. For example, amount 1000
                    // with VAT 130 is shown as the formatted 1130, followed by "/- for " and the
                    // plan name.
                    subcriptionMonthlyAmountDetails +=  "NRs: " + Utility.getFormatedNumber(mSubscriptionPlan.getAmount()+mSubscriptionPlan.getVatAmount()) + "/- for " + mSubscriptionPlan.getName();

                    // " or " goes between plans but not after the last one. Two plans read as
                    // "NRs: A/- for X or NRs: B/- for Y".
                    if ((i + 1) < subscriptionPlanList.size()) {
                        subcriptionMonthlyAmountDetails += " or ";
                    }
                }

                SpannableStringBuilder ssb = new SpannableStringBuilder(subcriptionMonthlyAmountDetails);

                // The bullet styling is applied to the builder before it is set on the view.
                Utility.showBullet("Select", subcriptionMonthlyAmountDetails, ssb, Color.WHITE);

                txtSubscriptionAmount.setText(ssb);
            }
        });

    }

    public void callSubscriptionListApi() {

        showLoading();
        api.getSubscriptionInfo(true, new Callback<List<SubscriptionPlan>>() {
            @Override
            public void onSuccess(List<SubscriptionPlan> mResult) {
                // A null result is treated as an error and shows the empty-state message.
                if (mResult != null) {
                    subscriptionPlanList = mResult;

                    setSubscriptionData();
                    showDataView();
                } else {
                    showErrorLoading("Error receiving data", getString(R.string.try_again), R.drawable.ic_empty_state);
                }
            }

            @Override
            public void onError(String msg) {
                // Clearing the list means Continue after a failed reload passes an empty list, not
                // plans from an earlier load.
                if (subscriptionPlanList != null)
                    subscriptionPlanList.clear();

                // A null or empty error message falls back to "Error contacting server".
                showErrorLoading(msg == null || msg.isEmpty() ? "Error contacting server" : msg, getString(R.string.try_again), R.drawable.ic_network_error);
            }
        });
    }
}
