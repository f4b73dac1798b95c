/*
 * Computes the expected outcome of applying for IPO shares with borrowed money and shows it in a
 * result panel. Inflation happens in onCreateView; onViewCreated then wires the form and the
 * Calculate button, and onActivityCreated creates the commission helpers the math needs. A click
 * runs validateFormField, then getEditTextValue, calculation and displayCalculation in that order.
 * These methods pass data only through the shared double fields, so each step reads what the step
 * before it wrote. The how-to-use link opens a dialog with a fixed HTML help text.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavia.R;
import com.pelvavia.adapter.SpinnerArrayAdapter;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.dialogs.WebDialogFragment;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerCommision;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.ShareCalculationUtil;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.CustomSpinner;

/**
 * The fragment keeps no saved state, so inputs are parsed again and results recomputed on every
 * click.
 */
public class IPOCalculator extends BaseFragment {

    /**
     * Input fields for the calculation, found inside the layout's labelled wrappers by initViews.
     */
    private EditText unitsApplied, parValue, interestRate, interestBearingDaysADtoRD, interestBearingDaysRDtoLd, allotment, marketPrice;
    private TextView dailyInterest, totalInterest, totalInvestment, costPerShare, allotedShares, netReceiveValue, netGain, txtHowToUse;
    private LinearLayout resultLayout;
    private Button btnCalculate;
    private ScrollView scrollView;
    private Spinner spinnerInvestorType;
    ShareCalculationUtil shareCalculationUtil;
    SharedPreferenceManagerCommision sharedPreferenceManagerCommision;

    /**
     * Working values shared by the three click steps. Rates and the allotment are stored as
     * fractions, with 10 entered becoming 0.1.
     */
    private double unitsAppliedValue, parValueValue, interestRateValue, interestBearingDasADtoRDvalue, interestBearingDaysRDtoLDvalue
            , allotmentValue, marketPriceValue, appliedAmountValue, dailyInterestValue, allotedSharesValue, totalInvestmentValue, totalInterestValue
            , costPerShareValue, marketValueValue, capitalGainTaxRate, netMarketValue, capitalGainValue, capitalGainTaxValue, netReceiveValueValue
            , netGainValue, costOfLoanFromRDtoLDValue, costOfLoanFromADtoRDValue, allotedValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator_ipo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        super.initView(view);
        scrollView = view.findViewById(R.id.svIpoCalculator);

        txtHowToUse = view.findViewById(R.id.txtHowToUse);
        txtHowToUse.setOnClickListener(howToUseClickListener);

        // interestBearingDaysRDtoLd is bound to the fletInterestBearingRdToAd wrapper.
        unitsApplied = findEditTextInsideFLET(view, R.id.fletUnitsApplied);
        parValue = findEditTextInsideFLET(view, R.id.fletParValue);

        interestBearingDaysADtoRD = findEditTextInsideFLET(view, R.id.fletInterestBearingAdToRd);
        interestBearingDaysRDtoLd = findEditTextInsideFLET(view, R.id.fletInterestBearingRdToAd);

        allotment = findEditTextInsideFLET(view, R.id.fletAllotment);
        marketPrice = findEditTextInsideFLET(view, R.id.fletMarketPrice);
        interestRate = findEditTextInsideFLET(view, R.id.fletInterestRate);

