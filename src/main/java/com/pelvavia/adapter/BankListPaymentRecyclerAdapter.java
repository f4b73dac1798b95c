/*
 * Backs a payment-method list. Position 0 is a header with the order summary and a manual-deposit
 * button, followed by one row per payment gateway from registrationInfo. Selection state lives in
 * paymentType and selectBankModel. A click updates that state, triggers a full rebind so the
 * header's highlight follows paymentType, and reports the choice with netAmount to the
 * PaymentSelectionListener. The header holder fills most of its content once, in its constructor,
 * from adapter fields such as clientSubscription and netAmount. Those fields therefore need their
 * values before the header is created, while showDiscountInfoButton is read on every bind.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.model.BankInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.ManualDepositInfo;
import com.pelvavia.model.Register;
import com.pelvavia.model.RegistrationInfo;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.Utility;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BankListPaymentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the BankInfo taken from the tag of the last clicked gateway row.
     */
    BankInfo selectBankModel;
    Register register;
    RegistrationInfo registrationInfo;
    /**
     * Starts empty and is replaced only when the registration info has a gateway list, so the item
     * count is at least 1, the header alone.
     */
    List<BankInfo> mBanklist = new LinkedList<BankInfo>();
    PaymentSelectionListener paymentSelectionListener;
    private Map<Client, SubscriptionPlan> clientSubscription;
    private boolean isMaster = true;
    private boolean showDiscountInfoButton = false;
    private String discountConditionInfo = "";
    private double netAmount = 0;
    /**
     * Stays -1 until something is clicked; the header bind treats every value other than 0 as not
     * selected.
     */
    int paymentType = -1;//0 means manual 1 mean other
    Context mContext;
    /**
     * One listener is shared by all gateway rows. It reads the BankInfo from the view tag that
     * onBindViewHolder refreshes, so a recycled row reports the bank it currently shows.
     */
    private View.OnClickListener bankOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paymentType = 1;
            unselectOptions(true);
            BankInfo bankInfo = (BankInfo) v.getTag();
            selectBankModel = bankInfo;
            notifyDataSetChanged();
            if (paymentSelectionListener != null) {
                paymentSelectionListener.paymentOptionSelected(bankInfo, paymentType, netAmount);
            }
        }
    };

    /**
     * registrationinfo is dereferenced straight away, so it must not be null.
     */
    public BankListPaymentRecyclerAdapter(Context context, Register register, RegistrationInfo registrationinfo, PaymentSelectionListener pSelectionListener) {

        if (registrationinfo.getGetPaymentGateway() != null) {
            this.mBanklist = registrationinfo.getGetPaymentGateway();
        }
        this.mContext = context;
        paymentSelectionListener = pSelectionListener;
        this.register = register;
        this.registrationInfo = registrationinfo;
    }

    /**
     * Nothing is notified here; the header shows the new state on its next bind.
     */
    public void setShowDiscountInfoButton(Boolean showDiscountInfoButton, String discountConditionInfo) {
        this.showDiscountInfoButton = showDiscountInfoButton;
        this.discountConditionInfo = discountConditionInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout_order_review, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
            // The manual option is highlighted on the clicked view right away. unselectOptions()
            // then notifies a data change, and the rebind re-applies the highlight from
            // paymentType 0. The listener receives null as the payment object.
            headerViewHolder.llManualPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentType = 0;
                    Utility.setBackground(v, R.drawable.btn_black_selected, mContext);
                    unselectOptions();
                    paymentSelectionListener.paymentOptionSelected(null, paymentType, netAmount);

                }
            });
            return headerViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_image_layout, null);
            CustomViewHolder customViewHolder = new CustomViewHolder(view);
            customViewHolder.linearLayoutMain.setOnClickListener(bankOptionClickListener);
            return customViewHolder;
        }


    }

    public void unselectOptions() {
        for (int i = 0; i < mBanklist.size(); i++) {
        }
        notifyDataSetChanged();
    }

    private void unselectOptions(Boolean selection) {
        for (int i = 0; i < mBanklist.size(); i++) {
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerHolder = ((HeaderViewHolder) holder);
            // The highlight is derived from paymentType on every bind, so it survives rebinds. For
            // example, after a gateway click sets paymentType to 1, the manual button goes back to
            // its normal background.
            if (paymentType == 0) {
                Utility.setBackground(headerHolder.llManualPayment, R.drawable.btn_black_selected, mContext);

            } else {
                Utility.setBackground(headerHolder.llManualPayment, R.drawable.btn_black_background_normal, mContext);
            }

            // A count above 1 means at least one gateway row follows. With an empty gateway list
            // the count is 1, and the "or" divider and selection title are hidden, leaving only
            // the manual option.
            if (getItemCount() > 1) {
                headerHolder.llOrLayout.setVisibility(View.VISIBLE);
                headerHolder.ttSelectPaymentTitle.setVisibility(View.VISIBLE);
            } else {
                headerHolder.llOrLayout.setVisibility(View.GONE);
                headerHolder.ttSelectPaymentTitle.setVisibility(View.GONE);
            }

            if (showDiscountInfoButton) {
                headerHolder.txtDiscountInfo.setVisibility(View.VISIBLE);
            } else {
                headerHolder.txtDiscountInfo.setVisibility(View.GONE);
            }

        } else {

            CustomViewHolder customHolder = ((CustomViewHolder) holder);
            // position 0 is the header, so bank rows start one later
            int index = position - 1;
            // For example, position 3 reads mBanklist index 2.
            customHolder.imageBankLogo.setImageResource(mBanklist.get(index).getBankImage());
            customHolder.linearLayoutMain.setTag(mBanklist.get(index));
        }
    }


    @Override
    public int getItemCount() {
        try {
            // One extra slot for the header: four gateways give five items.
            int size = mBanklist.size() + 1;
            return size;
        } catch (Exception exc) {
            return 0;
        }
    }

    /**
     * Read only in the header holder's constructor, so it must be set before the header view is
     * created to take effect.
     */
    public void setClientSubscription(Map<Client, SubscriptionPlan> clientSubscription) {
        this.clientSubscription = clientSubscription;
    }

    public Map<Client, SubscriptionPlan> getClientSubscription() {
        return clientSubscription;
    }

    public SubscriptionPlan getSelectedSubscriptionPlan() {
        for (SubscriptionPlan subscriptionPlan : registrationInfo.getSubscriptionPlan()) {
        }
        return new SubscriptionPlan();
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every gateway row; onCreateViewHolder
        // and onBindViewHolder depend on this same split.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    private float getTotal(float subTotal, float vat) {
        return subTotal + vat;
    }


    /**
     * paymentObject is the chosen BankInfo when paymentType is 1 and null for the manual deposit
     * when paymentType is 0; amount carries the adapter's netAmount.
     */
    public interface PaymentSelectionListener {

        void paymentOptionSelected(Object paymentObject, int paymentType, double amount);
    }

    /**
     * Text and rows set in this constructor come from adapter state at creation time and are not
     * refreshed by later binds; only the manual button's background and the visibility of the
     * title, divider and discount info are redone on bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader;
        TextView txtMaster;
        TextView txtMasterTitle;
        TextView txtVatValue;
        TextView txtClientValue;
        RelativeLayout rlClientRowLayout;
        TextView txtClientTitle;
        TextView txtSubTotal;
        TextView txtVatTitle;
        TextView txtDiscountValue;
        RelativeLayout rlDiscountRowLayout;
        TextView txtDiscountTitle;
        TextView txtDiscountInfo;
        TextView txtTotalValue;
        LinearLayout llManualPayment;
        TextView txtAccountNumber, txtBankName, ttSelectPaymentTitle;
        LinearLayout llOrLayout;

        public HeaderViewHolder(View view) {
            super(view);
            txtHeader = view.findViewById(R.id.txt_header);
            txtMaster = view.findViewById(R.id.txtMaster);
            txtMasterTitle = view.findViewById(R.id.txtMasterTitle);

            int master_amount = getSelectedSubscriptionPlan().getAmount();
            txtMaster.setText(Utility.getFormatteedRupees(master_amount));
            txtClientTitle = view.findViewById(R.id.txtClientTitle);

            txtSubTotal = view.findViewById(R.id.txtSubTotalValue);
            txtVatTitle = view.findViewById(R.id.txtVatTitle);

            txtDiscountValue = view.findViewById(R.id.txtDiscountValue);
            rlDiscountRowLayout = view.findViewById(R.id.rlDiscountRowLayout);
            txtDiscountTitle = view.findViewById(R.id.txtDiscountTitle);
            txtDiscountInfo = view.findViewById(R.id.txtDiscountInfo);


            // Opens a SimpleDialogFragment titled with the discount-info string and showing
            // discountConditionInfo; mContext must be a BaseActivity for the fragment-manager
            // cast.
            txtDiscountInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_KEY", mContext.getString(R.string.text_discount_info));
                    bundle.putString("DISPLAY_TEXT_KEY", discountConditionInfo);
                    simpleDialogFragment.setArguments(bundle);
                    simpleDialogFragment.show(((BaseActivity) mContext).getSupportFragmentManager(), SimpleDialogFragment.class.getSimpleName());
                }
            });

            txtVatValue = view.findViewById(R.id.txtVatValue);
            txtTotalValue = view.findViewById(R.id.txtTotalValue);
            txtTotalValue.setText(Utility.getFormatteedRupees(netAmount));
            llManualPayment = view.findViewById(R.id.llManualPayment);

            // Only the first manual deposit entry is shown, so a non-null list is expected to hold
            // at least one entry.
            if (registrationInfo.getManualDepositInfo() != null) {

                ManualDepositInfo manualDepositInfo = registrationInfo.getManualDepositInfo().get(0);
                txtBankName = view.findViewById(R.id.txtTitle);
                txtBankName.setText(manualDepositInfo.bankName);

                txtAccountNumber = view.findViewById(R.id.txtAccountNumber);
                txtAccountNumber.setText(String.valueOf(manualDepositInfo.accountNo));
            }

            ttSelectPaymentTitle = view.findViewById(R.id.ttSelectPaymentTitle);
            llOrLayout = view.findViewById(R.id.llOrLayout);


            // In renewal mode the title changes and one row per client is inflated and inserted at
            // index 1 of the title's parent, directly below it. Each new row pushes the earlier
            // ones down, so rows appear in reverse map-iteration order.
            if (clientSubscription != null) {
                txtHeader.setText(mContext.getString(R.string.text_acc_renew));
                // With a 10 percent discount the title reads the txt_discount string followed by
                // "(10%) *".
                txtDiscountTitle.setText(mContext.getString(R.string.txt_discount) + "(" + registrationInfo.getDiscountPercentObj().getDiscountPercent() + "%) *");
                for (Map.Entry<Client, SubscriptionPlan> entry : clientSubscription.entrySet()) {
                    View orderRenewRow = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_order_renew_row, (ViewGroup) view, false);
                    ((ViewGroup) txtHeader.getParent()).addView(orderRenewRow, 1);
                    TextView txt_renew_name = view.findViewById(R.id.txt_renew_name);
                    TextView txt_renew_plan = view.findViewById(R.id.txt_renew_plan);
                    TextView txt_renew_amount = view.findViewById(R.id.txt_renew_amount);

                    txt_renew_name.setText(entry.getKey().getFullName());
                    txt_renew_plan.setText(entry.getValue().getName());
                    txt_renew_amount.setText(Utility.getFormatteedRupees(entry.getValue().getAmount()));
                    if (entry.getKey().getIsDiscountApplicable() && registrationInfo.getDiscountPercentObj().getDiscountPercent() != 0) {
                        float discount = Utility.getPercentAmount(registrationInfo.getDiscountPercentObj().getDiscountPercent(), entry.getValue().getAmount());
                    }

                }
            }

            // With a VAT percent of 13 the title reads the vat string followed by "(13%)".
            txtVatTitle.setText(mContext.getString(R.string.vat) + "(" + registrationInfo.getVatPercent() + "%)");

        }
    }

    /**
     * The click listener is attached once in onCreateViewHolder, while the logo and the BankInfo
     * tag are reset on every bind.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutMain;
        ImageView imageBankLogo;

        public CustomViewHolder(View view) {
            super(view);
            linearLayoutMain = (LinearLayout) view.findViewById(R.id.linearLayoutMain);
            imageBankLogo = (ImageView) view.findViewById(R.id.imageBankLogo);
        }


    }
}
