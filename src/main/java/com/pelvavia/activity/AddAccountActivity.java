/*
 * Lets a user choose a paid subscription plan while adding an account. onCreate shows a loading
 * state and posts an empty body to Urls.GET_REGISTRATION_INFO. The shared apiCallback then either
 * parses the reply into RegistrationInfo, fills a horizontal list with the non-free plans and
 * switches to the data view, or shows a server error. Picking a plan sets the button label and
 * stores the plan for the pay-and-register click.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.SubscriptionPlanRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.RegistrationInfo;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddAccountActivity extends BaseActivity
        implements SubscriptionPlanRecyclerAdapter.SubscriptionPlanSelectListener, View.OnClickListener {

    private TextView txtTermsCond;
    private RecyclerView rvSubscriptionPlan;
    private Button btnPayAndRegister;

    private RegistrationInfo mRegistrationInfo;
    private SubscriptionPlan selectedSubscriptionPlan;

    /**
     * One field instance serves the request started in onCreate; onSuccess uses
     * rvSubscriptionPlan, which initView binds, so initView has to run before the post.
     */
    private Callback apiCallback = new Callback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject mResult) {
            // The whole reply body is parsed as RegistrationInfo; its plan list may be null, which
            // getPaidSubscriptionPlansOnly turns into an empty list.
            mRegistrationInfo = GsonUtils.fromJson(mResult.toString(), RegistrationInfo.class);
            setupSubscriptionPlanRecyclerView();
            showDataView();
        }

        @Override
        public void onError(String message) {
            // Every error shows the same generic text; the message passed in is not displayed.
            showErrorLoading(getString(R.string.text_error_contacting_server));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        setContentView(R.layout.activity_add_account);
        initView();
        api.post(Urls.GET_REGISTRATION_INFO, null, new JSONObject(), apiCallback);
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.text_add_account), null);
        txtTermsCond = (TextView) findViewById(R.id.txtTermsCond);
        // The terms string holds HTML markup, which Html.fromHtml turns into styled text.
        txtTermsCond.setText(Html.fromHtml(getString(R.string.text_terms_cond)));
        rvSubscriptionPlan = (RecyclerView) findViewById(R.id.listSubscriptionPlan);
        btnPayAndRegister = (Button) findViewById(R.id.btnPayAndRegister);
        btnPayAndRegister.setOnClickListener(this);
    }

    private void setupSubscriptionPlanRecyclerView() {
        List<SubscriptionPlan> data = getPaidSubscriptionPlansOnly(mRegistrationInfo.getSubscriptionPlan());
        SubscriptionPlanRecyclerAdapter adapter = new SubscriptionPlanRecyclerAdapter(this, data, this);
        rvSubscriptionPlan.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Plans are laid out side by side in one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvSubscriptionPlan.setLayoutManager(layoutManager);
    }

    /**
     * Drops plans whose type equals free in any letter case, and returns an empty list for null
     * input. Example: types [Free, Gold, FREE] keep only Gold. A plan with a null type throws
     * NullPointerException here.
     */
    private List<SubscriptionPlan> getPaidSubscriptionPlansOnly(List<SubscriptionPlan> data) {
        List<SubscriptionPlan> paidSubscriptionPlans = new ArrayList<>();
        if (data != null) {
            for (SubscriptionPlan plan : data) {
                if (!plan.getSubscriptionType().equalsIgnoreCase("free")) {
                    paidSubscriptionPlans.add(plan);
                }
            }
        }

        return paidSubscriptionPlans;
    }

    @Override
    public void subscriptionPlanSelected(SubscriptionPlan subscriptionPlan) {
        // Uses the same case-insensitive free test as the filter above; since only paid plans are
        // listed, the pay-and-register label is the one normally shown.
        if (subscriptionPlan.getSubscriptionType().equalsIgnoreCase("free")) {
            btnPayAndRegister.setText(getString(R.string.register));
        } else {
            btnPayAndRegister.setText(getString(R.string.pay_and_register));
        }

        // Stays null until the adapter reports a selection.
        selectedSubscriptionPlan = subscriptionPlan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPayAndRegister:

                break;
        }
    }
}
