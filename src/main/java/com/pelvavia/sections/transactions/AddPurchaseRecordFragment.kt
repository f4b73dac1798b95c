/*
 * Builds the screen for adding a share purchase record or editing one passed in the activity
 * intent, and turns the form into a PurchaseRecord for AddPurchaseViewModel. onCreate reads the
 * optional record, and onViewCreated calls initView, which binds views, registers always-required
 * validators and observes two view models. Share types and companies from CommonViewModel fill the
 * spinner and company autocomplete, then either prefill the form from the record or pick the
 * "secondary" type with a default demat fee. Each spinner selection runs setViewByShareType, which
 * shows or hides fields and adds or removes their validators. Save validates, builds a record and
 * submits it; the AddPurchaseViewModel state then shows a loading dialog, shows an error snackbar,
 * or sets a result and finishes the activity.
 */
package com.pelvavia.sections.transactions

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.adapter.SpinnerArrayAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.dialogs.DatePickerFragment
import com.pelvavia.model.AddPurchaseResponse
import com.pelvavia.model.ShareType
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.AnimUtils
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.FontIcon
import com.rengwuxian.materialedittext.MaterialEditText
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class AddPurchaseRecordFragment : BaseFragment() {
    lateinit var etxtDate: EditText
    lateinit var fiDateIcon: FontIcon

    private lateinit var llBNContainer: LinearLayout
    private lateinit var llTIDContainer: LinearLayout

    lateinit var etxtDematFee: EditText
    var textFieldNameTransferFee: EditText? = null
    lateinit var textFieldBillNo: EditText
    lateinit var etxtPrice: EditText
    lateinit var etxtQuantity: EditText
    lateinit var btnSave: Button
    lateinit var customAutoComplete: CustomAutoCompleteLayout

    lateinit var etxtBrokerNo: EditText
    lateinit var etxtTransactionID: EditText
    lateinit var spShareType: Spinner
    var sharedPreferenceManager: SharedPreferenceManager? = null
    lateinit var formValidator: FormValidator

    /**
     * Non-null means edit mode. It drives the prefill, the locked spinner, the date picker's start
     * date and the sharePurchaseId copied into the submitted and returned records.
     */
    private var purchaseRecord: PurchaseRecord? = null
    private var spListenerWork = false

    lateinit var mToolbar: Toolbar
    lateinit var txtToolbarTitle: TextView
    lateinit var txtToolbarSubTitle: TextView

    private val commonViewModel: CommonViewModel by viewModels()
    val viewModel: AddPurchaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initView so the fields can be registered with it there; initView and
        // setViewByShareType keep adding and removing fields on this one validator.
        formValidator = FormValidator(activity)

        // Read from the host activity's intent rather than fragment arguments, so it is null
        // whenever the activity was started without this extra, which means add mode.
        purchaseRecord = requireActivity().intent.getParcelableExtra(PURCHASE_RECORD)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_purchase_record, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the analytics screen is set again after returning from the date
        // picker or another activity.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Add Purchase Record", javaClass.simpleName)
    }

    override fun initView(view: View) {
        super.initView(view)
        customAutoComplete = view.findViewById(R.id.customAutoComplete)
        etxtDate = view.findViewById(R.id.etxtDate)
        // Focus opens the picker on the first touch, and the click listener below covers taps
        // while the field already has focus; the tag check in displayCalendar keeps the two from
        // stacking pickers.
        etxtDate.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                displayCalendar()
            }
        }

        etxtDate.setOnClickListener(calendarClickListener)
        // With no key listener the field cannot be typed into, so its text only ever comes from
        // dateSetListener or setValuesInField.
        etxtDate.keyListener = null
        etxtBrokerNo = view.findViewById(R.id.etxtBrokerNo)
        llBNContainer = view.findViewById(R.id.llBNContainer)
        llTIDContainer = view.findViewById(R.id.llTIDContainer)
        etxtTransactionID = view.findViewById(R.id.etxtTransactionID)
        etxtTransactionID.inputType = InputType.TYPE_CLASS_NUMBER
        etxtQuantity = view.findViewById(R.id.etxtQuantity)
        etxtQuantity.inputType = InputType.TYPE_CLASS_NUMBER
        etxtPrice = view.findViewById(R.id.etxtPrice)

        etxtDematFee = view.findViewById(R.id.etxtDematFee)
        textFieldBillNo = view.findViewById(R.id.textfieldBillNo)
        spShareType = view.findViewById(R.id.spShareType)

        // Length filters count characters, so for price a decimal point and decimals use up part
        // of the 8.
        etxtPrice.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))   //put max 8 digit number
        etxtQuantity.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))   //put max 9 digit number


        btnSave = view.findViewById(R.id.btnSave)
        btnSave.setOnClickListener(saveBtnClickListener)

        fiDateIcon = view.findViewById(R.id.fiDateIcon)
        fiDateIcon.setOnClickListener(calendarClickListener)
        // Date and quantity stay validated for every share type; price, broker number and demat
        // fee are added or removed per type in setViewByShareType.
        formValidator.addField(etxtDate as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
        formValidator.addField(etxtQuantity as MaterialEditText, FormValidator.ValidationType.NATURAL_NUMBER)

        // Branch order matters: while loading with no share types the loading view is shown, an
        // empty list outside loading shows the retry error view, and only a success state with
        // data fills the form. A non-empty list without success changes nothing.
        commonViewModel.viewState.observe(viewLifecycleOwner, { state: DetailViewState ->
            if (state.isLoading && state.shareList.isEmpty()) {
                showLoading()
            } else if (state.shareList.isEmpty()) {
                showErrorLoading(getString(R.string.error_server),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error)
            } else if (state.isSuccess) {
                // The adapter is set before the listener and before setValuesInField, because both
                // read from the adapter and from shareTypeArrayList by position.
                setShareTypeArrayAdapter()
                // Attached after the adapter so that selections, including the one made by
                // setValuesInField or selectSecondaryShareType, go through setViewByShareType.
                spShareType.onItemSelectedListener = listener
                setCompanyAutoCompleteAdapter(customAutoComplete, state.companyList)
                if (purchaseRecord != null) {
                    // The loading view covers the form while the fields are filled; showDataView
                    // at the end of this branch brings the form back.
                    showLoading()

                    setValuesInField()

                    // The record holds the company name but the autocomplete shows the stock
                    // symbol, so the symbol is looked up by exact name; if nothing matches, the
                    // field gets a null symbol.
                    val companyInfo = state.companyList.find {
                        it.companyName.equals(purchaseRecord?.companyName)
                    }
                    customAutoComplete.setText(companyInfo?.stockSymbol)

                    // The share type cannot change while editing, so the fields shown for the
                    // original type stay fixed.
                    spShareType.isEnabled = false


                } else {
                    selectSecondaryShareType()
                    // New records start with a demat fee of 25; the field stays editable.
                    etxtDematFee.setText("25")
                }
                showDataView()

            }
        })

        // Handles the submit result. Loading shows a dialog. An error with no success hides it and
        // keeps the form for correction. Otherwise the dialog is hidden, and on success the
        // activity finishes with RESULT_OK.
        viewModel.viewState.observe(viewLifecycleOwner, { state: AddPurchaseViewState ->
            if (state.isLoading) {
                showLoading(true)
            } else if (state.error != null && !state.isSuccess) {
                Utility.hideLoadingDialog(childFragmentManager)
                val error = mapErrorToResolveAbleString(state.error)
                showSnackBarOnError(error.resolve(requireContext()))
                showDataView()
            } else {
                Utility.hideLoadingDialog(childFragmentManager)
                if (state.isSuccess) {
                    if (purchaseRecord != null) {
                        val intent = Intent(context, PurchaseDetailActivity::class.java)
                        state.purchaseRecord?.apply {
                            // The returned record gets the edited record's id, or 0 if it has
                            // none, so the detail screen opens on the same purchase.
                            this.sharePurchaseId = purchaseRecord?.sharePurchaseId ?: 0
                        }

                        intent.putExtra("PURCHASE_DETAIL", state.purchaseRecord)
                        intent.putExtra("IS_REDIRECTED_FROM_EDIT", true)

                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().startActivity(intent)
                    }
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        })
    }


    /**
     * Switches the form between the demat fee field and the transfer fee field, each shown with
     * its own required-field rule, based on the flag passed in.
     */
    private fun manageViewBasedOnChecked(checked: Boolean) {
        if (checked) {
            AnimUtils.collapse(textFieldNameTransferFee?.parent as LinearLayout)
            AnimUtils.expand(etxtDematFee.parent as View)
            formValidator.addField(etxtDematFee as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            formValidator.removeField(textFieldNameTransferFee as MaterialEditText?)
        } else {
            AnimUtils.expand(textFieldNameTransferFee?.parent as LinearLayout)
            AnimUtils.collapse(etxtDematFee.parent as View)
            formValidator.addField(textFieldNameTransferFee as MaterialEditText?,
                    FormValidator.ValidationType.NON_EMPTY)
            formValidator.removeField(etxtDematFee as MaterialEditText)
        }
    }


    /**
     * Case-insensitive linear search for the type named "secondary"; if no type has that name, the
     * spinner keeps its current selection.
     */
    private fun selectSecondaryShareType() {
        val size = shareTypeArrayList.size
        for (i in 0 until size) {
            val shareType = shareTypeArrayList[i]
            if (shareType.shareTypeName.equals("secondary", ignoreCase = true)) {
                spShareType.setSelection(i)
                break
            }
        }
    }

    /**
     * Holds the list that backs the spinner adapter, so a spinner position indexes it directly in
     * the listener and in purchaseRecordFromForm.
     */
    var shareTypeArrayList: List<ShareType> = ArrayList()

    private fun setShareTypeArrayAdapter() {
        // Falls back to an empty list when the common view model has no state yet.
        shareTypeArrayList = commonViewModel.viewState.value?.shareList ?: arrayListOf()

        val adapter = SpinnerArrayAdapter(activity, shareTypeArrayList.toTypedArray(), R.color.light_grey)
        spShareType.adapter = adapter
    }


    /**
     * Maps the selected position to its shareTypeId; setViewByShareType then resolves the type
     * again through CommonViewModel.
     */
    var listener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            setViewByShareType(shareTypeArrayList[position].shareTypeId)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * The form is shown at once; the observers set up in initView then switch it to the loading or
     * error view as the share data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        showDataView()
    }


    /**
     * Each scheduled rate lookup waits this many milliseconds after the edit that scheduled it.
     */
    val delay: Long = 600 // ms to wait after the user stops typing
    internal var timer: Timer? = null

    /**
     * Three cases. A type named "secondary" shows the broker, transaction id, price and bill
     * containers, requires price, broker and demat fee, attaches rate listeners and returns before
     * the hiding code. Id 3 hides price and drops its rule. Any other type shows and requires
     * price. Both non-secondary cases then hide and clear broker number and transaction id, hide
     * demat fee and bill number, and drop their rules. For example, switching from secondary to
     * type 2 empties a typed broker number.
     */
    private fun setViewByShareType(shareTypeId: Int) {
        val shareType = commonViewModel.getShareType(shareTypeId)

        if (shareType != null && shareType.shareTypeName.equals("secondary", ignoreCase = true)) {
            llBNContainer.visibility = View.VISIBLE
            etxtBrokerNo.visibility = View.VISIBLE
            llTIDContainer.visibility = View.VISIBLE
            etxtTransactionID.visibility = View.VISIBLE
            (etxtPrice.parent as LinearLayout).visibility = View.VISIBLE
            (textFieldBillNo.parent as LinearLayout).visibility = View.VISIBLE
            formValidator.addField(etxtPrice as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            formValidator.addField(etxtBrokerNo as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            formValidator.addField(etxtDematFee as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            // Each listener checks the captured type's id rather than its name, so it only fetches
            // when the secondary type has id 1. It schedules a TimerTask that calls fetchRate with
            // the date, company, quantity and price, taking the edited field's value from the
            // listener's own text.
            etxtDate.addTextChangedListener(afterTextChanged = { text ->
                if (shareType?.shareTypeId == 1) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            viewModel.fetchRate(text.toString(),
                                    customAutoComplete.text.toString(),
                                    etxtQuantity.text.toString(),
                                    etxtPrice.text.toString())

                            // Cancels the timer held in the field once the task has run, which
                            // ends that timer's thread.
                            timer?.cancel()
                        }
                    }, delay)
                }
            })

            customAutoComplete.editText?.addTextChangedListener(afterTextChanged = { text ->
                if (shareType?.shareTypeId == 1) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            viewModel.fetchRate(etxtDate.text.toString(),
                                    text.toString(),
                                    etxtQuantity.text.toString(),
                                    etxtPrice.text.toString())

                            timer?.cancel()
                        }
                    }, delay)
                }
            })

            etxtQuantity.addTextChangedListener(afterTextChanged = { text ->
                if (shareType?.shareTypeId == 1) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            viewModel.fetchRate(etxtDate.text.toString(),
                                    customAutoComplete.text.toString(),
                                    text.toString(),
                                    etxtPrice.text.toString())

                            timer?.cancel()
                        }
                    }, delay)
                }
            })

            etxtPrice.addTextChangedListener(afterTextChanged = { text ->
                if (shareType?.shareTypeId == 1) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            viewModel.fetchRate(etxtDate.text.toString(),
                                    customAutoComplete.text.toString(),
                                    etxtQuantity.text.toString(),
                                    text.toString())

                            timer?.cancel()
                        }
                    }, delay)
                }
            })
            // Skips the hiding block below so the secondary fields stay visible and required.
            return
        } else if (shareType?.shareTypeId == 3) {
            formValidator.removeField(etxtPrice as MaterialEditText)
            (etxtPrice.parent as LinearLayout).visibility = View.GONE
        } else {
            formValidator.addField(etxtPrice as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
            (etxtPrice.parent as LinearLayout).visibility = View.VISIBLE
        }


        llBNContainer.visibility = View.GONE
        etxtBrokerNo.visibility = View.GONE
        etxtBrokerNo.setText("")
        llTIDContainer.visibility = View.GONE
        etxtTransactionID.visibility = View.GONE
        etxtTransactionID.setText("")

        (etxtDematFee.parent as LinearLayout).visibility = View.GONE
        (textFieldBillNo.parent as LinearLayout).visibility = View.GONE
        formValidator.removeField(etxtBrokerNo as MaterialEditText)
        formValidator.removeField(etxtDematFee as MaterialEditText)
    }


    /**
     * Fills the form from the record being edited. The spinner is matched to the record's type
     * name case-insensitively. The transaction id is set only when non-empty, and a null price
     * shows as 0.0. The rate is then fetched with the record's own company value rather than the
     * autocomplete text. Any exception is printed, and fields filled before it keep their values.
     */
    private fun setValuesInField() {
        try {
            purchaseRecord?.let {
                etxtDate.setText(it.transactionDate)

                val itemsCount = spShareType.adapter.count
                for (i in 0 until itemsCount) {
                    val item = spShareType.adapter.getItem(i) as ShareType
                    if (it.shareType.equals(item.shareTypeName, ignoreCase = true)) {
                        spShareType.setSelection(i)
                        break
                    }
                }

                // The empty-string prefix turns the broker id into text whatever its type.
                etxtBrokerNo.setText("" + it.brokerID)
                textFieldBillNo.setText(it.billNo)

                if (it.txnNo.isNotEmpty()) {
                    etxtTransactionID.setText(it.txnNo)
                }

                etxtQuantity.setText("" + it.purchasedQuantity)
                etxtPrice.setText("" + Utility.getFormattedDoubleWithoutRoundOff(it.price
                        ?: 0.0) + "")

                val dematFee = it.dematfee
                etxtDematFee.setText("" + Utility.getFormattedDoubleWithoutRoundOff(dematFee))

                viewModel.fetchRate(it.transactionDate, it.company,
                        it.purchasedQuantity.toString(), it.price.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val showHideBtnClickListener = View.OnClickListener {
    }

    /**
     * Runs field validation first, then the company check, and submits the form only when both
     * pass.
     */
    private val saveBtnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // && short-circuits, so when a validator fails the company check never runs in this
            // condition; the else branch reads isRemainingFieldsValid again so the company field
            // still gets its error mark.
            if (formValidator.areAllFieldsValidated() && isRemainingFieldsValid
                            ) {
                viewModel.submitClicked(purchaseRecordFromForm)
            } else {
                // marks the company field with its error state
                isRemainingFieldsValid
                Utility.showSnackBar(mLayoutDataView, getString(R.string.form_validation_message))
            }
        }
    }



    private val calendarClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            displayCalendar()
        }
    }

    /**
     * Opens the date picker with the current time as "max_date". In edit mode it also passes the
     * year, zero-based month and day parsed from the field, falling back to today when parsing
     * fails; in add mode no start date is passed. The "Date Picker" tag check stops a second
     * dialog when focus and click both fire.
     */
    fun displayCalendar() {
        Utility.hideKeyboard(activity)

        val datePickerFragment: DatePickerFragment = DatePickerFragment()
        datePickerFragment.setCallback(dateSetListener)
        val bundle: Bundle = Bundle()
        bundle.putLong("max_date", Calendar.getInstance().getTimeInMillis())

        if (purchaseRecord != null) {
            val calendar: Calendar = Calendar.getInstance()
            val date: Date? = DateUtility.getDateFromSimpleDateFormatString(etxtDate.text.toString())
            if (date != null) {
                calendar.setTime(date)
            }

            bundle.putInt("year", calendar.get(Calendar.YEAR))
            bundle.putInt("month", calendar.get(Calendar.MONTH))
            bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH))
        }
        // passing bundle to picker
        datePickerFragment.setArguments(bundle)
        val fragment = childFragmentManager.findFragmentByTag("Date Picker")
        if (fragment == null) {
            datePickerFragment.show(childFragmentManager, "Date Picker")
        }
    }

    /**
     * The picker's month is zero-based, so choosing March gives 2, and 2 + 1 = 3 goes to getDate.
     */
    private val dateSetListener: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val date: String = DatePickerFragment.getDate(year, month + 1, dayOfMonth)
        etxtDate.setText(date)
    }

    /**
     * Every read re-runs the check and may set an error on the autocomplete: EMPTY for no text,
     * WRONG_VALUE for text the autocomplete rejects. It returns true only when neither applies.
     */
    private val isRemainingFieldsValid: Boolean
        get() {
            var remainingFieldValid = false


            if (customAutoComplete.text.length == 0) {
                customAutoComplete.setError(EMPTY)
            } else if (!customAutoComplete.isEnteredTextValid(customAutoComplete.getText())) {
                customAutoComplete.setError(WRONG_VALUE)
            } else {
                remainingFieldValid = true
            }
            return remainingFieldValid
        }

    /**
     * Builds a fresh record on every read. The company is uppercased in the default locale, and
     * the share type comes from the spinner position. An empty transaction id becomes "" and an
     * empty price 0.0, as when the price field is hidden for id 3, while "12.5" becomes 12.5.
     * Quantity "100" becomes 100. Demat fee is set only when non-empty. If parsing throws, the
     * exception is printed and the record filled so far is still returned from the finally block.
     */
    private val purchaseRecordFromForm: PurchaseRecord
        get() {
            val purchaseRecord: PurchaseRecord = PurchaseRecord()
            try {
                try {
                    purchaseRecord.company = customAutoComplete.text.uppercase(Locale.getDefault())

                    purchaseRecord.transactionDate = etxtDate.text.toString()

                    val shareType = shareTypeArrayList[spShareType.selectedItemPosition]
                    purchaseRecord.shareTypeID = shareType.shareTypeId
                    purchaseRecord.shareType = shareType.shareTypeName
                    purchaseRecord.brokerID = etxtBrokerNo.text.toString()

                    if (etxtTransactionID.text.toString().isEmpty()) {
                        purchaseRecord.txnNo = ""
                    } else
                        purchaseRecord.txnNo = etxtTransactionID.text.toString()

                    if (etxtPrice.text.toString().isEmpty()) {
                        purchaseRecord.price = 0.0
                    } else
                        purchaseRecord.price = etxtPrice.text.toString().toDouble()

                    val qty = etxtQuantity.text.toString().toInt()
                    purchaseRecord.purchasedQuantity = qty

                    purchaseRecord.billNo = textFieldBillNo.text.toString()
                    if (etxtDematFee.text.toString().isNotEmpty()) {
                        purchaseRecord.dematfee = etxtDematFee.text.toString().toDouble()
                    }


                    // Copies the id of the record being edited, or 0 in add mode.
                    purchaseRecord.sharePurchaseId = this.purchaseRecord?.sharePurchaseId ?: 0

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                return purchaseRecord
            }
        }

    private fun callAddPurchaseApi() {
        Utility.showLoadingDialog(childFragmentManager, getString(R.string.saving_data))
        try {
            val purchaseRecord = purchaseRecordFromForm
            val purchaseObject = purchaseRecord.toJson()
            val dematFee = purchaseRecord.dematfee
            purchaseObject.put("DematFee", dematFee)
            if (etxtTransactionID.text.toString().isEmpty())
                purchaseObject.remove("TxnID")
            val objectParams = JSONObject()
            objectParams.put("objPurchaseRecord", purchaseObject)

            showLog("purchase params", objectParams.toString())
            api.post(Urls.ADD_PURCHASE_RECORD,
                    null,
                    objectParams,
                    object : Callback<Any> {
                        override fun onSuccess(mResult: Any?) {
                            if (isAdded) {
                                val addPurchaseResponse = GsonUtils.fromJson<AddPurchaseResponse>(mResult.toString(), AddPurchaseResponse::class.java)
                                appExecutors.mainThread().execute {
                                    Utility.hideLoadingDialog(childFragmentManager)
                                    Utility.showSnackBar(mLayoutDataView, addPurchaseResponse.responseMessage)
                                    if (addPurchaseResponse.responseCode == 1) {
                                        if (this@AddPurchaseRecordFragment.purchaseRecord != null && mDatabaseManager != null)
                                            mDatabaseManager!!.updatePurchaseRecord(addPurchaseResponse.objPurchase, null)

                                        val intent = Intent(context, PurchaseDetailActivity::class.java)
                                        intent.putExtra("PURCHASE_DETAIL", addPurchaseResponse.objPurchase)
                                        intent.putExtra("IS_REDIRECTED_FROM_EDIT", true);

                                        requireActivity().setResult(Activity.RESULT_OK, intent)
                                        requireActivity().startActivity(intent)

                                        requireActivity().finish()
                                    }
                                }
                            }
                        }

                        override fun onError(error: String) {
                            if (isAdded) {
                                appExecutors.mainThread().execute {
                                    Utility.hideLoadingDialog(childFragmentManager)
                                }
                                showMessageOnError()
                            }
                        }
                    })
        } catch (e: JSONException) {

            e.printStackTrace()
            if (isAdded) {
                Utility.showSnackBar(mLayoutDataView, getString(R.string.text_json_parse_error))
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun loadPurchaseRecordForm() {
        showLoading()

        showDataView()
    }

    /**
     * PURCHASE_RECORD is the intent key read in onCreate; EMPTY and WRONG_VALUE are the error
     * codes isRemainingFieldsValid passes to the company field's setError.
     */
    companion object {
        const val PURCHASE_RECORD = "PURCHASE_RECORD"
        const val IS_FROM_PLEDGE = "isFromPledge"
        const val SELECTED_USER = "SELECTED_USER"
        private const val EMPTY = 0
        private const val WRONG_VALUE = 1
        private const val NO_ERROR = 2
    }
}
