/*
 * Shows the payment options for a subscription order and forwards a manual payment to its form.
 * onCreate reads the registration, the subscription map, the register object and the flags from
 * the intent before initView, because initView builds the bank-list adapter from them. The adapter
 * reports a choice through paymentSelectionListener, which records the payment type and amount and
 * reveals the continue button. The continue button then dispatches on the stored type: manual
 * payment attaches the first manual deposit account to the register and opens the manual payment
 * form, while bank payment only shows a message.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.BankListPaymentRecyclerAdapter;
import com.pelvavia.model.Client;
import com.pelvavia.model.ClientSubscriptionParcelableMap;
import com.pelvavia.model.ManualDepositInfo;
import com.pelvavia.model.ManualPaymentDetail;
import com.pelvavia.model.Register;
import com.pelvavia.model.RegistrationInfo;
import com.pelvavia.model.UserInfoRegister;
import com.pelvavia.utility.Utility;

import java.util.Iterator;
import java.util.Map;

public class OrderReviewActivity extends BaseActivity {

    TextView txtTotalValue,txtClientValue,txtVatValue,txtClientTitle,txtMaster, txtDiscountMessage;

    public static final String IS_MASTER_TO_BE_CREATED="is_master_to_be_created";
    public static final String REGISTRATION_INFO="REGISTRATION_INFO";
    public static final String USER_REGISTER_INFO="USER_REGISTER_INFO";
    public static final String EXTRA_RENEW_SUBSCRIPTION_INFO="e_susb_info";
    public static final String DISCOUNT_MSG = "DISCOUNT_MSG";
    public static final String FROM_CREATE_ACCOUNT_PAGE = "FROM_CREATE_ACCOUNT_PAGE";
    /**
     * Payment type codes as reported by the adapter. Until a choice is made, paymentType is 0,
     * which equals MANUAL_PAYMENT.
     */
    public static final int MANUAL_PAYMENT = 0;
    public static final int BANK_PAYMENT = 1;

    BankListPaymentRecyclerAdapter adapter;

    /**
     * Set by the adapter callback and forwarded as USER_PAYMENT_AMOUNT.
     */
    double totalAmountForPayment;

    private boolean isMasterToBeCreated=true;

    RecyclerView recyclerListBank;

    Button btnContinueRegistration;
    LinearLayout llContinueBtnLayout,llManualPayment;

    private RegistrationInfo registrationInfo;
    private ClientSubscriptionParcelableMap clientSubscriptionPlanMap;
    private Register register;
    private UserInfoRegister userInfoRegister;

    private String[] mBankNames = {"Nepal SBI Bank","Nepal Investment Bank","Citizens Bank,Sunrise Bank"};
    private int[] mBankLogoList={};


    private Boolean redirectedFromCreateAccountPage = false;

    private int paymentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_review);

        if(getIntent() !=null){
            // Defaults to true when the extra is absent. It is passed to the adapter and forwarded
            // to the manual payment form.
            isMasterToBeCreated=getIntent().getBooleanExtra(IS_MASTER_TO_BE_CREATED,true);
            // The literal key equals the REGISTRATION_INFO constant.
            registrationInfo = getIntent().getParcelableExtra("REGISTRATION_INFO");

            ClientSubscriptionParcelableMap clientSubscriptionPlanMapNew=getIntent().getParcelableExtra(EXTRA_RENEW_SUBSCRIPTION_INFO);
            // Assigned only when the extra is present. Otherwise the map stays null and the
            // adapter gets no subscription data.
            if(clientSubscriptionPlanMapNew!=null){
                clientSubscriptionPlanMap=clientSubscriptionPlanMapNew;
            }

            register=getIntent().getParcelableExtra(USER_REGISTER_INFO);
            redirectedFromCreateAccountPage = getIntent().getBooleanExtra(FROM_CREATE_ACCOUNT_PAGE, false);

        }

       // Runs after the extras are read, since the adapter it builds depends on them.
       initView();
    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        TextView txtToolbarTitle=toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getString(R.string.title_activity_order_review));

        txtDiscountMessage = findViewById(R.id.txtDiscountMessage);

        recyclerListBank=(RecyclerView)findViewById(R.id.recyclerlistBank);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerListBank.setLayoutManager(linearLayoutManager);

        // Needs recyclerListBank to be assigned and given its layout manager first.
        setValuesInListView();
        btnContinueRegistration=(Button)findViewById(R.id.btnContinueRegistration);

        btnContinueRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                managePaymentType();

            }
        });

        llContinueBtnLayout=(LinearLayout)findViewById(R.id.llContinueBtnLayout);

    }

    /**
     * The adapter's callback. It stores the chosen type and total, then shows the continue layout.
     */
    private BankListPaymentRecyclerAdapter.PaymentSelectionListener paymentSelectionListener = new BankListPaymentRecyclerAdapter.PaymentSelectionListener() {
        @Override
        public void paymentOptionSelected(Object object, int type, double totalAmount) {
            paymentType = type;
            totalAmountForPayment = totalAmount;
            paymentTypeClicked();
        }
    };

    private void paymentTypeClicked(){
        llContinueBtnLayout.setVisibility(View.VISIBLE);
    }

    public void setValuesInListView(){

        adapter=new BankListPaymentRecyclerAdapter(this,getRegister(),registrationInfo, paymentSelectionListener);
        adapter.setIsMaster(isMasterToBeCreated);

        // Configures the adapter's discount button, so it must run after the adapter is created.
        manageDiscountInfoIcon();

        if(clientSubscriptionPlanMap!=null){
            adapter.setClientSubscription(clientSubscriptionPlanMap.getClientSubscriptionPlanMap());
        }
        recyclerListBank.setAdapter(adapter);


    }

    /**
     * Shows the discount info button only when the caller is not the create-account page, the
     * discount percent is non-zero, a discount message exists, and at least one client in the
     * subscription map allows a discount. For example, a 10 percent discount with one eligible
     * client shows it, while 0 percent never does.
     */
    private void manageDiscountInfoIcon() {
        String discountMessage = getIntent().getStringExtra(DISCOUNT_MSG);
        Boolean showDiscountInfoButton = false;

        if(redirectedFromCreateAccountPage){
            adapter.setShowDiscountInfoButton(false, discountMessage);
            return;
        }

        if(registrationInfo.getDiscountPercentObj().getDiscountPercent() != 0 &&  discountMessage!=null && !discountMessage.isEmpty()){
            // Scans only the map's Client keys and stops at the first eligible one.
            Iterator it = clientSubscriptionPlanMap.getClientSubscriptionPlanMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Client client = (Client)pair.getKey();
                if(client.getIsDiscountApplicable()){
                    showDiscountInfoButton = true;
                    break;
                }

            }
            if(showDiscountInfoButton){
                adapter.setShowDiscountInfoButton(true, discountMessage);
            }else {
                adapter.setShowDiscountInfoButton(false, discountMessage);
            }
        } else {
            adapter.setShowDiscountInfoButton(false, discountMessage);
        }

    }

    public Register getRegister() {
        return register;
    }

    /**
     * Dispatches on the type last reported by the adapter.
     */
    private void managePaymentType() {
        switch(paymentType){
            case MANUAL_PAYMENT:
                Intent manualPaymentIntent=new Intent(OrderReviewActivity.this,ManualPaymentFormActivity.class);

                ManualPaymentDetail manualPaymentDetail=new ManualPaymentDetail();
                // Uses the account id of the first manual deposit entry and attaches it to the
                // register before the register is sent on.
                manualPaymentDetail.setAccountID(((ManualDepositInfo) registrationInfo.getManualDepositInfo().get(0)).accountID);

                register.setObjManualCash(manualPaymentDetail);

                manualPaymentIntent.putExtra("REGISTER_OBJECT",register);
                manualPaymentIntent.putExtra(IS_MASTER_TO_BE_CREATED,isMasterToBeCreated);
                manualPaymentIntent.putExtra(EXTRA_RENEW_SUBSCRIPTION_INFO,clientSubscriptionPlanMap);
                manualPaymentIntent.putExtra("USER_PAYMENT_AMOUNT",totalAmountForPayment);

                startActivity(manualPaymentIntent);
                break;

            case BANK_PAYMENT:
                // Bank payment starts nothing and only tells the user the service is unavailable.
                Utility.showSnackBar(recyclerListBank,"This service is not available right now.");
                break;
        }

    }
}
