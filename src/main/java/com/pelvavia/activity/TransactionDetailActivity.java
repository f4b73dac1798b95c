/*
 * Shows one subscription transaction. The header fields come straight from the SubscriptionHistory
 * passed in the intent. The detail rows and plan list are then fetched by a POST keyed on its
 * txnID. On success, each detail row is linked to its matching plan, and the first row's type
 * chooses how line items are built into llUserAmountContainer. Subtotal, VAT and total are then
 * derived from the summed plan amounts and the history's stored total. The reload control reruns
 * the same fetch.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Response;
import com.pelvavia.model.SubscriptionHistory;
import com.pelvavia.model.SubscriptionHistoryDetail;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the transaction details for given subscription history.
 */
public class TransactionDetailActivity extends BaseActivity {

    /**
     * Intent extra key. onCreate reads a SubscriptionHistory parcelable under it and uses it with
     * no null check, so callers must always supply it.
     */
    public static final String EXTRA_SUBSCRIPTION_HISTORY = "extra_subs_hist";

    private TextView txtDate;
    private TextView txtInvoiceId;
    private TextView txtTransactionId;
    private TextView txtTransactionType;
    private TextView txtVatLabel;
    private TextView txtVat;
    private TextView txtTotalValue;
    private TextView txtPaymentTypeText;
    private TextView txtBankName;
    private TextView txtAccNo;
    private TextView txtSubTotalValue;
    private LinearLayout llUserAmountContainer;

    /**
     * Set once in onCreate. It supplies the txnID for the request, the header values and the total
     * amount from which the VAT rate is derived.
     */
    private SubscriptionHistory subscriptionHistory;

    /**
     * Transaction type codes, matched in setDataByTxnType against the first detail row's
     * getType().
     */
    public static final int ADD_USER = 1;
    public static final int CREATE_ACCOUNT = 2;
    public static final int RENEW_ACCOUNT = 3;

    @IntDef({ADD_USER, CREATE_ACCOUNT, RENEW_ACCOUNT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransactionType {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        subscriptionHistory = getIntent().getParcelableExtra(EXTRA_SUBSCRIPTION_HISTORY);
        // Must run before setHeaderData, which writes to the TextViews this call looks up.
        initUI();
        setHeaderData();
        fetchSubscriptionDetail();
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSubscriptionDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends a body of the form {"txnID": <id>} and, on success, fills the line items, totals and
     * bank fields. Every other outcome ends in an error view.
     */
    private void fetchSubscriptionDetail() {
        showLoading();
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("txnID", subscriptionHistory.getTxnID());
            api.post(Urls.GET_SUBSCRIPTION_HISTORY_DETAIL, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    Response response = GsonUtils.fromJson(mResult.toString(), Response.class);
                    // A responseCode of 1 is the only success case. Any other code shows the
                    // server's responseMessage with a retry option.
                    if(response.responseCode == 1) {
                        // getJSONArray throws JSONException if either array key is missing, and
                        // that exception leaves onSuccess, which is declared to throw.
                        JSONArray jsonArray = mResult.getJSONArray("objSubscriptionHistoryDetails");
                        final List<SubscriptionPlan> subscriptionPlanList = SubscriptionPlan.listFromJsonArray(mResult.getJSONArray("objSubscriptionInfo"));
                        final List<SubscriptionHistoryDetail> subscriptionHistoryDetailList = SubscriptionHistoryDetail.fromJsonArray(jsonArray);
                        // View changes are posted through runOnUiThread so they run on the main
                        // thread, as Android requires for touching views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Linking must come first, because the row builders read
                                // getSubscriptionPlan() for plan names and amounts.
                                setSubscriptionPlanToRespectiveSubscriptionDetail(subscriptionPlanList, subscriptionHistoryDetailList);
                                setDataByTxnType(subscriptionHistoryDetailList);
                                // Bank name and account number come from the first row only;
                                // get(0) requires the list to be non-empty.
                                setBankNameAccNo(subscriptionHistoryDetailList.get(0).getBankName(),
                                        subscriptionHistoryDetailList.get(0).getAccountNo());
                            }
                        });
                        showDataView();
                    }else {
                        showErrorLoading(response.responseMessage, getString(R.string.text_retry), R.drawable.ic_empty_state);
                    }
                }

                @Override
                public void onError(String error) {
                    showErrorLoading(error, getString(R.string.text_retry), R.drawable.ic_empty_state);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached only when building the request body throws. This error view has no retry
            // text.
            showErrorLoading(getString(R.string.text_json_parse_error), R.drawable.ic_network_error);
        }
    }

