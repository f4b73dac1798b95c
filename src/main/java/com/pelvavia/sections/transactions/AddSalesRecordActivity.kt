/*
 * Runs the form that adds a new share sale or edits an existing one, and works out the capital
 * gain tax as the user types. commonViewModel supplies the company list and share types, and
 * viewModel (AddSalesViewModel) loads an existing record, fetches base and commission rates,
 * computes the tax and saves. onCreate binds views in init() before attaching observers, because
 * every observer writes into those views. In edit mode the record detail fills the fields first
 * and only then are the text listeners attached; in add mode they are attached at once. A
 * successful save finishes the activity with RESULT_OK.
 */
package com.pelvavia.sections.transactions

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.adapter.SpinnerArrayAdapter
import com.pelvavia.autocomplete.AutoCompleteValidatorList
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.autocomplete.CustomAutocompleteAdapter
import com.pelvavia.autocomplete.ValidationStrings
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.models.SaveSellRequest
import com.pelvavia.dialogs.DatePickerFragment
import com.pelvavia.model.Client
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.ShareType
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.utility.AnimUtils
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.utility.debounce
import com.pelvavia.view.FontIcon
import com.rengwuxian.materialedittext.MaterialEditText
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import org.json.JSONObject

@AndroidEntryPoint
class AddSalesRecordActivity : Hilt_AddSalesRecordActivity() {
    /**
     * Supplies the company list, the share type list and share type lookups by id; its state
     * decides when the form first becomes visible.
     */
    private val commonViewModel: CommonViewModel by viewModels()

    /**
     * viewState carries loading flags, basePrice, commission, error and isSuccess; detailViewState
     * carries the record being edited and when to attach listeners.
     */
    val viewModel: AddSalesViewModel by viewModels()

    /**
     * The lateinit views are assigned in init(); touching one before init() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtCompanyName: TextView
    lateinit var txtShareType: TextView
    lateinit var txtShareHolder: TextView
    lateinit var etxtDate: EditText
    lateinit var etxtBillNo: EditText
    lateinit var etxtTransactionId: EditText
    lateinit var etxtBrokerNo: EditText
    lateinit var etxtQuantity: EditText
    lateinit var etxtBasePrice: EditText
    lateinit var etxtSellingPrice: EditText
    lateinit var etxtDematFee: EditText
    lateinit var llDematLayout: LinearLayout
    lateinit var ivRefreshData: ImageView
    lateinit var etxtCapitalGainTax: EditText
    lateinit var txtCostPrice: TextView
    lateinit var fiDateIcon: FontIcon
    lateinit var cbDmat: AppCompatCheckBox
    lateinit var btnSave: Button
    lateinit var txtQuantity: TextView
    lateinit var txtShowHide: TextView
    lateinit var textFieldCompany: CustomAutoCompleteLayout
    lateinit var spShareType: Spinner
    lateinit var spHoldingPeriod: Spinner
    lateinit var llShowHideLayoutWrapper: LinearLayout
    var client: Client? = null

    /**
     * Intent extra keys. SALES_RECORD is read in onCreate and also passed on to
     * SalesDetailActivity after an edit.
     */
    companion object {
        const val PURCHASE_RECORD = "PURCHASE_RECORD"
        const val SALES_RECORD = "SALES_RECORD"
    }

    private var isCapitalGainTaxApiCalled = false
    /**
     * Replaced on each company-state success, so spinner positions index straight into this list.
     */
    var shareTypeArrayList: List<ShareType> = ArrayList()
    /**
     * Upper-cased stock symbols of the loaded companies; isFormValid checks the typed company
     * against this list.
     */
    var stockSymbollist: ArrayList<String> = ArrayList()
    lateinit var formValidator: FormValidator
    private var callCapitalGainTaxApi = false

    /**
     * Non-null means edit mode: it picks the toolbar title, starts fetchData, presets the date
     * picker, sets sellRecordId and chooses where to go after saving.
     */
    var receivedSalesRecord: SalesRecord? = null

