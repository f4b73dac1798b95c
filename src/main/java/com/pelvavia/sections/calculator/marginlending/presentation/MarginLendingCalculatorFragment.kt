/*
 * Runs a margin lending calculator screen. The user picks a company in the autocomplete field,
 * which makes MarginLendingCalculatorViewModel fetch that company's average price, then enters
 * units and a margin percent and presses Calculate to get a total from the same view model.
 * CommonViewModel's LiveData supplies the company list, and the calculator view model's uiState
 * flow supplies the price, loading and error state. Both observers are registered in onCreate, but
 * the views are bound later in initView, so the company observer needs customAutoComplete bound
 * before a successful non-empty list arrives, or the lateinit access throws. Reset clears the
 * inputs and the shown price and hides the result.
 */
package com.pelvavia.sections.calculator.marginlending.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelvavia.R
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.common.BaseFragment
import com.pelvavia.dialogs.WebDialogFragment
import com.pelvavia.model.CompanyInfo
import com.pelvavia.sections.transactions.CommonViewModel
import com.pelvavia.utility.Utility
import java.util.Timer
import kotlinx.coroutines.launch

class MarginLendingCalculatorFragment : BaseFragment() {
    private val viewModel: MarginLendingCalculatorViewModel by viewModels()
    private val commonViewModel: CommonViewModel by viewModels()
    private var timer: Timer? = null
    val delay = 600L

    lateinit var txtHowToUse: TextView
    lateinit var btnCalculate: Button
    lateinit var btnReset: Button
    lateinit var customAutoComplete: CustomAutoCompleteLayout
    lateinit var tvAvgMarketPrice: TextView
    lateinit var fletPercent: EditText
    lateinit var fletUnits: EditText
    lateinit var txtTotalAmount: TextView

    lateinit var layoutResult: LinearLayout


    companion object {

        fun newInstance(): MarginLendingCalculatorFragment {
            return MarginLendingCalculatorFragment()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so recreating the view does not add
        // observers.
        addListener()
    }

    private fun addListener() {
        // The observer uses the fragment as lifecycle owner rather than viewLifecycleOwner, so it
        // stays registered across view recreation. The spinner appears only while no company list
        // exists yet, so a reload over an existing list keeps the data view.
        commonViewModel.viewState.observe(this) { state ->
            if (state.isLoading && state.companyList.isEmpty()) {
                showLoading()
            } else if (state.isSuccess) {
                // A successful load that returns no companies is shown as a server error rather
                // than as an empty picker.
                if (state.companyList.isEmpty()) {
                    showErrorLoading(
                        getString(R.string.error_server),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                } else {
                    setCompanyAutoCompleteAdapter(customAutoComplete, state.companyList)
                    showDataView()
                }
            }
        }
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled on stop
            // and launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (!state.showLoading || state.avgPrice != null) {
                        // A failure with no price shows the full error page. If a price is already
                        // present, a flagged error only shows a snackbar and keeps the data
                        // visible.
                        if (state.avgPrice == null && state.errorMsg.isNotEmpty()) {
                            showErrorLoading(
                                state.errorMsg,
                                getString(R.string.text_try_again),
                                R.drawable.ic_network_error
                            )
                        } else if (state.avgPrice != null && state.showError) {
                            showSnackBarOnError(state.errorMsg)
                        } else if (state.avgPrice == null && state.errorMsg.isEmpty()) {
                            // No price and no message counts as an empty result, not an error.
                            showErrorLoading(
                                "No Data Available", "Try Again",
                                R.drawable.ic_empty_state
                            )
                        } else {
                            // The branches above cover every state with a null avgPrice, so
                            // avgPrice is always set here. "0.0" appears only when avgPrice180Days
                            // itself is null.
                            tvAvgMarketPrice.text = state.avgPrice?.avgPrice180Days?.toString() ?: "0.0"
                            showDataView()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_margin_lending_calculator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?,) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun initView(view: View) {
        super.initView(view)
        txtHowToUse = view.findViewById<TextView?>(R.id.txtHowToUse)!!
        txtHowToUse.setOnClickListener(howToUseClickListener)
        customAutoComplete = view.findViewById(R.id.customAutoComplete)
        customAutoComplete =
            view.findViewById(R.id.customAutoComplete)
        // A selection triggers a price fetch only while the fragment is visible, and the selected
        // value is passed on as a string.
        customAutoComplete.setValueSelectionListener { value ->
            if (isVisible) {
                viewModel.fetchData(value.toString())
            }
        }
        tvAvgMarketPrice = view.findViewById(R.id.tvAvgMarketPrice)
        fletPercent = view.findViewById(R.id.fletPercent)
        fletUnits = view.findViewById(R.id.fletUnits)
        txtTotalAmount = view.findViewById(R.id.txtTotalAmount)

        layoutResult = view.findViewById(R.id.layoutResult)
        btnCalculate = view.findViewById(R.id.btnCalculate)
        btnReset = view.findViewById(R.id.btnReset)

        btnCalculate.setOnClickListener {
            Utility.hideKeyboard(requireActivity())
            // The raw text of both fields is passed unparsed, so any handling of empty or
            // non-numeric input happens in getTotalAmount. The returned text is shown unchanged.
            txtTotalAmount.text = viewModel.getTotalAmount(fletUnits.text.toString(), fletPercent.text.toString())
            layoutResult.visibility = View.VISIBLE

        }

        btnReset.setOnClickListener {
            Utility.hideKeyboard(requireActivity())
            // Empty validation is switched off only for the duration of clear() and switched back
            // on right after, so clearing runs without that check active.
            customAutoComplete.setEmptyValidation(false)
            customAutoComplete.clear()
            customAutoComplete.setEmptyValidation(true)
            fletPercent.setText("")
            fletUnits.setText("")
            txtTotalAmount.setText("")
            tvAvgMarketPrice.setText("")
            txtTotalAmount.setText("")
            layoutResult.visibility = View.GONE

        }

    }


    /**
     * Builds the help page as one inline HTML string and hands it to WebDialogFragment under the
     * "webContent" key. The dialog uses childFragmentManager, so it belongs to this fragment.
     */
    private val howToUseClickListener = View.OnClickListener {

        // Create WebDialogFragment and pass webContent as an argument
        val dialogFragment = WebDialogFragment()
        val bundle = Bundle()
        bundle.putString(
            "webContent", "<HTML><HEAD><style>h3{ color:#B69645 !important; " +
                    "font-size:18px; margin-bottom:10px;}strong{ color:#B69645;font-size:15px; margin-top:5px}" +
                    "li{ color:#fff;font-size:13px; margin-top:10px; margin-bottom:10px; }" +
                    "</style></head><div class=\"content\">" +
                    "<h3 align=\"center\">How to use this calculator?</h3>" +
                    "<ul>\n" +
                    "                                   <li><strong>Company Name</strong><br>• Select the companies you own by selecting multiple companies one by one from dropdown list.</li>\n" +
                    "                                   <li><strong>Units</strong><br>• Select the number of units you own and which you want to put as collateral in bank</li>\n" +
                    "                                   <li><strong>Margin %</strong><br>• Enter the margin that your bank is willing to give you in that particular stock.</li>\n" +
                    "                                </ul></div></HTML>"
        )
        dialogFragment.arguments = bundle

        // Show the dialog fragment
        dialogFragment.show(childFragmentManager, "WebDialogFragment")
    }

    private fun setCompany(companyId: Int) {
        for (item in commonViewModel.viewState.value?.companyList ?: emptyList<CompanyInfo>()) {
            if (companyId == item.companyId) {
                break
            }
        }
    }

}
