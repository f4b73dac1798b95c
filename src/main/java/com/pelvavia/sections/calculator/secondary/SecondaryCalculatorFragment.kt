/*
 * Shows a share trade calculator that turns the entered quantity and prices into an amount payable
 * for a purchase, or an amount receivable for a sale, with a breakdown of each fee. A click on
 * Calculate validates the fields and asks SecondaryCalculatorViewModel for rates. The answer comes
 * back through viewState, and its success case runs calculation() to fill the labels and expand
 * the result layout. ACTION_BUY_OR_SELL and FLAG_SHARE_TYPE mirror the two radio groups and decide
 * which fields are validated, which rate request is made and which formula runs. Views are bound
 * in onCreateView, so listeners and the observer are only attached afterwards, in onViewCreated.
 */
package com.pelvavia.sections.calculator.secondary

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.pelvavia.R
import com.pelvavia.adapter.SpinnerArrayAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.dialogs.WebDialogFragment
import com.pelvavia.utility.AnimUtils
import com.pelvavia.utility.Utility
import java.text.DecimalFormat

/**
 * Beyond the two selection flags it keeps no calculation state; rates come from the view model,
 * and each result is recomputed from the text fields when a successful state arrives.
 */
class SecondaryCalculatorFragment : BaseFragment() {
    /**
     * Every lateinit view below is assigned in onCreateView; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainView: ScrollView
    lateinit var txtHowToUse: TextView
    lateinit var radioGroupBuySell: RadioGroup
    lateinit var radioGroupInvestorType: RadioGroup
    lateinit var textFieldNoShare: EditText
    lateinit var textFieldBuyingPrice: EditText
    lateinit var textFieldSellingPrice: EditText
    lateinit var spHoldingPeriod: Spinner
    lateinit var btnCalculate: Button
    lateinit var btnReset: Button
    lateinit var txtAmountPayableRecievable: TextView
    lateinit var txtAmountPayable: TextView
    lateinit var txtSebonFee: TextView
    lateinit var txtBrokerCommission: TextView
    lateinit var txtBrokerCommissionPercent: TextView
    lateinit var txtCapitalGainTaxLabel: TextView
    lateinit var txtCapitalGainPercentLabel: TextView
    lateinit var txtCapitalGainLabel: TextView
    lateinit var txtCapitalgain: TextView
    lateinit var txtCapitalgainTax: TextView
    lateinit var txtCapitalGainTaxPercent: TextView
    /**
     * Result panel, collapsed on every buy/sell switch and expanded at the end of calculation().
     */
    lateinit var layoutResult: LinearLayout
    /**
     * Scoped to this fragment by viewModels(), so its viewState survives view recreation but not
     * the fragment itself.
     */
    private val viewModel by viewModels<SecondaryCalculatorViewModel>()
    lateinit var llHoldingPeriod: LinearLayout
    lateinit var llInvestorType: LinearLayout
    lateinit var layoutSelling: LinearLayout
    lateinit var txtHeaderProfitLoss: TextView
    lateinit var txtTotalProfit: TextView
    lateinit var txtDmatFee: TextView
    lateinit var txtPurchaseCost: TextView
    lateinit var txtPurchaseCostLabel: TextView
    lateinit var txtTotalAmont: TextView

    /**
     * Starts at 0, which matches neither ACTION_TYPE_BUY nor ACTION_TYPE_SELL, until onViewCreated
     * sets it to buy; after that the buy/sell listener keeps it in step with the radio group.
     */
    var ACTION_BUY_OR_SELL = 0

    /**
     * Either INDIVIDUAL or INSITITUAL; only the sell formula reads it, to pick the capital gain
     * tax rate.
     */
    var FLAG_SHARE_TYPE = INDIVIDUAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing removes any items already added to the shared options menu, so no options show
        // while this fragment is visible.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent the root is not attached here and its XML layout_* attributes are not
        // applied; the fragment attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_calculator_secondary, null)

        mainView = root.findViewById(R.id.mainView)
        txtHowToUse = root.findViewById(R.id.txtHowToUse)
        txtHowToUse.setOnClickListener(howToUseClickListener)

        radioGroupBuySell = root.findViewById(R.id.radioGroupBuySell)
        radioGroupInvestorType = root.findViewById(R.id.radioGroupInvestorType)