    /**
     * For each detail row, scans the plan list and attaches the first plan whose
     * subscriptionInfoID equals the row's. The break keeps that first match when IDs repeat. Rows
     * with no match are left untouched, and a null list on either side changes nothing.
     */
    private void setSubscriptionPlanToRespectiveSubscriptionDetail(List<SubscriptionPlan> subscriptionPlanList,
            List<SubscriptionHistoryDetail> subscriptionHistoryDetailList) {
        if (subscriptionHistoryDetailList == null || subscriptionPlanList == null) {
            return;
        }
        for (SubscriptionHistoryDetail subscriptionHistoryDetail : subscriptionHistoryDetailList) {
            for (SubscriptionPlan subscriptionPlan : subscriptionPlanList) {
                if (subscriptionHistoryDetail.getSubscriptionInfoID() == subscriptionPlan.getSubscriptionInfoID()) {
                    subscriptionHistoryDetail.setSubscriptionPlan(subscriptionPlan);
                    break;
                }
            }
        }
    }

    private void setBankNameAccNo(String bankName, long accNo) {
        txtBankName.setText(bankName);
        // Appending to "" turns the long into a string for display.
        txtAccNo.setText(accNo + "");
    }

    /**
     * Only the first row's type decides the layout. ADD_USER and CREATE_ACCOUNT share
     * setValuesByAccountCreated, and any other value adds no line items or totals.
     */
    private void setDataByTxnType(List<SubscriptionHistoryDetail> dataList) {
        @TransactionType int txnType = dataList.get(0).getType();
        switch (txnType) {
            case ADD_USER:
            case CREATE_ACCOUNT:
                setValuesByAccountCreated(dataList);
                break;
            case RENEW_ACCOUNT:
                setValuesByRenewUsers(dataList);
                break;
        }
    }

    /**
     * vat is a rate, not an amount. Its label casts it to int, so 12.5 shows as 12. The total is
     * the subtotal plus the amount returned by getPercentAmount.
     */
    private void setOtherData(double subTotal, double vat) {
        double vatAmount = Utility.getPercentAmount(vat, subTotal);
        txtTotalValue.setText(Utility.getFormatteedRupees(vatAmount + subTotal));
        txtVatLabel.setText(getString(R.string.vat_percent_format, (int) vat));
        txtVat.setText(Utility.getFormatteedRupees(vatAmount));
        txtSubTotalValue.setText(Utility.getFormatteedRupees(subTotal));
    }

    /**
     * Builds one "Users x N" row for the first detail row, priced at plan amount times user count.
     * For example, 500 and 3 users give 1500. The VAT rate is then derived from the history total
     * against that subtotal.
     */
    private void setValuesByAddedUsers(List<SubscriptionHistoryDetail> dataList) {
        txtTransactionType.setText(getString(R.string.text_users_added));
        View view = getInflatedUserAmountView();
        TextView userTextView = getUserTextView(view);
        TextView amountTextView = getAmountTextView(view);
        TextView planNameTextView = getPlanNameView(view);
        userTextView.setText("Users x " + dataList.get(0).getNoOfUsers());
        amountTextView.setText(Utility.getFormatteedRupees(dataList.get(0).getSubscriptionPlan().getAmount() * dataList.get(0).getNoOfUsers()));
        planNameTextView.setText(dataList.get(0).getSubscriptionPlan().getName());
        llUserAmountContainer.addView(view);
        double subTotal = dataList.get(0).getSubscriptionPlan().getAmount() * dataList.get(0).getNoOfUsers();
        double totalAmount = subscriptionHistory.getTotalSubscriptionAmount();
        setOtherData(subTotal, Utility.getVatFromTotalSubTotal(totalAmount, subTotal));
    }

    /**
     * Rows with a non-empty user ID each get a line showing the client's full name from
     * mDatabaseManager and their own plan amount. Rows with an empty ID only add to extraUsers.
     * Example: two named rows at 500 plus rows totalling 3 extra users, where the first plan is
     * 500, give 1000 + 1500 = 2500 as the subtotal.
     */
    private void setValuesByAccountCreated(List<SubscriptionHistoryDetail> dataList) {
        txtTransactionType.setText(getString(R.string.text_account_registration));
        float totalTxnSum = 0;
        int extraUsers = 0;
        for (SubscriptionHistoryDetail subscriptionHistoryDetail : dataList) {
            // Assumes getUserID() is non-null; only the empty case is branched on.
            if (!subscriptionHistoryDetail.getUserID().isEmpty()) {
                View view = getInflatedUserAmountView();
                TextView userTextView = getUserTextView(view);
                TextView amountTextView = getAmountTextView(view);
                TextView planNameTextView = getPlanNameView(view);
                userTextView.setText(mDatabaseManager.getClientByID(subscriptionHistoryDetail.getUserID()).getFullName());
                amountTextView.setText(Utility.getFormatteedRupees(subscriptionHistoryDetail.getSubscriptionPlan().getAmount()));
                planNameTextView.setText(subscriptionHistoryDetail.getSubscriptionPlan().getName());
                llUserAmountContainer.addView(view);
                totalTxnSum += subscriptionHistoryDetail.getSubscriptionPlan().getAmount();
            } else {
                extraUsers += subscriptionHistoryDetail.getNoOfUsers();
            }
        }
        if (extraUsers > 0) {
            // All extra users are priced at the first row's plan amount and shown as a single
            // combined line.
            float extraUserSum = extraUsers * dataList.get(0).getSubscriptionPlan().getAmount();
            View view = getInflatedUserAmountView();
            TextView userTextView = getUserTextView(view);
            TextView amountTextView = getAmountTextView(view);
            TextView planNameTextView = getPlanNameView(view);
            userTextView.setText("Users x " + extraUsers);
            amountTextView.setText(Utility.getFormatteedRupees(extraUserSum));
            planNameTextView.setText(dataList.get(0).getSubscriptionPlan().getName());
            llUserAmountContainer.addView(view);
            totalTxnSum += extraUserSum;
        }
        // The VAT rate is recovered from the stored transaction total and the computed subtotal,
        // not read from the response.
        double totalAmount = subscriptionHistory.getTotalSubscriptionAmount();
        setOtherData(totalTxnSum, Utility.getVatFromTotalSubTotal(totalAmount, totalTxnSum));
    }

