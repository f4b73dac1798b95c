/*
 * Shows one sale record: it takes the record from the launching intent, loads its full detail by
 * id through the detail view model, and fills the screen from that detail. Two observers on the
 * detail view model drive the screen. One switches between the loading, error and data views while
 * the record loads. The other follows the delete request and finishes the screen with
 * RESULT_CODE_DELETED when it succeeds. Edit opens AddSalesRecordActivity for a result, and a
 * RESULT_OK reply reloads the record and passes RESULT_OK back to this screen's caller.
 */
package com.pelvavia.sections.transactions

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.dialogs.ConfirmationDialogFragment
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.utility.Constants
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Utility
import com.pelvavia.view.ColouredTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SalesDetailActivity : Hilt_SalesDetailActivity() {
    private val detailViewModel: SalesDetailViewModel by viewModels()
    private val viewModel : CommonViewModel by viewModels()

    /**
     * Sale id taken from the intent's record in onCreate. Reloads after an edit or a new intent
     * use it, and so does delete. It stays 0 when the intent carries no record.
     */
    var id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_detail)
        val salesRecord = intent?.getParcelableExtra<SalesRecord>(SALES_RECORD)
        id = salesRecord?.shareSalesId ?: 0

        // Sets RESULT_OK at once when the screen is opened from the edit flow, so the caller sees
        // a change even if the user only presses back.
        if (intent.getBooleanExtra("IS_REDIRECTED_FROM_EDIT", false)){
            setResult(RESULT_OK)
        }

        // A missing record still starts a fetch, with id 0.
        detailViewModel.fetchData(salesRecord?.shareSalesId ?: 0)

        // Must run before any observer can deliver a state, because setValuesInViews writes to the
        // lateinit view fields and would throw UninitializedPropertyAccessException if they were
        // unbound.
        initViews()

        // Branch order matters: loading wins over error, and error wins over data. A state with
        // none of the three leaves the screen as it is.
        detailViewModel.detailViewState.observe(this, Observer { state ->
            if (state.isLoading) {
                showLoading()
            } else if (state.error != null) {
                showErrorLoading(
                    getString(R.string.error_server),
                    getString(R.string.try_again),
                    R.drawable.ic_network_error
                )
            } else if (state.detail != null) {
                setValuesInViews(state.detail)
                showDataView()
            }
        })
        // The share-type list can arrive after the detail; the label is filled again once it does.
        viewModel.viewState.observe(this) { detailViewModel.detailViewState.value?.detail?.let { setValuesInViews(it) } }

        // Tracks the delete request, which is separate from the detail load above.
        detailViewModel.viewState.observe(this, Observer { state ->
            if (state.isLoading) {
                // The tag check stops repeated loading states from stacking a second dialog, as
                // long as the dialog is shown under that tag.
                if (supportFragmentManager.findFragmentByTag(
                        "loading_dialog"
                    ) == null
                ) {
                    Utility.showLoadingDialog(supportFragmentManager, "Sending delete request")
                }
            } else if (state.error != null) {
                Utility.hideLoadingDialog(supportFragmentManager)
                showSnackBarOnError(getString(R.string.error_server))
            } else if (state.isLoading == false && state.isSuccess == true) {
                Utility.hideLoadingDialog(supportFragmentManager)
                runOnUiThread {
                    Toast.makeText(
                        applicationContext,
                        "Sales record deleted successfully!",
                        Toast.LENGTH_SHORT
                    ).show()

                    // This result code tells the caller the record was removed, unlike RESULT_OK,
                    // which this screen uses for edits.
                    setResult(Constants.RESULT_CODE_DELETED)
                    finish()
                }
            } else if (state.isLoading == false && state.isSuccess == false && state.isError) {
                Utility.hideLoadingDialog(supportFragmentManager)

                Utility.showSnackBar(mLayoutDataView, "Unable to delete sales record.please try again")
            } else {
                Utility.hideLoadingDialog(supportFragmentManager)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        tracker.setScreenName("Sales Detail")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    lateinit var txtCompanyName: TextView
    lateinit var txtQuantity: TextView
    lateinit var txtAmount: TextView
    lateinit var txtNetSharePrice: TextView
    lateinit var txtSharePrice: TextView
    lateinit var txtProfit: ColouredTextView
    lateinit var txtLock: TextView
    lateinit var txtDate: TextView
    lateinit var txtTransationId: TextView
    lateinit var txtBrokerNo: TextView
    lateinit var txtPrice: TextView
    lateinit var txtShareType: TextView
    lateinit var txtIsDemat: TextView
    lateinit var txtCertificateId: TextView


    lateinit var txtSebonCommission: TextView
    lateinit var txtBrokerCommission: TextView
    lateinit var txtDematFee: TextView
    lateinit var txtCapitalGain: TextView
    lateinit var txtCapitalGainTax: TextView
    lateinit var txtNetProceeds: TextView
    lateinit var txtBasePrice: TextView
    lateinit var txtBillNo: TextView
    lateinit var txtQty: TextView

    fun initViews() {
        txtCompanyName = findViewById(R.id.txtCompanyName)
        txtQuantity = findViewById(R.id.txtQuantity)
        txtAmount = findViewById(R.id.txtAmount)
        txtNetSharePrice = findViewById(R.id.txtNetSharePrice)
        txtSharePrice = findViewById(R.id.txtSharePrice)
        txtProfit = findViewById(R.id.txtProfit)
        txtLock = findViewById(R.id.txtLock)
        txtDate = findViewById(R.id.txtDate)
        txtTransationId = findViewById(R.id.txtTransationId)
        txtBrokerNo = findViewById(R.id.txtBrokerNo)
        txtPrice = findViewById(R.id.txtPrice)
        txtShareType = findViewById(R.id.txtShareType)
        txtIsDemat = findViewById(R.id.txtIsDemat)
        txtCertificateId = findViewById(R.id.txtCertificateId)


        txtSebonCommission = findViewById(R.id.txtSebonCommission)
        txtBrokerCommission = findViewById(R.id.txtBrokerCommission)
        txtDematFee = findViewById(R.id.txtDematFee)
        txtCapitalGain = findViewById(R.id.txtCapitalGain)
        txtCapitalGainTax = findViewById(R.id.txtCapitalGainTax)
        txtNetProceeds = findViewById(R.id.txtNetProceeds)
        txtBasePrice = findViewById(R.id.txtBasePrice)
        txtBillNo = findViewById(R.id.txtBillNo)
        txtQty = findViewById(R.id.txtQty)

        setCustomToolbarTitle(findViewById<Toolbar>(R.id.toolbar), getString(R.string.sells_detail),"")

        // The base-class view setup runs only after every field and the toolbar are bound.
        super.initView()
    }

    /**
     * Can run twice for one record: once when the detail arrives and again when the share-type
     * list arrives. Every field is therefore overwritten, never appended.
     */
    fun setValuesInViews(salesRecord: SalesRecord) {
        txtCompanyName.setText(salesRecord?.companyName)
        // A net proceeds value of exactly 0.0 shows "-" here, while txtNetProceeds below still
        // shows the formatted zero.
        if (salesRecord.netProceeds == 0.0)
            txtNetSharePrice.text = "-"
        else
        txtNetSharePrice.text = "Rs. " + Utility.getFormatedNumberWithoutRoundOff(salesRecord.netProceeds)
        // Amount is sell price times quantity. For example, 250.0 × 40 gives 10000.0 before
        // formatting.
        txtAmount.text = "Rs. " + Utility.getFormatedNumberWithoutRoundOff(salesRecord.sellPrice * salesRecord.quantity)
        txtProfit.setFontIconStatus(false)
        // The font icon is turned off first. A profit of exactly 0.0 shows "-" instead of an
        // amount and a percentage.
        if(salesRecord.profitAmount  == 0.0) {
            txtProfit.text = "-"
        } else {
            txtProfit.setAmount(salesRecord.profitAmount)
            txtProfit.setPercentageValue(salesRecord.profitPercent.toDouble())
        }

        txtDate.text =
            DateUtility.getAsOfDate(DateUtility.getDateFromClientString(salesRecord.transactionDate))
        // An empty transaction number shows "-".
        txtTransationId.text = (if (salesRecord.txnNo.length>0 ) salesRecord.txnNo.toString() else "-" )
        txtBrokerNo.text = salesRecord.brokerID
        txtPrice.text = "Rs. " + Utility.getFormatedNumberWithoutRoundOff(salesRecord.sellPrice)
        txtSharePrice.setText("Rs. " + Utility.getFormatedNumberWithoutRoundOff(salesRecord.sellPrice))
        txtBasePrice.text = "Rs. " + Utility.getFormatedNumberWithoutRoundOff(salesRecord.basePrice)


        val shareType = viewModel.getShareType(salesRecord.shareTypeID)
        // If the share type is not found, for instance because the list has not loaded yet, the
        // label keeps its earlier text until the share-type observer calls this method again.
        if (shareType != null) txtShareType.text = shareType.shareTypeName

        txtSebonCommission.text = "Rs. "+Utility.getFormatedNumberWithoutRoundOff(salesRecord.sebonCommision)
        txtBrokerCommission.text = "Rs. "+Utility.getFormatedNumberWithoutRoundOff(salesRecord.brokerCommision)
        txtCapitalGain.text = "Rs. "+Utility.getFormatedNumberWithoutRoundOff(salesRecord.capitalGain)
        txtDematFee.text = "Rs. "+Utility.getFormatedNumberWithoutRoundOff(salesRecord.dematfee)
        // Unlike the other money fields, capital gain tax has no "Rs. " prefix.
        txtCapitalGainTax.text = ""+Utility.getFormatedNumberWithoutRoundOff(salesRecord.capitalGainTax)
        txtNetProceeds.text = "Rs. "+Utility.getFormatedNumberWithoutRoundOff(salesRecord.netProceeds)
        txtIsDemat.text = (if (salesRecord.isDmat) "Yes" else "No")
        // An empty bill number shows "-". A null one is assigned as it is.
        txtBillNo.text = (if (salesRecord?.billNo != null && salesRecord?.billNo!!.isEmpty()) "-" else salesRecord?.billNo)
        txtQty.text = ""+salesRecord.quantity
        txtQuantity.text = ""+salesRecord.quantity
    }

    fun editSalesRecord() {
        val intent = Intent(this, AddSalesRecordActivity::class.java)
        // Passes the currently loaded detail rather than the intent's original record, so an edit
        // starts from the fetched values. It is null if nothing has loaded yet.
        intent.putExtra(SALES_RECORD, detailViewModel.detailViewState.value?.detail)
        startActivityForResult(intent, REQUEST_CODE)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to the edit request reloads by the stored id and passes the
        // change on to this screen's caller.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            detailViewModel.fetchData(id)
            setResult(RESULT_OK)
        }
    }

    /**
     * Ignores the new intent's extras. It reloads the stored id and reports RESULT_OK to the
     * caller.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        detailViewModel.fetchData(id)
        setResult(RESULT_OK)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_purchase_sales_detail, menu);
        val itemEdit = menu.findItem(R.id.menuItemEdit)
        menu.findItem(R.id.menuItemDelete)
        // Only the edit item is forced visible. The delete item keeps whatever visibility the menu
        // resource gives it.
        itemEdit.isVisible = true
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        when (item.itemId) {
            // Handled items still fall through to the super call below.
            android.R.id.home -> finish()
            R.id.menuItemEdit -> editSalesRecord()
            R.id.menuItemDelete -> {
                val confirmationDialog = ConfirmationDialogFragment()
                confirmationDialog.setTitle("Delete Confirmation")
                confirmationDialog.setMessage("Are you sure you want to delete this record?")
                // The delete runs only when the user confirms with Yes. It uses the stored id, and
                // its progress arrives through the detailViewModel.viewState observer in onCreate.
                confirmationDialog.setYesButtonClickListener(View.OnClickListener {
                    detailViewModel.deleteItem(id)

                    confirmationDialog.dismiss()
                })

                confirmationDialog.show(supportFragmentManager, "ConfirmationDialogFragment")
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * This key is used both to read the incoming record and to pass the loaded detail to
         * AddSalesRecordActivity.
         */
        const val SALES_RECORD = "SALES_RECORD"
        const val SELECTED_USER = "SELECTED_USER"
        /**
         * Lets onActivityResult pick out the reply from the edit screen.
         */
        private const val REQUEST_CODE = 1001
    }
}