    private var timer: Timer? = null
    val delay = 600L
    /**
     * Set true when Save is pressed and reset by isFormValid when validation fails.
     */
    private var saveSalesRecord = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sales_record)

        // Must exist before init(), which registers fields with it.
        formValidator = FormValidator(this)
        client = intent.getParcelableExtra("SELECTED_USER")
        receivedSalesRecord = intent.getParcelableExtra(SALES_RECORD)
        // Binds the views; both this and setContentView must run before the observers below.
        init()

        // Shows the full loading view only while no companies are loaded yet, so a later reload
        // does not blank a form that is already filled in.
        commonViewModel.viewState.observe(this) { state ->
            if (state.isLoading && state.companyList.isEmpty()) {
                showLoading()
            } else if (state.isSuccess) {
                if (state.companyList.isEmpty()) {
                    // An empty list on success still shows the error, but the adapters below are
                    // set anyway.
                    showErrorLoading(
                        getString(R.string.error_server),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }
                setShareTypeArrayAdapter()
                spShareType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                        // Looks up the share type for the selected position; the returned value is
                        // not used here.
                        commonViewModel.getShareType(shareTypeArrayList[position].shareTypeId)
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
                setCompanyAutoCompleteAdapter(state.companyList)
                // Covers a record detail that arrived before the company list, when setCompany
                // could not yet find the symbol and left the field empty.
                if (textFieldCompany.text.isEmpty()) {
                    viewModel.detailViewState.value?.detail?.let {
                        setCompany(it.companyId)
                    }
                }
                // Only fills the default fee of 25 into an empty field, so a fee loaded from an
                // edited record is kept.
                if (etxtDematFee.text.toString().isEmpty()) {
                    etxtDematFee.setText("25")
                }
                showDataView()
            }
        }

        viewModel.viewState.observe(this) { state ->
            if (state.isLoading) {
                // The tag check stops a second loading dialog from stacking when loading is
                // emitted again.
                if (supportFragmentManager.findFragmentByTag("loading_dialog") == null) {
                    Utility.showLoadingDialog(supportFragmentManager, getString(R.string.loading))
                }
            } else if (state.loadingBasePrice) {

                // While the base price is loading, the dialog and fields are left as they are.
                return@observe
            } else if (state.error != null && !state.isSuccess) {
                // The error is mapped to a resolvable string and resolved against this activity
                // before it is shown.
                showSnackBarOnError(state.error!!.mapErrorToResolveAbleString().resolve(this))
                Utility.hideLoadingDialog(supportFragmentManager)
                showDataView()
            } else {
                Utility.hideLoadingDialog(supportFragmentManager)
                if (state.isSuccess) {
                    navigateToNextPage()
                }

                // A base price of 0.0 is taken as "none", so the field keeps what the user typed.
                if (state.basePrice != 0.0) {
                    etxtBasePrice.setText("${state.basePrice}")
                }

                // A commission means the rate fetch finished, so the tax is recomputed from the
                // current fields.
                if (state.commission != null) {
                    setCapitalGainTax()
                }
            }
        }
        viewModel.detailViewState.observe(this) { state ->
            if (state.isInit) {
                // Calls the base class loading view directly, not the showLoading used by the
                // company observer.
                super.showLoading()
            } else if (state.isLoaded) {
                state.detail?.let {
                    setValuesInField(it)
                    // Starts the rate lookups for the loaded record after its values are in the
                    // fields.
                    viewModel.initialRates(it)
                }
            }


            if (state.updateListener) {
                // Matches the record's holdingPeriod case-insensitively, so "lt" selects index 1.
                // If nothing matches, the selection stays where it was.
                for (index in holdingArrayList.indices) {
                    if (holdingArrayList[index].equals(
                            state.detail?.holdingPeriod,
                            true
                        )
                    ) {
                        // A changed selection runs the holding-period listener, which clears the
                        // tax field and fetches again.
                        spHoldingPeriod.setSelection(index)
                        break
                    }
                }

                // Runs after the fields are filled, so filling them does not start debounced
                // fetches.
                addTextChangeToViews()

                showDataView()
            }
        }
        if (receivedSalesRecord != null) {
            // Edit mode: the form is shown only after the detail arrives and sets updateListener.
            viewModel.fetchData(receivedSalesRecord!!.shareSalesId)
        } else {
            addTextChangeToViews()
            showDataView()
        }
    }

    private fun setShareTypeArrayAdapter() {
        // Uses the shareList of the latest state, or an empty list if there is no state yet.
        shareTypeArrayList = commonViewModel.viewState.value?.shareList ?: ArrayList()
        val adapter = SpinnerArrayAdapter(
            this, shareTypeArrayList.toTypedArray(),
            R.color.light_grey
        )

        spShareType.adapter = adapter
    }

    /**
     * Spinner positions: 0 is "ST" and 1 is "LT". getSalesRequest falls back to "ST" when nothing
     * is selected.
     */
    val holdingArrayList = listOf("ST", "LT")
    /**
     * Each holding-period change clears the tax and asks for a new rate. The base rate is fetched
     * only once a company is entered, because it depends on the symbol and the period.
     */
    private fun setHoldingPeriodArrayAdapter() {
        val adapter = SpinnerArrayAdapter(
            this,
            holdingArrayList.toTypedArray(),
            R.color.light_grey
        )
        spHoldingPeriod.adapter = adapter
        spHoldingPeriod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                etxtCapitalGainTax.setText("")
                fetchCapitalGainTax()
                if (textFieldCompany.text.isNotEmpty()) {
                    viewModel.fetchBaseRate(
                        textFieldCompany.text.toString(),
                        spHoldingPeriod.selectedItem.toString()
                    )
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
    }

    /**
     * Maps the selected position to its shareTypeId and looks that share type up through
     * commonViewModel.
     */
    var listener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                val shareTypeID: Int = shareTypeArrayList[i].shareTypeId
                commonViewModel.getShareType(shareTypeID)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

    override fun onResume() {
        super.onResume()
        // Sends one screen-view hit per resume, named after the toolbar title.
        tracker.setScreenName(geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun init() {
        super.initView()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The same layout serves both modes; only the title differs.
        if (receivedSalesRecord!=null){
            setCustomToolbarTitle(
                toolbar,
                getString(R.string.edit_sales_record),
                ""
            )
        }else {
            setCustomToolbarTitle(
                toolbar,
                getString(R.string.add_sales_record), ""
            )
        }

        txtCompanyName = findViewById(R.id.txtCompanyName)
        txtShareType = findViewById(R.id.txtShareType)
        txtShareHolder = findViewById(R.id.txtShareHolder)
        txtCostPrice = findViewById(R.id.txtCostPrice)
        txtQuantity = findViewById(R.id.txtQuantity)
        etxtBillNo = findEditTextInsideFLET(R.id.etxtBillNo)

        etxtDate = findViewById(R.id.etxtDate)
        etxtDate.setOnClickListener(dateIconClickListener)
        // With no key listener the date cannot be typed, so it only changes through the date
        // picker.
        etxtDate.keyListener = null
        etxtBillNo.inputType = InputType.TYPE_CLASS_TEXT
        // The cast to MaterialEditText throws if the layout uses another EditText type; the same
        // holds for every cast below.
        formValidator.addField(etxtDate as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)

        etxtTransactionId = findEditTextInsideFLET(R.id.etxtTransactionId)
        etxtTransactionId.inputType = InputType.TYPE_CLASS_NUMBER

        etxtBrokerNo = findEditTextInsideFLET(R.id.etxtBrokerNo)
        formValidator.addField(etxtBrokerNo as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)

        etxtQuantity = findEditTextInsideFLET(R.id.etxtQuantity)
        etxtQuantity.inputType = InputType.TYPE_CLASS_NUMBER
        formValidator.addField(etxtQuantity as MaterialEditText, FormValidator.ValidationType.NATURAL_NUMBER)
        // Seven digits allow at most 9999999, which fits in an Int, so toIntOrNull in
        // getSalesRequest does not overflow.
        etxtQuantity.filters = arrayOf(InputFilter.LengthFilter(7))

        etxtBasePrice = findEditTextInsideFLET(R.id.etxtBasePrice)
        etxtBasePrice.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL
        formValidator.addField(etxtBasePrice as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)

        etxtSellingPrice = findEditTextInsideFLET(R.id.etxtSellingPrice)
        etxtSellingPrice.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL
        formValidator.addField(etxtSellingPrice as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)

        // Not registered with formValidator; the save listener checks this field by itself.
        etxtCapitalGainTax = findEditTextInsideFLET(R.id.etxtCapitalGainTax)
        etxtCapitalGainTax.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL

        etxtDematFee = findEditTextInsideFLET(R.id.etxtDematFee)
        etxtDematFee.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        ivRefreshData = findViewById(R.id.ivRefreshData)

        llDematLayout = findViewById(R.id.llDematLayout)
        fiDateIcon = findViewById(R.id.fiDateIcon)
        fiDateIcon.setOnClickListener(dateIconClickListener)
        btnSave = findViewById(R.id.btnSave)
        btnSave.setOnClickListener(saveClickListener)
        cbDmat = findViewById(R.id.cbDmat)
        // Demat fee is required only while the box is checked. Unchecking removes its validation
        // and collapses the fee section.
        cbDmat.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                formValidator.addField(etxtDematFee as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
                AnimUtils.expand(llDematLayout)
            } else {
                formValidator.removeField(etxtDematFee as MaterialEditText)
                AnimUtils.collapse(llDematLayout)
            }
        }

        // Checking the box here runs the listener if it was unchecked, which registers the fee
        // validation and expands the section.
        cbDmat.isChecked = true

        textFieldCompany = findViewById(R.id.customAutoComplete)
        spShareType = findViewById(R.id.spShareType)
        spHoldingPeriod = findViewById(R.id.spHoldingPeriod)

        // Needs spHoldingPeriod to be bound first, since the adapter and its listener are attached
        // to it here.
        setHoldingPeriodArrayAdapter()
    }

    private fun setCapitalGainTax() {
        // Computes the tax locally from a request built out of the current fields, using whatever
        // rates the view model already holds; no fetch is made here.
        val salesRequest = viewModel.getSalesGainTax(getSalesRequest())
        etxtCapitalGainTax.setText(
            Utility.getFormattedDoubleWithoutRoundOff(salesRequest.capitalGainTax)
        )

        // Clears the error the save listener sets when the field was empty.
        if (etxtCapitalGainTax.text.isNotEmpty()) {
            etxtCapitalGainTax.error = null
        }
    }

    /**
     * Passes the raw field strings; the view model gets empty text when a field has not been
     * filled in.
     */
    private fun fetchCapitalGainTax() {
        viewModel.fetchRate(
            etxtDate.text.toString(),
            textFieldCompany.text.toString(),
            etxtQuantity.text.toString(),
            etxtSellingPrice.text.toString(),
            spHoldingPeriod.selectedItem.toString()
        )
    }

    private fun setCompanyAutoCompleteAdapter(companyList: List<CompanyInfo>) {
        val copyOfCopmanyList = ArrayList<ValidationStrings>()

        // Cleared first because the company observer can run many times; otherwise symbols would
        // repeat.
        stockSymbollist.clear()
        companyList.forEach {
            stockSymbollist.add(it.stockSymbol.uppercase(Locale.getDefault()))
            // Each CompanyInfo goes into the ValidationStrings list, and that one list feeds both
            // the dropdown and the validator.
            copyOfCopmanyList.add(it)
        }

        textFieldCompany.setAutoCompleteAdapter(
            stockSymbollist,
            CustomAutocompleteAdapter(this, copyOfCopmanyList),
            AutoCompleteValidatorList(copyOfCopmanyList)
        )
    }

    /**
     * Each call adds a new set of text watchers, so it should run once per screen: from onCreate
     * in add mode, or from the detail observer in edit mode.
     */
    private fun addTextChangeToViews() {
        textFieldCompany.setValueSelectionListener {
            // Acts only on a symbol the validator accepts. The rate is fetched only when date,
            // quantity and selling price are filled; the tax is cleared and the base rate fetched
            // for every accepted symbol.
            if (textFieldCompany.isEnteredTextValid(it)) {
                if (etxtDate.text.toString().length > 0 && etxtQuantity.text.toString().length > 0 && etxtDate.text.toString().length > 0 && etxtSellingPrice.text.toString().length > 0
                ) {
                    etxtBasePrice.setText("")
                    viewModel.fetchRate(
                        etxtDate.text.toString(),
                        textFieldCompany.text.toString(),
                        etxtQuantity.text.toString(),
                        etxtSellingPrice.text.toString(),
                        spHoldingPeriod.selectedItem.toString()
                    )
                }
                etxtCapitalGainTax.setText("")
                viewModel.fetchBaseRate(it, spHoldingPeriod.selectedItem.toString())
            }
        }

        textFieldCompany.autoCompleteView?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
                    // p3 is the count of inserted characters, so 0 means a pure deletion.
                    // Backspacing "ABCD" to "ABC" clears the base price and tax so that values for
                    // the old symbol are not kept.
                    if (p3 == 0) {
                        etxtBasePrice.setText("")
                        etxtCapitalGainTax.setText("")
                    }
                }

                override fun afterTextChanged(p0: Editable) {
                }
            })
        }

        // Gaining focus fetches the rate and at once computes the tax with the rates already held;
        // when the fetched commission arrives, the viewState observer computes it again.
        etxtCapitalGainTax.setOnFocusChangeListener { _, b ->
            if (b) {
                fetchCapitalGainTax()
                setCapitalGainTax()
            }
        }

        ivRefreshData.setOnClickListener { fetchCapitalGainTax() }

        // On focus loss these listeners decide whether to fetch again or to recompute locally.
        etxtDate.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtBrokerNo.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtQuantity.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtBasePrice.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtSellingPrice.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtDematFee.onFocusChangeListener = remainingFieldFocusChangeListener

        // Recalculate once typing in these fields settles
        etxtDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, textBeforeChange: Int, textSizeAfterChange: Int, afterTextSize: Int) {
                etxtDate.debounce(coroutineScope = lifecycleScope) { fetchCapitalGainTax() }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The base price does not change the fetched rates, so the tax is only recomputed locally.
        etxtBasePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, textBeforeChange: Int, textSizeAfterChange: Int, afterTextSize: Int) {
                etxtBasePrice.debounce(coroutineScope = lifecycleScope) { setCapitalGainTax() }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etxtQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, textBeforeChange: Int, textSizeAfterChange: Int, afterTextSize: Int) {
                etxtQuantity.debounce(coroutineScope = lifecycleScope) { fetchCapitalGainTax() }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etxtSellingPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, textBeforeChange: Int, textSizeAfterChange: Int, afterTextSize: Int) {
                etxtSellingPrice.debounce(coroutineScope = lifecycleScope) { fetchCapitalGainTax() }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etxtBrokerNo.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtQuantity.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtBasePrice.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtSellingPrice.onFocusChangeListener = remainingFieldFocusChangeListener
        etxtDematFee.onFocusChangeListener = remainingFieldFocusChangeListener

        // The form opens with the bill number focused.
        etxtBillNo.requestFocus()
    }

    private fun setCompany(companyId: Int) {
        // Looks the id up in the loaded list. If it is not found, for example while the list is
        // still empty, both the symbol and the name are set to empty text.
        val companyList = commonViewModel.viewState.value?.companyList ?: emptyList()
        var companySymbol = ""
        var companyName = ""
        for (companyInfo in companyList) {
            if (companyId == companyInfo.companyId) {
                companySymbol = companyInfo.stockSymbol
                companyName = companyInfo.companyName
                break
            }
        }
        textFieldCompany.setText(companySymbol)
        txtCompanyName.text = companyName
    }

    /**
     * Fills the fields that come from the sold holding. setValuesInField then overwrites quantity
     * and base price, except that a sale quantity of 0 keeps remainingQuantity here.
     */
    private fun setBasicInfo(purchaseRecord: SalesRecord?) {
        if (purchaseRecord != null) {
            setCompany(purchaseRecord.companyId)
        }

        if (purchaseRecord != null) {
            txtQuantity.text = "${purchaseRecord.remainingQuantity}"
            val costPrice = (purchaseRecord.price)
            txtCostPrice.text = Utility.getFormatedNumber(costPrice)
            val shareType = commonViewModel.getShareType(purchaseRecord.shareTypeID)
            if (shareType != null && shareType.shareTypeName.isNotEmpty())
                txtShareType.text = shareType.shareTypeName
            etxtQuantity.setText("${purchaseRecord.remainingQuantity}")

            // Average purchase cost per share, for example 50000 / 100 = 500.0, shown without
            // rounding.
            val basePrice =
                purchaseRecord.purchaseAmount / purchaseRecord.purchasedQuantity

            etxtBasePrice.setText(
                "" + Utility.getFormattedDoubleWithoutRoundOff(basePrice)
            )

            // A demat record checks the box, shows the section, fills the fee and makes it
            // required.
            if (purchaseRecord.isDmat) {
                cbDmat.isChecked = true
                AnimUtils.expand(llDematLayout)
                etxtDematFee.setText("${purchaseRecord.dematfee}")
                formValidator.addField(etxtDematFee as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            } else {
                AnimUtils.collapse(llDematLayout)
            }
        }
    }

    private val remainingFieldFocusChangeListener = View.OnFocusChangeListener { view, b ->
        if (!b) {
            when (view.id) {
                R.id.etxtDate -> {
                    if (textFieldCompany.text.isNullOrEmpty()) return@OnFocusChangeListener
                    if (etxtQuantity.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtSellingPrice.text.isEmpty()) return@OnFocusChangeListener
                    fetchCapitalGainTax()
                }

                R.id.etxtQuantity -> {
                    if (textFieldCompany.text.isNullOrEmpty()) return@OnFocusChangeListener
                    if (etxtDate.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtSellingPrice.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtQuantity.text.isEmpty()) return@OnFocusChangeListener
                    fetchCapitalGainTax()
                }

                R.id.etxtSellingPrice -> {
                    if (textFieldCompany.text.isNullOrEmpty()) return@OnFocusChangeListener
                    if (etxtQuantity.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtDate.text.isEmpty()) return@OnFocusChangeListener
                    fetchCapitalGainTax()
                }

                R.id.etxtBasePrice -> {
                    if (textFieldCompany.text.isNullOrEmpty()) return@OnFocusChangeListener
                    if (etxtQuantity.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtDate.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtSellingPrice.text.isEmpty()) return@OnFocusChangeListener
                    setCapitalGainTax()
                }

                R.id.etxtBrokerNo -> {
                    if (textFieldCompany.text.isNullOrEmpty()) return@OnFocusChangeListener
                    if (etxtDate.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtQuantity.text.isEmpty()) return@OnFocusChangeListener
                    if (etxtSellingPrice.text.isEmpty()) return@OnFocusChangeListener
                    setCapitalGainTax()
                }
            }
        } else {
            when (view.id) {
                // Gaining focus on the date opens the picker, as a click on the field or its icon
                // does.
                R.id.etxtDate -> displayCalendar()
            }
        }
    }
    private val saveClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Clearing focus first runs the focus-loss listener of the field being edited, so its
            // recompute happens before the values are read.
            currentFocus?.clearFocus()
            saveSalesRecord = true
            val isFormValid = isFormValid()
            // The typed tax takes the place of the computed one in the request. A valid form with
            // non-numeric tax text goes to the snackbar branch.
            if(isFormValid && etxtCapitalGainTax.text.toString().toDoubleOrNull() != null){
                viewModel.startSalesDataSaveApiCall(getSalesRequest().copy(capitalGainTax = etxtCapitalGainTax.text.toString().toDouble()), textFieldCompany.text.toString())
            }else if(etxtCapitalGainTax.text.toString().isEmpty()) {
                etxtCapitalGainTax.error = "Please enter capital gain tax"
                etxtCapitalGainTax.requestFocus()
            }else{
                Utility.showSnackBar(mLayoutDataView, getString(R.string.form_validation_message))
            }
        }
    }


    private val showHideBtnClickListener: View.OnClickListener =
        View.OnClickListener {
            // Toggles by comparing the label text, so the label must always show one of the two
            // strings.
            if (txtShowHide.text.toString()
                    .equals(getString(R.string.show), ignoreCase = true)
            ) {
                llShowHideLayoutWrapper.visibility = View.VISIBLE
                txtShowHide.text = getString(R.string.hide)
            } else {
                llShowHideLayoutWrapper.visibility = View.GONE
                txtShowHide.text = getString(R.string.show)
            }
        }

    private val dateIconClickListener = View.OnClickListener { displayCalendar() }
    private val dateSetListener: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, date: Int ->
            etxtDate.setText(DatePickerFragment.getDate(year, month + 1, date))
        }

    private fun setValuesInField(receivedSalesRecord: SalesRecord?) {
        // Any exception stops the filling partway and is only printed, so the fields after the
        // failing one stay unfilled.
        try {
            setBasicInfo(receivedSalesRecord)
            if(receivedSalesRecord?.quantity != 0)
            // A quantity of 0 keeps the remaining quantity that setBasicInfo filled in.
            etxtQuantity.setText(receivedSalesRecord?.quantity.toString())
            etxtBillNo.setText(receivedSalesRecord?.billNo)

            // Base price is used as the cost price shown for the record
            val avgPrice = receivedSalesRecord?.basePrice

            txtCostPrice.text = Utility.getFormatedNumber(avgPrice ?: 0.0)
            etxtDate.setText(receivedSalesRecord?.transactionDate)
            etxtTransactionId.setText(receivedSalesRecord?.txnNo.toString())
            etxtBrokerNo.setText(receivedSalesRecord?.brokerID)
            etxtBasePrice.setText(
                Utility.getFormattedDoubleWithoutRoundOff(
                    avgPrice?:0.0
                )
            )
            etxtSellingPrice.setText(receivedSalesRecord?.sellPrice.toString())
            etxtCapitalGainTax.setText(receivedSalesRecord?.capitalGainTax.toString())
            etxtDematFee.setText(receivedSalesRecord?.dematfee.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSalesRequest(): SaveSellRequest {
        // Empty or unparsable numbers become 0 or 0.0. For example, an empty broker field sends
        // brokerId 0, and a new record sends sellRecordId 0.
        return SaveSellRequest(
            basePrice = etxtBasePrice.text.toString().toDoubleOrNull() ?: 0.0,
            billNo = etxtBillNo.text.toString(),
            sellPrice = etxtSellingPrice.text.toString().toDoubleOrNull() ?: 0.0,
            brokerId = etxtBrokerNo.text.toString().toIntOrNull() ?: 0,
            txnDateAD = etxtDate.text.toString(),
            txnNo = etxtTransactionId.text.toString(),
            quantity = etxtQuantity.text.toString().toIntOrNull() ?: 0,
            dpFee = etxtDematFee.text.toString().toDoubleOrNull() ?: 0.0,
            sellRecordId = receivedSalesRecord?.shareSalesId ?: 0,
            holdingPeriod = spHoldingPeriod.selectedItem?.toString() ?: "ST"
        )
    }

    /**
     * setError(EMPTY) marks an empty company and setError(WRONG_VALUE) marks a symbol not in the
     * loaded list. A failed check also resets saveSalesRecord.
     */
    private fun isFormValid(): Boolean {
        // formValidator runs first so its field errors are shown even when the company check also
        // fails.
        var isFormValidated = formValidator.areAllFieldsValidated()

        if (textFieldCompany.text.isNullOrEmpty()) {
            textFieldCompany.setError(CustomAutoCompleteLayout.EMPTY)
            isFormValidated = false
        } else if (!stockSymbollist.contains(textFieldCompany.text?.uppercase(Locale.getDefault()))) {
            textFieldCompany.setError(CustomAutoCompleteLayout.WRONG_VALUE)
            isFormValidated = false
        }

        if (!isFormValidated) saveSalesRecord = false

        return isFormValidated
    }

    /**
     * Returns a default SalesRecord when parsing throws or yields null; the return in finally
     * returns that default after the catch has logged the error.
     */
    fun convertToSalesRecord(jsonObject: JSONObject): SalesRecord {
        var salesRecord = SalesRecord()
        try {
            GsonUtils.fromJson(jsonObject.toString(), SalesRecord::class.java)?.let {
                salesRecord = it
            }
        } catch (error: Exception) {
            Utility.showLog("Json_Error", error.message)
        } finally {
            return salesRecord
        }
    }

    fun displayCalendar() {
        Utility.hideKeyboard(this@AddSalesRecordActivity)
        val datePickerFragment = DatePickerFragment()
        datePickerFragment.setCallback(dateSetListener)
        val bundle = Bundle()
        // The current time is passed as the latest date the picker may use.
        bundle.putLong(
            "max_date",
            Calendar.getInstance().timeInMillis
        )
        // In edit mode the picker opens on the date in the field. If parsing fails, no year, month
        // or day is passed.
        if (this@AddSalesRecordActivity.receivedSalesRecord != null) {
            try {
                val calendar = Calendar.getInstance()
                calendar.time = DateUtility.getDateFromString(this@AddSalesRecordActivity.etxtDate.text.toString())
                bundle.putInt("year", calendar[Calendar.YEAR])
                bundle.putInt("month", calendar[Calendar.MONTH])
                bundle.putInt("day", calendar[Calendar.DAY_OF_MONTH])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        datePickerFragment.arguments = bundle
        // The tag check stops a second picker when a focus gain and a click both call this method.
        if (supportFragmentManager.findFragmentByTag("Date Picker") == null) {
            datePickerFragment.show(
                supportFragmentManager,
                "Date Picker"
            )
        }
    }

    private fun navigateToNextPage() {
        // After an edit, SalesDetailActivity opens with the record as it was received, plus a flag
        // saying it came from editing. After an add, only RESULT_OK is set. Both paths finish this
        // activity.
        if (receivedSalesRecord!=null){
            val intent = Intent(this@AddSalesRecordActivity, SalesDetailActivity::class.java)
            intent.putExtra(SALES_RECORD, receivedSalesRecord)
            intent.putExtra("IS_REDIRECTED_FROM_EDIT", true)
            startActivity(intent)
            setResult(Activity.RESULT_OK, intent)
        }else{
            setResult(Activity.RESULT_OK)
        }
        this.finish()
    }
}