    private TextView getPlanNameView(View view) {
        return view.findViewById(R.id.txt_plan_name);
    }

    /**
     * One line per detail row, each needing a user ID that getClientByID can resolve and a linked
     * plan. The subtotal is the float sum of the plan amounts.
     */
    private void setValuesByRenewUsers(List<SubscriptionHistoryDetail> dataList) {
        txtTransactionType.setText(getString(R.string.text_acc_renews));
        float totalTxnSum = 0;
        for (SubscriptionHistoryDetail subscriptionHistoryDetail : dataList) {
            View view = getInflatedUserAmountView();
            TextView userTextView = getUserTextView(view);
            TextView amountTextView = getAmountTextView(view);
            TextView planNameTextView = getPlanNameView(view);
            userTextView.setText(mDatabaseManager.getClientByID(subscriptionHistoryDetail.getUserID()).getFullName());
            amountTextView.setText(Utility.getFormatteedRupees(subscriptionHistoryDetail.getSubscriptionPlan().getAmount()));
            planNameTextView.setText(subscriptionHistoryDetail.getSubscriptionPlan().getName());
            llUserAmountContainer.addView(view);
            totalTxnSum += subscriptionHistoryDetail.getSubscriptionPlan().getAmount();
        }
        double totalAmount = subscriptionHistory.getTotalSubscriptionAmount();
        setOtherData(totalTxnSum, Utility.getVatFromTotalSubTotal(totalAmount, totalTxnSum));
    }

    /**
     * The container is passed so the row gets its layout params, but attachToRoot is false.
     * Callers fill the texts and then add the row with addView.
     */
    public View getInflatedUserAmountView() {
        return getLayoutInflater().inflate(R.layout.layout_trans_detail_user_amount, llUserAmountContainer, false);
    }

    public TextView getUserTextView(View view) {
        return view.findViewById(R.id.txt_user);
    }

    public TextView getAmountTextView(View view) {
        return view.findViewById(R.id.txt_amount);
    }

    /**
     * BaseActivity's initView runs before the field lookups below.
     */
    private void initUI() {
        initView();
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.text_transaction_detail), true);
        txtDate = findViewById(R.id.txt_date_value);
        txtInvoiceId = findViewById(R.id.txt_invoice_id_value);
        txtTransactionId = findViewById(R.id.txt_transaction_id_value);
        txtTransactionType = findViewById(R.id.txt_transaction_type);
        txtVatLabel = findViewById(R.id.txt_vat);
        txtVat = findViewById(R.id.txt_vat_value);
        txtTotalValue = findViewById(R.id.txt_total_value);
        txtSubTotalValue = findViewById(R.id.txtSubTotalValue);
        txtPaymentTypeText = findViewById(R.id.txt_payment_type_text);
        txtBankName = findViewById(R.id.txt_bank_name_value);
        txtAccNo = findViewById(R.id.txt_acc_no_value);
        llUserAmountContainer = findViewById(R.id.ll_user_amount_container);
    }

    /**
     * The invoice field shows the transaction number, while the transaction ID field shows txnID.
     * The payment type is fixed text.
     */
    private void setHeaderData() {
        txtDate.setText(DateUtility.getFormFieldDateString(subscriptionHistory.getTransactionDate()));
        txtInvoiceId.setText("" + subscriptionHistory.getTransactionNumber());
        txtTransactionId.setText(subscriptionHistory.getTxnID() + "");
        txtPaymentTypeText.setText("Payment via Manual Cash Deposit");
    }
}