        textFieldNoShare = root.findEditTextInsideFLET(R.id.fletNumberOfShares)
        textFieldBuyingPrice = root.findEditTextInsideFLET(R.id.fletBuyingPrice)
        textFieldSellingPrice = root.findEditTextInsideFLET(R.id.fletSellingPrice)
        // Shares accept digits only, while both prices also accept a decimal point, so a quantity
        // cannot be typed as a fraction but a price can.
        textFieldNoShare.inputType = InputType.TYPE_CLASS_NUMBER
        textFieldBuyingPrice.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        textFieldSellingPrice.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // Layouts
        layoutResult = root.findViewById(R.id.layoutResult)
        layoutSelling = root.findViewById(R.id.layoutSelling)
        llInvestorType = root.findViewById(R.id.llInvestorType)
        llHoldingPeriod = root.findViewById(R.id.llHoldingPeriod)

        spHoldingPeriod = root.findViewById(R.id.spHoldingPeriod)
        txtAmountPayable = root.findViewById(R.id.txtAmountPayable)
        txtAmountPayableRecievable = root.findViewById(R.id.txtAmountPayableRecievable)
        txtSebonFee = root.findViewById(R.id.txtSebonFee)
        txtBrokerCommission = root.findViewById(R.id.txtBrokerCommission)
        txtBrokerCommissionPercent = root.findViewById(R.id.txtBrokerCommissionPercent)
        txtTotalAmont = root.findViewById(R.id.txtTotalAmont)
        txtSebonFee = root.findViewById(R.id.txtSebonFee)

        txtCapitalGainPercentLabel = root.findViewById(R.id.txtCapitalGainPercentLabel)
        txtCapitalGainTaxLabel = root.findViewById(R.id.txtCapitalGainTaxLabel)
        txtCapitalGainLabel = root.findViewById(R.id.txtCapitalGainLabel)
        txtCapitalgain = root.findViewById(R.id.txtCapitalgain)
        txtCapitalGainTaxPercent = root.findViewById(R.id.txtCapitalGainTaxPercent)
        txtCapitalgainTax = root.findViewById(R.id.txtCapitalgainTax)
        btnCalculate = root.findViewById(R.id.btnCalculate)
        btnReset = root.findViewById(R.id.btnReset)

        // One shared listener tells the two buttons apart by view id.
        btnCalculate.setOnClickListener(onClickListener)
        btnReset.setOnClickListener(onClickListener)

        // To show TextView with right labels
        txtHeaderProfitLoss = root.findViewById(R.id.txtHeaderProfitLoss)