        // Units, par value and both day counts get an integer-only keyboard, while rate, allotment
        // and market price also allow a decimal point. Typed or pasted text is still checked only
        // when it is parsed.
        unitsApplied.setInputType(InputType.TYPE_CLASS_NUMBER);
        parValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        interestRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        allotment.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        interestBearingDaysADtoRD.setInputType(InputType.TYPE_CLASS_NUMBER);
        interestBearingDaysRDtoLd.setInputType(InputType.TYPE_CLASS_NUMBER);
        marketPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);


        dailyInterest = (TextView) view.findViewById(R.id.dailyInterest);
        allotedShares = (TextView) view.findViewById(R.id.allotedShares);
        totalInterest = (TextView) view.findViewById(R.id.totalInterest);
        totalInvestment = (TextView) view.findViewById(R.id.totalInvestment);
        costPerShare = (TextView) view.findViewById(R.id.costPerShare);
        netReceiveValue = (TextView) view.findViewById(R.id.netReceivableValue);
        netGain = (TextView) view.findViewById(R.id.netGain);

        resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);

        // The spinner's selected string is compared with "Individual" in getEditTextValue to pick
        // the capital gain tax rate.
        spinnerInvestorType = (CustomSpinner) view.findViewById(R.id.spinnerInvestorType);
        SpinnerArrayAdapter adapter = new SpinnerArrayAdapter<>(getActivity(), getResources().getStringArray(R.array.investor_types), R.color.light_grey);
        spinnerInvestorType.setAdapter(adapter);

        btnCalculate = (Button) view.findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only field stops the click before anything is parsed or
                // shown.
                if (validateFormField()) {

                    Utility.hideKeyboard(getActivity());

                    // Text that is non-empty but not a number, such as ".", passes validation and
                    // fails here. Fields parsed before the bad one keep their new values, but the
                    // return means no result is recomputed or shown.
                    try {
                        getEditTextValue();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Enter valid values", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    calculation();

                    displayCalculation();

                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // calculation() calls shareCalculationUtil, and getEditTextValue() calls
        // sharedPreferenceManagerCommision, so both must be set here before any Calculate click is
        // handled.
        shareCalculationUtil = new ShareCalculationUtil(getActivity());
        sharedPreferenceManagerCommision = new SharedPreferenceManagerCommision(this.getActivity());

    }

    private void getEditTextValue() {
        // Float.parseFloat is used and the result is widened to double, so inputs carry only float
        // precision. For example, 100 units at a par value of 100 give an applied amount of 10000.
        unitsAppliedValue = Float.parseFloat(unitsApplied.getText().toString());
        parValueValue = Float.parseFloat(parValue.getText().toString());

        appliedAmountValue = unitsAppliedValue * parValueValue;

        interestBearingDasADtoRDvalue = Float.parseFloat(interestBearingDaysADtoRD.getText().toString());
        interestBearingDaysRDtoLDvalue = Float.parseFloat(interestBearingDaysRDtoLd.getText().toString());
        // Percentages become fractions here, so an allotment of 10 is stored as 0.1 and a 10% rate
        // as 0.1.
        allotmentValue = Float.parseFloat(allotment.getText().toString()) / 100;
        marketPriceValue = Float.parseFloat(marketPrice.getText().toString());
        interestRateValue = Float.parseFloat(interestRate.getText().toString()) / 100;

        // Any spinner entry other than "Individual" uses the institutional capital gain rate from
        // preferences.
        if (((String) spinnerInvestorType.getSelectedItem()).equals("Individual")) {
            capitalGainTaxRate = (float) sharedPreferenceManagerCommision.getIndividualCapitalgain();
        } else {
            capitalGainTaxRate = (float) sharedPreferenceManagerCommision.getInstitutionalCapitalgain();
        }
    }

    private void calculation() {

        // Simple interest for one day on the full applied amount. With 10000 applied at a rate of
        // 0.1, this is about 2.74.
        dailyInterestValue = (appliedAmountValue / 365) * interestRateValue;

        // With 100 units and an allotment of 0.1, this gives 10 shares, and allotedValue is 0.1 ×
        // 10000 = 1000.
        allotedSharesValue = unitsAppliedValue * allotmentValue;
        allotedValue = allotmentValue * appliedAmountValue;

        // Interest on the full applied amount until refund, then only on the allotted amount until listing
        costOfLoanFromADtoRDValue = appliedAmountValue * (interestRateValue / 365) * interestBearingDasADtoRDvalue;
        // Continuing the example, 10 days on 10000 cost about 27.40 and 20 days on 1000 cost about
        // 5.48. Total interest is then about 32.88 and the total investment about 1032.88.
        costOfLoanFromRDtoLDValue = interestRateValue / 365 * allotedValue * interestBearingDaysRDtoLDvalue;
        totalInterestValue = costOfLoanFromADtoRDValue + costOfLoanFromRDtoLDValue;
        totalInvestmentValue = allotedValue + totalInterestValue;
        // At about 103.29 per share in the example. If the allotment is 0, this double division
        // gives Infinity, or NaN when the investment is also 0, instead of throwing.
        costPerShareValue = totalInvestmentValue / allotedSharesValue;
        marketValueValue = (allotedSharesValue * marketPriceValue);
        // Sale proceeds come from ShareCalculationUtil for this share count and price. The gain
        // below is measured against the total investment, interest included.
        netMarketValue = (float) shareCalculationUtil.getActualSellingPrice(allotedSharesValue, marketPriceValue);
        capitalGainValue = netMarketValue - (totalInvestmentValue);
        // Tax is charged only on a positive gain; a loss or zero gain leaves the whole net market
        // value receivable.
        if (capitalGainValue > 0) {
            capitalGainTaxValue = (float) (capitalGainValue * capitalGainTaxRate);
        } else {
            capitalGainTaxValue = 0;
        }
        netReceiveValueValue = netMarketValue - (capitalGainTaxValue);
        // Net gain equals the receivable amount minus everything spent, and it can be negative.
        netGainValue = netReceiveValueValue - (totalInvestmentValue);
    }

    private void displayCalculation() {

        // Shows the values without rounding them off, using Utility's rupee and number formatters.
        dailyInterest.setText(Utility.getFormatteedRupeesWithoutRoundOff(dailyInterestValue));
        allotedShares.setText("" + Utility.getFormatedNumberWithoutRoundOff(allotedSharesValue));
        totalInvestment.setText(Utility.getFormatteedRupeesWithoutRoundOff(totalInvestmentValue));
        totalInterest.setText(Utility.getFormatteedRupeesWithoutRoundOff(totalInterestValue));
        costPerShare.setText(Utility.getFormatteedRupeesWithoutRoundOff(costPerShareValue));
        netReceiveValue.setText(Utility.getFormatteedRupeesWithoutRoundOff(netReceiveValueValue));
        netGain.setText(Utility.getFormatteedRupeesWithoutRoundOff(netGainValue));

        // The keyboard is also hidden through the window token of the Calculate button, in
        // addition to Utility.hideKeyboard in the click handler.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(btnCalculate.getWindowToken(), 0);

        AnimUtils.expand(resultLayout);

        // The scroll runs 250 ms later on the UI thread, after AnimUtils.expand has started to
        // grow resultLayout, so getBottom is read from the newer layout.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, 250);
    }

    /**
     * Every field is checked rather than stopping at the first empty one, so all missing fields
     * show an error together. Each failure requests focus, so the last empty field in this order
     * ends up focused.
     */
    private boolean validateFormField() {
        boolean isValidated = true;
        if (unitsApplied.getText().toString().trim().length() < 1) {
            unitsApplied.setError("Enter units applied");
            unitsApplied.requestFocus();
            isValidated = false;
        }
        if (parValue.getText().toString().trim().length() < 1) {
            parValue.setError("Enter Par Value");
            parValue.requestFocus();
            isValidated = false;
        }
        if (interestRate.getText().toString().trim().length() < 1) {
            interestRate.setError("Enter interest rate");
            interestRate.requestFocus();
            isValidated = false;
        }
        if (interestBearingDaysADtoRD.getText().toString().trim().length() < 1) {
            interestBearingDaysADtoRD.setError("Enter Value");
            interestBearingDaysADtoRD.requestFocus();
            isValidated = false;
        }
        if (interestBearingDaysRDtoLd.getText().toString().trim().length() < 1) {
            interestBearingDaysRDtoLd.setError("Enter Value");
            interestBearingDaysRDtoLd.requestFocus();
            isValidated = false;
        }
        if (allotment.getText().toString().trim().length() < 1) {
            allotment.setError("Enter Value");
            allotment.requestFocus();
            isValidated = false;
        }
        if (marketPrice.getText().toString().trim().length() < 1) {
            marketPrice.setError("Enter market price");
            marketPrice.requestFocus();
            isValidated = false;
        }
        return isValidated;
    }

    /**
     * Builds the help page as an inline HTML string and hands it to WebDialogFragment under the
     * "webContent" argument key. The dialog is shown through the child fragment manager with the
     * tag "WebDialogFragment".
     */
    private View.OnClickListener howToUseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WebDialogFragment webDialog = new WebDialogFragment();

            // Supply web content as an argument.
            String webContent = "<HTML><HEAD>" +
                    "<style>" +
                    "h3{ color:#B69645 !important; font-size:18px; margin-bottom:10px;}" +
                    "strong{ color:#B69645;font-size:15px; margin-top:5px}" +
                    "li{ color:#fff;font-size:13px; margin-top:10px; margin-bottom:10px; }" +
                    "</style></head>" +
                    "<div class=\"content\" >" +
                    "<h3 align=\"center\">How to use this calculator?</h3>" +
                    "<ul><strong>Applicant Type</strong><br>" +
                    "<li>\tSelect individual if you are applying in personal name and institutional is you are applying in the name of company. This will have an implication in capital gain tax.</li>" +
                    "<strong>Par Value</strong><br>" +
                    "<li>\tIt is usually 100</li>" +
                    "<strong>Interest Rate</strong><br>" +
                    "<li>\tIt is the interest rate paid to bank if you are applying for IPO from loan. Otherwise, it is just the opportunity cost.</li>" +
                    "<strong>Interest Bearing Days (Application Date to Refund Date)</strong><br>" +
                    "<li>\tIt is the expected number of days from date of application to the date of refund.</li>" +
                    "<strong>Interest Bearing Days (Refund Date to Listing date)</strong><br>" +
                    "<li>\tIt is the expected number of days from the date of refund to the date of listing when you are able to sell your IPO stock.</li>" +
                    "<strong>Expected Market Price</strong><br>" +
                    "<li>\tIt is the price at which you expect the stock to trade after it is listed in NEPSE.</li>" +
                    "</ul><br><br></div></HTML>";

            Bundle args = new Bundle();
            args.putString("webContent", webContent);
            webDialog.setArguments(args);

            // Show it
            webDialog.show(getChildFragmentManager(), "WebDialogFragment");
        }
    };
}
