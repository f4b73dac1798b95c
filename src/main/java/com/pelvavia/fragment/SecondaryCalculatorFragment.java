/*
 * Fee calculator for a share trade, with a Buy mode and a Sell mode. onCreateView binds the views
 * and builds ShareCalculationUtil. onActivityCreated creates the commission preferences and wires
 * the two radio groups, which set the mode and investor type fields. It then checks Buy, which
 * also collapses the selling-price section. Calculate runs validateFormField and, if that passes,
 * calculation. calculation reads the rates from the preferences and the broker commission from
 * ShareCalculationUtil, writes every result label, expands the result panel and scrolls down to
 * it. Changing the mode collapses the results so the figures of the other mode are not shown.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.dialogs.WebDialogFragment;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerCommision;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.ShareCalculationUtil;
import com.pelvavia.utility.Utility;

import java.text.DecimalFormat;

public class SecondaryCalculatorFragment extends BaseFragment {

    /**
     * Values for ACTION_BUY_OR_SELL; calculation branches on them.
     */
    private static final int ACTION_TYPE_BUY = 1, ACTION_TYPE_SELL = 2;
    /**
     * Values for FLAG_SHARE_TYPE; they choose which capital gain rate is applied to a profit on
     * sale.
     */
    private static final int INDIVIDUAL = 1, INSITITUAL = 2;
    /**
     * Holds ACTION_TYPE_BUY or ACTION_TYPE_SELL once onActivityCreated has run. Before that it is
     * 0, which matches neither branch in calculation.
     */
    int ACTION_BUY_OR_SELL;
    int FLAG_SHARE_TYPE = INDIVIDUAL;
    RadioGroup radioGroupBuySell, radioGroupInvestorType;
    EditText textFieldNoShare, textFieldBuyingPrice, textFieldSellingPrice;
    LinearLayout layoutResult, layoutSelling;
    Button btnCalculate;
    ShareCalculationUtil shareCalculationUtil;
    TextView txtBrokerCommission, txtSebonFee, txtCapitalGainHeader,
            txtCapitalgain, txtAmountPayable, txtHeaderProfitLoss,
            txtAmountPayableRecievable, txtTotalProfit, txtTotalAmont, txtDmatFee, txtHowToUse;
    ScrollView mainView;
    SharedPreferenceManagerCommision sharedPreferenceManagerCommision;
    private View.OnClickListener howToUseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebDialogFragment webDialogFragment = new WebDialogFragment();
            Bundle bundle = new Bundle();
            // The help text is passed as an HTML string under the "webContent" key for
            // WebDialogFragment to render.
            bundle.putString("webContent", "<HTML><HEAD><style>h3{ color:#B69645 !important; font-size:18px; margin-bottom:10px;}strong{ color:#B69645;font-size:15px; margin-top:5px}li{ color:#fff;font-size:13px; margin-top:10px; margin-bottom:10px; }</style></head>" +
                    "<div class=\"content\">" +
                    "<h3 align=\"center\">How to use this calculator?</h3>" +
                    "<ul><li>\tFor Purchase, enter quantity and gross price that you have your broker to purchase.</li>" +
                    "<li>\tFor Sales, enter if you are an individual or institution, purchase price of that particular stock and selling price.</li>" +
                    "</ul><br><br></div></HTML>");

            webDialogFragment.setArguments(bundle);
            webDialogFragment.show(getChildFragmentManager(), WebDialogFragment.class.getSimpleName());
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCalculate:
                    if (validateFormField()) {
                        calculation();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item in the menu at this point, including those added by super, so this
        // screen shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calculator_secondary, null);
        mainView = (ScrollView) rootView.findViewById(R.id.mainView);
        txtHowToUse = (TextView) rootView.findViewById(R.id.txtHowToUse);
        txtHowToUse.setOnClickListener(howToUseClickListener);
        radioGroupBuySell = (RadioGroup) rootView.findViewById(R.id.radioGroupBuySell);
        radioGroupInvestorType = (RadioGroup) rootView.findViewById(R.id.radioGroupInvestorType);
        textFieldNoShare = findEditTextInsideFLET(rootView, R.id.fletNumberOfShares);
        textFieldBuyingPrice = findEditTextInsideFLET(rootView, R.id.fletBuyingPrice);
        textFieldSellingPrice = findEditTextInsideFLET(rootView, R.id.fletSellingPrice);
        // Quantity gets a whole-number keyboard and the prices a decimal one, but all three are
        // still parsed as double in calculation.
        textFieldNoShare.setInputType(InputType.TYPE_CLASS_NUMBER);
        textFieldBuyingPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        textFieldSellingPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layoutResult = (LinearLayout) rootView.findViewById(R.id.layoutResult);
        layoutSelling = (LinearLayout) rootView.findViewById(R.id.layoutSelling);
        txtAmountPayable = (TextView) rootView.findViewById(R.id.txtAmountPayable);
        txtAmountPayableRecievable = (TextView) rootView.findViewById(R.id.txtAmountPayableRecievable);
        txtSebonFee = (TextView) rootView.findViewById(R.id.txtSebonFee);
        txtCapitalgain = (TextView) rootView.findViewById(R.id.txtCapitalgain);
        txtBrokerCommission = (TextView) rootView.findViewById(R.id.txtBrokerCommission);
        txtTotalAmont = (TextView) rootView.findViewById(R.id.txtTotalAmont);
        txtSebonFee = (TextView) rootView.findViewById(R.id.txtSebonFee);
        txtCapitalGainHeader = (TextView) rootView.findViewById(R.id.txtCapitalGainHeader);
        btnCalculate = (Button) rootView.findViewById(R.id.btnCalculate);
        txtHeaderProfitLoss = (TextView) rootView.findViewById(R.id.txtHeaderProfitLoss);
        btnCalculate.setOnClickListener(onClickListener);
        txtTotalProfit = (TextView) rootView.findViewById(R.id.txtTotalProfit);
        txtDmatFee = (TextView) rootView.findViewById(R.id.txtDmatFee);
        shareCalculationUtil = new ShareCalculationUtil(rootView.getContext().getApplicationContext());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferenceManagerCommision = new SharedPreferenceManagerCommision(getActivity());
        // The mode is set directly because check() below makes no change, and may not notify the
        // listener, when radioBuy is already checked in the layout.
        ACTION_BUY_OR_SELL = ACTION_TYPE_BUY;
        radioGroupBuySell.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ACTION_BUY_OR_SELL = (checkedId == R.id.radioBuy) ? ACTION_TYPE_BUY : ACTION_TYPE_SELL;
                // Results are hidden on a mode switch because the labels and rows differ between
                // Buy and Sell. A change of investor type only affects the next calculation.
                setResutlLayoutVisibility(false);
                makeLayoutVisibleInVisible((checkedId == R.id.radioBuy));
            }
        });
        radioGroupInvestorType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FLAG_SHARE_TYPE = (checkedId == R.id.radioInstitutional) ? INSITITUAL : INDIVIDUAL;
            }
        });
        // Selecting Buy runs the listener above, which sets the mode and collapses the
        // selling-price section.
        radioGroupBuySell.check(R.id.radioBuy);
    }

    private void makeLayoutVisibleInVisible(boolean flag) {
        if (flag) {
            // true means Buy, which needs no selling price, so the selling section collapses.
            AnimUtils.collapse(layoutSelling);
        } else {
            AnimUtils.expand(layoutSelling);
        }
    }

    private void setResutlLayoutVisibility(boolean flag) {
        if (flag) {
            // The current visibility is checked so repeated calls do not restart the animation.
            // Expanding happens only from GONE, and collapsing only from VISIBLE.
            if (layoutResult.getVisibility() == View.GONE)
                AnimUtils.expand(layoutResult);
        } else {
            if (layoutResult.getVisibility() == View.VISIBLE)
                AnimUtils.collapse(layoutResult);
        }
    }

    private boolean validateFormField() {
        boolean isValid = true;
        // All fields are checked, so every empty or invalid one shows its error. Quantity requests
        // focus after price, so it keeps the focus when both are empty.
        if (textFieldBuyingPrice.getText().toString().trim().length() < 1 || isNotNumber(textFieldBuyingPrice.getText().toString())) {
            textFieldBuyingPrice.setError("Enter Buying price");
            textFieldBuyingPrice.requestFocus();
            isValid = false;
        }
        // The || short-circuits, so parseDouble runs only after isNotNumber has accepted the text.
        // A quantity of zero is rejected here, which keeps the per-share division in calculation
        // away from zero.
        if (textFieldNoShare.getText().toString().trim().length() < 1 || isNotNumber(textFieldNoShare.getText().toString())
                || Double.parseDouble(textFieldNoShare.getText().toString()) == 0) {
            textFieldNoShare.setError("Enter share qty");
            textFieldNoShare.requestFocus();
            isValid = false;
        }
        // The selling price is checked only in Sell mode. Unlike the other two fields, it does not
        // take focus.
        if (ACTION_BUY_OR_SELL == ACTION_TYPE_SELL && (textFieldSellingPrice.getText().toString().trim().length() < 1
                || isNotNumber(textFieldSellingPrice.getText().toString()))) {
            textFieldSellingPrice.setError("Enter Selling Price");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns true when Double.parseDouble throws. Surrounding whitespace is trimmed by the
     * parser, so " 5" counts as a number.
     */
    private boolean isNotNumber(String text) {
        try {
            Double.parseDouble(text);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Every amount is a double. Quantity and prices are read as text here; validateFormField
     * checks that the text is a number and that the quantity is not zero.
     */
    private void calculation() {
        // The DMAT fee is a flat amount added once, not multiplied by price. In Sell mode it is
        // charged on both the buy side and the sell side.
        double dmatFee = sharedPreferenceManagerCommision.getDmatFee();
        double shareNo = Double.parseDouble(textFieldNoShare.getText().toString());
        double totalPayableAmount, brokerCommission, sebonFee;
        double capitalGainCommission;
        double amountPayableOrReceivable;
        double totalPurchasePrice, totalActualPurchasePrice, totalActualSellingPrice, totalSellingPrice;
        double sellingBrokerCommission, sellingSebonFee, totalProfit;
        double grossGain;
        DecimalFormat df = new DecimalFormat("#.##");
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focusedView = getActivity().getCurrentFocus();
        /* if a view is currently focused */
        if (focusedView != null) {
            // Hiding the keyboard is posted to the focused view, so it runs after the current
            // click has been handled.
            focusedView.post(new Runnable() {
                @Override
                public void run() {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    focusedView.clearFocus();
                }
            });
        }
        // Sell mode, e.g. 100 shares bought at 200 and sold at 250. The purchase side is 20000
        // plus commission, SEBON fee and DMAT fee. The sale side is 25000 minus the same three
        // charges. grossGain is the difference, and tax applies only when it is positive.
        if (ACTION_BUY_OR_SELL == ACTION_TYPE_SELL) {
            totalPurchasePrice = shareNo * Double.parseDouble(textFieldBuyingPrice.getText().toString());
            showLog("totalPurchasePrice", "" + totalPurchasePrice);
            brokerCommission = shareCalculationUtil.getBrokerCommission(totalPurchasePrice);
            showLog("brokerCommission", "" + brokerCommission);
            // The stored SEBON rate is multiplied straight into the amount, so it acts as a
            // fraction of the trade value.
            sebonFee = sharedPreferenceManagerCommision.getSebonCommission() * totalPurchasePrice;
            showLog("sebon", "" + sebonFee);
            totalActualPurchasePrice = totalPurchasePrice + brokerCommission + sebonFee + dmatFee;
            showLog("totalActualPurchasePrice", "" + totalActualPurchasePrice);
            totalSellingPrice = shareNo * Double.parseDouble(textFieldSellingPrice.getText().toString());
            showLog("totalSellingPrice", "" + totalSellingPrice);
            sellingBrokerCommission = shareCalculationUtil.getBrokerCommission(totalSellingPrice);
            sellingSebonFee = sharedPreferenceManagerCommision.getSebonCommission() * totalSellingPrice;
            showLog("sebonPrice", "" + sellingSebonFee);
            // The sale charges are subtracted, not added, because they reduce what the seller
            // receives.
            totalActualSellingPrice = totalSellingPrice - sellingBrokerCommission - sellingSebonFee - dmatFee;
            showLog("totalActualSellingPrice", "" + totalActualSellingPrice);
            grossGain = totalActualSellingPrice - totalActualPurchasePrice;
            showLog("grossgain", "" + grossGain);
            // A zero or negative gain gives zero tax, so a loss is shown in full as a negative
            // profit.
            if (grossGain > 0) {
                capitalGainCommission = (FLAG_SHARE_TYPE == INDIVIDUAL) ? sharedPreferenceManagerCommision.getIndividualCapitalgain() : sharedPreferenceManagerCommision.getInstitutionalCapitalgain();
                capitalGainCommission = grossGain * capitalGainCommission;
            } else {
                capitalGainCommission = 0;
            }
            showLog("capitalgain", "" + capitalGainCommission);
            txtAmountPayableRecievable.setText("Amount Receivable");
            // The receivable is the net sale after charges, less the tax. The purchase cost is not
            // subtracted here; it enters only through grossGain.
            amountPayableOrReceivable = totalActualSellingPrice - capitalGainCommission;

            txtAmountPayable.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(amountPayableOrReceivable));
            showLog("totalAmountPayable(ActualSellingPrice-capitalgain)", "" + amountPayableOrReceivable);
            showLog("broker commission", "" + sellingBrokerCommission);
            txtBrokerCommission.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(sellingBrokerCommission));
            txtDmatFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(dmatFee));
            txtSebonFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(sellingSebonFee));
            txtTotalAmont.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(totalSellingPrice));
            txtCapitalGainHeader.setText("Capital Gain Tax");
            txtCapitalgain.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(capitalGainCommission));
            txtCapitalGainHeader.setVisibility(View.VISIBLE);
            txtCapitalgain.setVisibility(View.VISIBLE);
            txtHeaderProfitLoss.setText("Profit/Loss");
            // Profit nets the tax off the gain, e.g. a gain of 4000 taxed at 0.05 gives 4000 - 200
            // = 3800.
            totalProfit = grossGain - capitalGainCommission;
            txtTotalProfit.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(totalProfit));
            showLog("totalProfit(grossgain-capitalgain)", "" + totalProfit);
        } else if (ACTION_BUY_OR_SELL == ACTION_TYPE_BUY) {
            totalPurchasePrice = shareNo * Double.parseDouble(textFieldBuyingPrice.getText().toString());
            Log.d("Total purchase Price", "" + totalPurchasePrice);
            brokerCommission = shareCalculationUtil.getBrokerCommission(totalPurchasePrice);
            sebonFee = sharedPreferenceManagerCommision.getSebonCommission() * totalPurchasePrice;
            totalPayableAmount = totalPurchasePrice + brokerCommission + sebonFee + dmatFee;
            txtAmountPayableRecievable.setText("Amount Payable");
            txtAmountPayable.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(totalPayableAmount));
            Log.v("broker commission", "" + brokerCommission);
            txtBrokerCommission.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(brokerCommission));
            txtDmatFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(dmatFee));
            txtSebonFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(sebonFee));
            txtTotalAmont.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(totalPurchasePrice));
            txtCapitalGainHeader.setVisibility(View.GONE);
            txtCapitalgain.setVisibility(View.GONE);
            txtHeaderProfitLoss.setText("Per Share Value");
            // Per-share cost with all fees included, e.g. 20100 payable / 100 shares = 201.
            totalProfit = totalPayableAmount / shareNo;
            txtTotalProfit.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(totalProfit));
        }
        // The result panel is expanded only after every label has been written, so it never opens
        // showing stale values.
        setResutlLayoutVisibility(true);
        //Scroll the ScrollView downside!
        mainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainView.scrollTo(0, mainView.getBottom());
            }
        }, 250);
    }
}