        txtTotalProfit = root.findViewById(R.id.txtTotalProfit)
        txtDmatFee = root.findViewById(R.id.txtDmatFee)
        txtPurchaseCost = root.findViewById(R.id.txtPurchaseCost)
        txtPurchaseCostLabel = root.findViewById(R.id.txtPurchaseCostLabel)
        return root
    }

    /**
     * Spinner entries; index 0 ("ST") is what buy and institutional selections reset to, and the
     * selected text is sent unchanged to fetchRateSales.
     */
    val holdingArrayList = listOf("ST", "LT")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is filled before the radio listeners below reset its selection.
        setHoldingPeriodArrayAdapter()
        ACTION_BUY_OR_SELL = ACTION_TYPE_BUY

        // Registered before the check below so that the check, if it changes the selection, also
        // collapses the sell-only layouts. The assignment above sets the action in case it does not.
        radioGroupBuySell.setOnCheckedChangeListener { radioGroup, i ->
            ACTION_BUY_OR_SELL = if (i == R.id.radioBuy) ACTION_TYPE_BUY else ACTION_TYPE_SELL
            // A shown result belongs to the action in force when it was calculated, so it is
            // collapsed on every switch; for buy, the sell-only inputs are also collapsed and the
            // holding period is reset.
            setResutlLayoutVisibility(false)
            makeLayoutVisibleInVisible(i == R.id.radioBuy)
            // Each switch returns the investor type to individual, which fires the listener below
            // when the selection changes and so re-expands the holding period row.
            radioGroupInvestorType.check(R.id.radioIndividual)
        }

        radioGroupInvestorType.setOnCheckedChangeListener { _, checkedId ->
            FLAG_SHARE_TYPE = if (checkedId == R.id.radioInstitutional) INSITITUAL else INDIVIDUAL
            if (checkedId == R.id.radioIndividual) {
                AnimUtils.expand(llHoldingPeriod)
            } else {
                spHoldingPeriod.setSelection(0)
                AnimUtils.collapse(llHoldingPeriod)
            }
        }
        radioGroupBuySell.check(R.id.radioBuy)

        // Branches are tried in order: loading takes priority, an error counts only while
        // isSuccess is false, and any other state closes the dialog and, on success, recomputes
        // from the current text fields.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> {
                    // Nothing is shown when a fragment with this tag is already attached, so
                    // repeated loading states do not stack dialogs.
                    if (childFragmentManager.findFragmentByTag("loading_dialog") == null) {
                        Utility.showLoadingDialog(childFragmentManager, getString(R.string.loading))
                    }
                }

                state.error != null && !state.isSuccess -> {
                    // The error is mapped to a resolvable string, shown in a snackbar, the dialog
                    // is closed and showDataView is called.
                    val error = state.error.mapErrorToResolveAbleString()
                    showSnackBarOnError(error.resolve(requireContext()))
                    Utility.hideLoadingDialog(childFragmentManager)

                    showDataView()
                }

                else -> {
                    Utility.hideLoadingDialog(childFragmentManager)
                    if (state.isSuccess) {
                      calculation()
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * true means buy: the spinner goes back to index 0 and the selling and investor-type sections
     * collapse; false expands both sections for a sale.
     */
    private fun makeLayoutVisibleInVisible(flag: Boolean) {
        if (flag) {
            spHoldingPeriod.setSelection(0)
            AnimUtils.collapse(layoutSelling)
            AnimUtils.collapse(llInvestorType)
        } else {
            AnimUtils.expand(layoutSelling)
            AnimUtils.expand(llInvestorType)
        }
    }

    private fun setResutlLayoutVisibility(flag: Boolean) {
        if (flag) {
            AnimUtils.expand(layoutResult)
        } else {
            AnimUtils.collapse(layoutResult)
        }
    }

    /**
     * Rows are drawn by SpinnerArrayAdapter with R.color.light_grey; the chosen value is read from
     * selectedItem only when Calculate is clicked.
     */
    private fun setHoldingPeriodArrayAdapter() {
        val arrayAdapter =
            SpinnerArrayAdapter(
                requireContext(),
                holdingArrayList.toTypedArray(),
                R.color.light_grey
            )
        spHoldingPeriod.adapter = arrayAdapter
        spHoldingPeriod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Opens WebDialogFragment with inline HTML usage notes passed under the "webContent" argument
     * key; the dialog belongs to childFragmentManager, so it is tied to this fragment.
     */
    private val howToUseClickListener = View.OnClickListener {
        val newFragment = WebDialogFragment()

        val args = Bundle()
        args.putString(
            "webContent",
            "<HTML><HEAD><style>h3{ color:#B69645 !important; font-size:18px; margin-bottom:10px;}strong{ color:#B69645;font-size:15px; margin-top:5px}li{ color:#fff;font-size:13px; margin-top:10px; margin-bottom:10px; }</style></head>" +
                    "<div class=\"content\">" +
                    "<h3 align=\"center\">How to use this calculator?</h3>" +
                    "<ul>" +
                    "<li>\tFor Purchase, enter quantity and gross price that you have your broker to purchase.</li>" +
                    "<li>\tFor Sales, enter if you are an individual or institution, purchase price of that particular stock and selling price.</li>" +
                    "</ul><br><br></div></HTML>"
        )

        newFragment.setArguments(args)

        newFragment.show(childFragmentManager, "WebDialogFragment")
    }

    /**
     * Hides the keyboard first for either button. Calculate only starts a fetch; the figures are
     * produced later by calculation() when viewState reports success.
     */
    private val onClickListener = View.OnClickListener { v ->
        Utility.hideKeyboard(requireActivity())
        if (v.id == R.id.btnCalculate) {
            if (validateFormField()) {
                if (ACTION_BUY_OR_SELL == ACTION_TYPE_BUY) {
                    // A purchase needs only the quantity and buying price; ACTION_BUY_OR_SELL is
                    // passed along and is always ACTION_TYPE_BUY in this branch.
                    viewModel.fetchRatePurchase(
                        textFieldNoShare.text.toString(),
                        textFieldBuyingPrice.text.toString(),
                        ACTION_BUY_OR_SELL
                    )
                } else {
                    // A sale also sends the selling price and the spinner's current text, "ST" or
                    // "LT".
                    viewModel.fetchRateSales(
                        textFieldNoShare.text.toString(),
                        textFieldBuyingPrice.text.toString(),
                        textFieldSellingPrice.text.toString(),
                        spHoldingPeriod.selectedItem.toString()
                    )
                }
            }
        } else if (v.id == R.id.btnReset) {
            // Reset clears the three inputs and the holding period only; radio selections and any
            // result already shown stay as they are.
            textFieldNoShare.setText("")
            textFieldBuyingPrice.setText("")
            textFieldSellingPrice.setText("")
            spHoldingPeriod.setSelection(0)
        }
    }

    /**
     * Blank or non-numeric fields and a quantity of 0 are refused; trim { it <= ' ' } also treats
     * control characters as blank. Every field is checked even after one fails, so all errors show
     * at once.
     */
    private fun validateFormField(): Boolean {
        // Starts as true and can only become false, so the result is the AND of every check.
        var valid = true

        /**
         * Checking for the BuyingPrice input
         */
        val buyingPriceValue = textFieldBuyingPrice.text.toString()
        if (buyingPriceValue
                .trim { it <= ' ' }
                .length < 1 || buyingPriceValue.toDoubleOrNull() == null
        ) {
            textFieldBuyingPrice.error = "Enter Buying price"
            // When both the price and the quantity fail, the quantity field requests focus last
            // and so ends up focused.
            textFieldBuyingPrice.requestFocus()
            valid = false
        }
        /**
         * Checking for the number of shares input
         */
        val noOfShareValue = textFieldNoShare.text.toString()
        if (noOfShareValue
                .trim { it <= ' ' }
                .length < 1 || noOfShareValue.toDoubleOrNull() == null || noOfShareValue.toDouble() == 0.0
        ) {
            textFieldNoShare.error = "Enter share qty"
            textFieldNoShare.requestFocus()
            valid = false
        }

        // The selling price is checked only for a sale, since a purchase hides that section and
        // never reads the field.
        if (ACTION_BUY_OR_SELL == ACTION_TYPE_SELL) {
            /** Checking for the SellingPrice input  */
            val sellingPriceValue = textFieldSellingPrice.text.toString()
            if (sellingPriceValue
                    .trim { it <= ' ' }
                    .length < 1 || sellingPriceValue.toDoubleOrNull() == null
            ) {
                textFieldSellingPrice.error = "Enter Selling Price"
                valid = false
            }
        }
        return valid
    }

    /**
     * Reads the rates held in the latest viewState together with the text fields, fills the labels
     * for the current action and expands the result panel. getBrokerCommission returns a Pair with
     * the percent text first and the amount second; getSebonCommission returns the fee amount.
     */
    private fun calculation() {
        var objCommission: CommissionRateResponse? = null
        val viewState = viewModel.viewState.value
        viewState?.let { objCommission = viewState.commissionPurchase }

        // This fallback stays in use when there is no state, no commissionPurchase or no dpFee;
        // dpFee is taken from commissionPurchase for both a purchase and a sale.
        var dpCharge = 25.0

        objCommission?.dpFee?.let {
            dpCharge = it
        }

        var sebonCommission: Double
        var brokerCommission: Double
        var brokerCommissionPercent: String
        // Stays 0.0 unless the sell branch finds a positive gain, and it is still 0.0 there if the
        // rate is missing.
        var capitalgainTaxPercent = 0.0

        var purchasePrice: Double
        var totalPayablePayingPrice: Double
        var capitalgain: Double
        // Validation refused a quantity of 0, so the per-share division in the buy branch never
        // divides by zero.
        val numShare = textFieldNoShare.text.toString().toDouble()
        val formatter = DecimalFormat("#.##")

        // Hide the soft keyboard once the focused view has been laid out
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = requireActivity().currentFocus
        currentFocus?.post {
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            currentFocus.clearFocus()
        }

        // Sale: the gain is measured on proceeds net of selling fees, and tax applies only to a
        // positive gain. Example: 100 shares bought at 200 and sold at 250 give 20000 and 25000;
        // with a broker commission of 100, a sebon fee of 3.75 and dpCharge 25,
        // totalActualSellingPrice is 24871.25 and grossgain is 4871.25.
        if (ACTION_BUY_OR_SELL == ACTION_TYPE_SELL) {
            // Total Purchase Price
            val totalPurchasePrice = numShare * textFieldBuyingPrice.text.toString().toDouble()
            showLog("totalPurchasePrice","" + totalPurchasePrice)

            // Broker Commission on purchase price
            val commissionOnPurchasePrice = viewModel.getBrokerCommission(totalPurchasePrice, true)
            val brokerCommissionPurchase = commissionOnPurchasePrice.second
            showLog("brokerCommission","" + brokerCommissionPurchase)

            //get sebon commission for purchase price.
            val sebonCommissionPurchase = viewModel.getSebonCommission(totalPurchasePrice)
            showLog("sebon", "" + sebonCommissionPurchase)

            // Total Selling Price
            val totalSellingPrice = numShare * textFieldSellingPrice.text.toString().toDouble()
            showLog("totalSellingPrice", "" + totalSellingPrice)
            // The second argument is true for purchase amounts and false here for the sale; this
            // pair supplies the commission and percent shown in the result.
            val commissionOnSellingPrice = viewModel.getBrokerCommission(totalSellingPrice, false)

            // Broker Commission on selling price
            brokerCommission = commissionOnSellingPrice.second
            brokerCommissionPercent = commissionOnSellingPrice.first

            // get sebon Commission on selling price
            sebonCommission = viewModel.getSebonCommission(totalSellingPrice)
            showLog("sebonPrice", "" + sebonCommission)

            // Actual selling price
            val totalActualSellingPrice =
                totalSellingPrice - brokerCommission - sebonCommission - dpCharge
            showLog("totalActualSellingPrice", "" + totalActualSellingPrice)

            /**
             * Calculation for capital gain and Tax
             */
            purchasePrice = totalPurchasePrice

            //Gross gain
            val grossgain = totalActualSellingPrice - purchasePrice
            showLog("grossgain", "" + grossgain)

            // If gross gain   <= 0 then capital gain and its tax will be
            // 0
            // else make regular calculation

            // if invester's type is individual
            if (grossgain > 0) {
                // Any FLAG_SHARE_TYPE other than INDIVIDUAL uses the institutional rate. A missing
                // rate in commissionSales falls back to 0.0, which means no tax.
                if (FLAG_SHARE_TYPE == INDIVIDUAL) {
                    // Continuing the example, a rate of 5 gives capitalgain = 4871.25 * 5 / 100 =
                    // 243.5625; capitalgain holds the tax amount, not the gain.
                    capitalgainTaxPercent =
                        viewModel.viewState.value?.commissionSales?.indCgtRate ?: 0.0
                    capitalgain = grossgain * capitalgainTaxPercent / 100

                } else {
                    //if inveters is instutional
                    capitalgainTaxPercent =
                        viewModel.viewState.value?.commissionSales?.instCgtRate ?: 0.0
                    capitalgain = grossgain * capitalgainTaxPercent / 100
                }
            } else {
                // A zero or negative grossgain means no tax, and capitalgainTaxPercent keeps its
                // starting value of 0.0.
                capitalgain = 0.0
            }

            // set UI as Sell Option is made
            showLog("capitalgain", "" + capitalgain)
            txtAmountPayableRecievable.setText("Amount Receivable")
            // Receivable is net proceeds less tax: 24871.25 - 243.5625 = 24627.6875 in the
            // example.
            txtAmountPayable.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    totalActualSellingPrice - capitalgain
                )
            )
            showLog("totalAmountPayable(ActualSellingPrice-capitalgain)", ""+(totalActualSellingPrice - capitalgain))
            showLog("broker commission", "" + brokerCommission)
            txtBrokerCommission.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    brokerCommission
                )
            )
            txtBrokerCommissionPercent.setText(
                """$brokerCommissionPercent%"""
            )
            txtDmatFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(dpCharge))
            // The purchase cost shown is quantity times buying price alone, with no purchase-side
            // fees added.
            txtPurchaseCost.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    totalPurchasePrice
                )
            )
            txtSebonFee.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    sebonCommission
                )
            )
            txtTotalAmont.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    totalSellingPrice
                )
            )
            // txtCapitalgain shows grossgain, while txtCapitalgainTax shows the tax held in
            // capitalgain.
            txtCapitalgain.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    grossgain
                )
            )
            txtCapitalgainTax.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    capitalgain
                )
            )
            txtCapitalGainTaxPercent.setText(
                """${
                    Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                        capitalgainTaxPercent
                    )
                }%"""
            )

            // Making layout visible as sell option is made
            txtCapitalGainPercentLabel.visibility = View.VISIBLE
            // The buy branch hides these rows, so every sale result has to make them visible
            // again.
            txtCapitalGainTaxLabel.visibility = View.VISIBLE
            txtCapitalGainLabel.visibility = View.VISIBLE
            txtCapitalgainTax.visibility = View.VISIBLE
            txtCapitalGainTaxPercent.visibility = View.VISIBLE
            txtCapitalgain.visibility = View.VISIBLE
            txtPurchaseCost.visibility = View.VISIBLE
            txtPurchaseCostLabel.visibility = View.VISIBLE

            // Changing label of the content
            txtHeaderProfitLoss.text = "Profit/Loss"

            // Calculating Profit/Loss
            val totalProfitLoss = grossgain - capitalgain
            // Profit is grossgain less tax, 4627.6875 in the example; a loss shows as a negative
            // number with no tax taken.
            txtTotalProfit.text = Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                totalProfitLoss
            )
            showLog("totalProfit(grossgain-capitalgain)",""+totalProfitLoss)
        } else if (ACTION_BUY_OR_SELL == ACTION_TYPE_BUY) {
            // Role:: calculate Total Purchase Price
            val totalPurchasePrice2 = numShare * textFieldBuyingPrice.text.toString().toDouble()
            Log.d("Total purchase Price", "" + totalPurchasePrice2)

            // Role:: Broker Commission on purchase price
            var commissionOnPurchasePrice = viewModel.getBrokerCommission(
                totalPurchasePrice2,
                true
            )
            // Purchase: the amount payable is the purchase value plus broker commission, sebon fee
            // and dpCharge. Example: 100 shares at 200 give 20000; with a commission of 80 and a
            // sebon fee of 3, payable is 20000 + 80 + 3 + 25 = 20108.
            val brokerCommission2 = commissionOnPurchasePrice.second
            brokerCommissionPercent = commissionOnPurchasePrice.first

            // get sebon commission for purchase price.
            val sebonCommission2 = viewModel.getSebonCommission(totalPurchasePrice2)
            // total payable price including broker commission, sebon fee and dmat fee
            totalPayablePayingPrice =
                totalPurchasePrice2 + brokerCommission2 + sebonCommission2 + dpCharge

            // set UI changes as Buy Option is made
            txtAmountPayableRecievable.setText("Amount Payable")
            txtAmountPayable.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    totalPayablePayingPrice
                )
            )
            Log.v("broker commission", "" + brokerCommission2)
            txtBrokerCommission.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    brokerCommission2
                )
            )
            txtBrokerCommissionPercent.setText(
                """$brokerCommissionPercent%"""
            )
            txtDmatFee.setText(Utility.getFormattedDoubleWithoutRoundOffTrailingZero(dpCharge))
            txtSebonFee.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    sebonCommission2
                )
            )
            txtTotalAmont.setText(
                Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                    totalPurchasePrice2
                )
            )
            // Removing as the buy option is made
            txtCapitalGainPercentLabel.visibility = View.GONE
            txtCapitalGainTaxLabel.visibility = View.GONE
            txtCapitalGainLabel.visibility = View.GONE
            txtCapitalgainTax.visibility = View.GONE
            txtCapitalGainTaxPercent.visibility = View.GONE
            txtCapitalgain.visibility = View.GONE
            txtPurchaseCost.visibility = View.GONE
            txtPurchaseCostLabel.visibility = View.GONE

            // Changing the text for the label
            txtHeaderProfitLoss.text = "Per Share Value"
            // The per-share value includes every fee, not just the entered price.
            val perShareValuePurchase = totalPayablePayingPrice / numShare
            // In the example, the per-share value is 20108 / 100 = 201.08.
            txtTotalProfit.text = Utility.getFormattedDoubleWithoutRoundOffTrailingZero(
                perShareValuePurchase
            )
        }

        setResutlLayoutVisibility(true)
        // The scroll is posted 250 ms later, so it runs after the result panel has started to
        // expand rather than against the collapsed layout.
        mainView.postDelayed(
            { mainView.scrollTo(0, mainView.bottom) },
            250
        )
    }

    companion object {
        /**
         * The buy and sell codes are public and match the action passed to fetchRatePurchase; the
         * investor-type flags are private to this fragment.
         */
        const val ACTION_TYPE_BUY = 1
        const val ACTION_TYPE_SELL = 2
        private const val INDIVIDUAL = 1
        private const val INSITITUAL = 2
    }
}
