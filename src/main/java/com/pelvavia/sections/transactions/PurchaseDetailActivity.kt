/*
 * Shows one purchase record, lets the user edit or delete it, and reports changes back to
 * whichever screen opened it. onCreate reads the record's id and share type from the launch intent
 * and asks PurchaseDetailViewModel to load the full detail. Three LiveData observers then drive
 * the screen: the share-type list from CommonViewModel, the loaded detail, and the delete
 * request's progress. setValuesInField is called from both the list observer and the detail
 * observer, because the share-type name can only be resolved once both have arrived. Edits go
 * through AddPurchaseRecordActivity, and a successful edit or delete sets a result so the caller
 * can refresh.
 */
package com.pelvavia.sections.transactions

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.AddPurchaseRecordActivity
import com.pelvavia.dialogs.ConfirmationDialogFragment
import com.pelvavia.dialogs.SimpleDialogFragment
import com.pelvavia.model.ShareType
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.utility.Constants
import com.pelvavia.utility.Utility
import com.pelvavia.view.FontIcon
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class PurchaseDetailActivity : Hilt_PurchaseDetailActivity() {
    lateinit var mToolbar: Toolbar
    lateinit var txtToolbarTitle: TextView
    lateinit var txtCompanyName: TextView
    lateinit var txtBrokerCommission: TextView
    lateinit var txtCertificateId: TextView
    lateinit var txtDematFee: TextView
    lateinit var txtBillNo: TextView
    lateinit var txtPrice: TextView
    lateinit var txtAmount: TextView
    lateinit var txtTotalCost: TextView
    lateinit var txtTotalCostHeader: TextView
    lateinit var txtSharePrice: TextView
    lateinit var txtSebonCommission: TextView
    lateinit var txtQuantity: TextView
    lateinit var txtPurchaseDate: TextView
    lateinit var txtBrokerNo: TextView
    lateinit var txtShareType: TextView
    lateinit var txtShareQty: TextView
    lateinit var txtTransationId: TextView
    lateinit var fontIconEdit: FontIcon
    lateinit var llCommissionWrapper: LinearLayout
    /**
     * Comes from the launch intent's record, and is 0 when no record was passed; it is reused for
     * every fetch, refresh and delete.
     */
    var id: Int = 0
    /**
     * Raw share type of the record, or empty when none was passed; an empty value leaves the row
     * visibility from the layout untouched.
     */
    var shareType: String = ""
    private val viewModel: CommonViewModel by viewModels()
    private val detailViewModel: PurchaseDetailViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_detail)
        val purchaseRecord = intent.getParcelableExtra<PurchaseRecord>(PURCHASE_RECORD)
        // Missing extras are not rejected: an id of 0 and an empty type are still sent to
        // fetchData.
        id = purchaseRecord?.sharePurchaseId ?: 0
        shareType = purchaseRecord?.shareType ?: ""
        val isRedirectedFromEdit = intent.getBooleanExtra("IS_REDIRECTED_FROM_EDIT", false)
        // Set up front so the caller receives RESULT_OK even if the user only presses back after
        // arriving from the edit screen.
        if (isRedirectedFromEdit) {
            setResult(RESULT_OK)
        }
        detailViewModel.fetchData(id, shareType)
        // init must bind the lateinit views before any observer callback below touches them, or
        // accessing one would throw.
        init()
        viewModel.viewState.observe(this) {
            // The spinner shows only while nothing has been loaded yet, and an empty list after
            // loading is treated as a failure.
            if (it.isLoading && it.shareList.isEmpty()) {
                showLoading()
            } else if (it.shareList.isEmpty()) {
                showErrorLoading(
                    getString(R.string.error_server),
                    getString(R.string.text_try_again), R.drawable.ic_network_error
                )
            } else {
                displayViewsBasedOnShareType()
                // Re-applies the current detail (if it has already arrived) so the share-type
                // name, which needs this list, gets filled in.
                setValuesInField(detailViewModel.detailViewState.value?.detail)
            }
        }
        detailViewModel.viewState.observe(this) {
            if (it.isLoading) {
                // Only shows a dialog when none tagged loading_dialog exists, so repeated loading
                // emissions don't stack dialogs.
                if (supportFragmentManager.findFragmentByTag("loading_dialog") == null) {
                    Utility.showLoadingDialog(
                        supportFragmentManager,
                        "Sending delete request"
                    )
                }
            } else if (it.error != null) {
                Utility.hideLoadingDialog(supportFragmentManager)
                showSnackBarOnError(getString(R.string.error_server))
            } else if (!it.isLoading && it.isSuccess) {
                Utility.hideLoadingDialog(supportFragmentManager)
                runOnUiThread {
                    Toast.makeText(
                        applicationContext,
                        "Purchase record deleted successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The deleted result code tells the caller the record is gone, not merely
                    // changed.
                    setResult(Constants.RESULT_CODE_DELETED)
                    finish()
                }
            } else if (!it.isLoading && !it.isSuccess && it.isError) {
                Utility.hideLoadingDialog(supportFragmentManager)
                Utility.showSnackBar(
                    mLayoutDataView,
                    "Unable to delete purchase record.please try again"
                )
            } else {
                Utility.hideLoadingDialog(supportFragmentManager)
            }
        }
        // The emitted value can be null; it is ignored until a real state arrives.
        detailViewModel.detailViewState.observe(this) { viewState -> val it = viewState ?: return@observe
            if (it.isLoading) {
                showLoading()
            } else if (it.error != null) {
                showErrorLoading(getString(R.string.error_server),
                    getString(R.string.try_again),R.drawable.ic_network_error)
            } else if (it.detail != null) {
                setValuesInField(it.detail)
                showDataView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Records a screen view named after the toolbar title each time the screen comes to the
        // foreground.
        tracker.setScreenName(geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun init() {
        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setCustomToolbarTitle(mToolbar, getString(R.string.purchase_detail), "")
        initView()
        txtCompanyName = findViewById(R.id.txtCompanyName)
        txtBrokerCommission = findViewById(R.id.txtBrokerCommission)
        txtCertificateId = findViewById(R.id.txtCertificateId)
        txtDematFee = findViewById(R.id.txtDematFee)
        txtBillNo = findViewById(R.id.txtBillNo)
        txtPrice = findViewById(R.id.txtPrice)
        txtSharePrice = findViewById(R.id.txtSharePrice)
        txtSebonCommission = findViewById(R.id.txtSebonCommission)
        txtPurchaseDate = findViewById(R.id.txtDate)
        txtTotalCost = findViewById(R.id.txtTotalCost)
        txtTotalCostHeader = findViewById(R.id.txt_total_cost)
        txtBrokerNo = findViewById(R.id.txtBrokerNo)
        txtShareType = findViewById(R.id.txtShareType)
        txtShareQty = findViewById(R.id.txt_share_quantity)
        txtTransationId = findViewById(R.id.txtTransationId)
        txtQuantity = findViewById(R.id.txtQuantity)
        txtAmount = findViewById(R.id.txtAmount)
        llCommissionWrapper = findViewById(R.id.llCommissionWrapper)
    }

    /**
     * Only the value "secondary" (any case) shows the transaction id, broker number, bill number
     * and commission rows; any other non-empty type hides them. Each field's parent is cast to
     * LinearLayout, so these rows must stay wrapped in one.
     */
    fun displayViewsBasedOnShareType(){

        if (shareType.isNotEmpty()) {
            if (shareType.lowercase(Locale.getDefault()).equals("secondary", ignoreCase = true)) {
                (txtTransationId.parent as LinearLayout).visibility = View.VISIBLE
                (txtBrokerNo.parent as LinearLayout).visibility = View.VISIBLE
                (txtBillNo.parent as LinearLayout).visibility = View.VISIBLE
                llCommissionWrapper.visibility = View.VISIBLE
            }else{
                (txtBrokerNo.parent as LinearLayout).visibility = View.GONE
                (txtTransationId.parent as LinearLayout).visibility = View.GONE
                (txtBillNo.parent as LinearLayout).visibility = View.GONE
                llCommissionWrapper.visibility = View.GONE
            }
        }
    }

    /**
     * Sends the currently loaded detail (null if it hasn't loaded) under the literal key
     * PURCHASE_RECORD, not this class's constant of the same name, whose value is PURCHASE_DETAIL;
     * the outcome returns through onActivityResult with REQUEST_CODE.
     */
    fun editPurchaseRecord() {
        val i = Intent(this, AddPurchaseRecordActivity::class.java)
        i.putExtra("PURCHASE_RECORD", detailViewModel.detailViewState.value?.detail)
        startActivityForResult(i, REQUEST_CODE)
    }

        /**
         * Shows a simple informational dialog whose title and text come from the non-editable
         * strings, passed as fragment arguments.
         */
        fun showDialogBox() {
            val fragment = SimpleDialogFragment()
            val bundle = Bundle()
            bundle.putString("TITLE_KEY",
                getString(R.string.non_editable_dialog_title)
            )
            bundle.putString(
                "DISPLAY_TEXT_KEY",
                getString(R.string.non_editable_dialog_message)
            )
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, "QuickInfoDialog")
        }


    private fun setValuesInField(purchaseRecord: PurchaseRecord?) {

        // Called from two observers in either order, so a detail that hasn't arrived yet is
        // skipped rather than rendered.
        if (purchaseRecord == null) {
            return
        }
        txtCompanyName.setText(purchaseRecord.companyName)
        txtBrokerCommission.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.brokerCommision)
        // A certificate id of 0 is shown as "-".
        if (purchaseRecord.CID != 0L) {
            txtCertificateId.text = String.format("%d", purchaseRecord.CID)
        } else {
            txtCertificateId.text = "-"
        }

        txtBillNo.text = purchaseRecord.billNo
        txtDematFee.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.dematfee)
        Log.v("isDmat",""+purchaseRecord.isDmat)

        txtPrice.text = Utility.getFormatteedRupeesWithoutRoundOff(purchaseRecord.price)
        txtQuantity.text = Utility.getFormatteedRupeesWithoutRoundOff(purchaseRecord.purchasedQuantity.toDouble())

        // Amount is price times quantity; for example, 250.0 × 10 gives 2500.0 before formatting.
        txtAmount.text = Utility.getFormatteedRupeesWithoutRoundOff(purchaseRecord.price * purchaseRecord.purchasedQuantity)
        txtSharePrice.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.price)
        // The header and the total-cost row both show actualBuyPrice, not the amount computed
        // above.
        txtTotalCostHeader.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.actualBuyPrice)
        txtTotalCost.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.actualBuyPrice)
        txtSebonCommission.text = RS + Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.sebonCommision)
        txtPurchaseDate.text = purchaseRecord.transactionDate
        txtBrokerNo.text = String.format("%s", purchaseRecord.brokerID)
        val listShare: List<ShareType> = viewModel.viewState.value?.shareList ?: emptyList()
        // Uses the first share type whose id matches; if the list is empty or nothing matches, the
        // text keeps its earlier value.
        for (shareType in listShare) {
            if (shareType.shareTypeId == purchaseRecord.shareTypeID) {
                txtShareType.text = shareType.shareTypeName
                break
            }
        }
        txtShareQty.text = String.format("%d", purchaseRecord.purchasedQuantity)
        if (purchaseRecord.txnNo.isNotEmpty()) {
            txtTransationId.text = purchaseRecord.txnNo
        } else {
            txtTransationId.text = "-"
        }
        // Re-applied after every fill so row visibility always matches the share type.
        displayViewsBasedOnShareType()
    }
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the record after it was edited
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            detailViewModel.refreshData(id, shareType)
            // Passes the change on so the screen that opened this one can reload as well.
            setResult(RESULT_OK)
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reloads with the id and share type captured in onCreate; the new intent's extras are not
        // read.
        detailViewModel.refreshData(id, shareType)
        setResult(RESULT_OK)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_purchase_sales_detail, menu)
        val itemEdit = menu.findItem(R.id.menuItemEdit)
        val itemDelete = menu.findItem(R.id.menuItemDelete)
        itemEdit.setVisible(true)
        itemDelete.setVisible(true)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This local id shadows the activity's record id, so the delete handler below uses
        // this.id.
        val id = item.itemId
        when (id) {
            R.id.menuItemEdit ->
                editPurchaseRecord()

            R.id.menuItemDelete -> {
                val fragment = ConfirmationDialogFragment()
                fragment.setTitle("Delete Confirmation")
                fragment.setMessage("Are you sure you want to delete this record?")
                fragment.setYesButtonClickListener(View.OnClickListener {
                    // Only the confirmation's yes button triggers the delete; progress and the
                    // result arrive through the detailViewModel.viewState observer.
                    detailViewModel.deleteItem(this.id,shareType)
                    fragment.dismiss()
                })
                fragment.show(supportFragmentManager, "ConfirmationDialogFragment")
            }

            android.R.id.home -> {
                finish()
            }

            else -> {}
        }
        // Every item, including those handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Intent extra key under which callers pass the PurchaseRecord to open.
         */
        const val PURCHASE_RECORD: String = "PURCHASE_DETAIL"
        private const val REQUEST_CODE = 1003
        /**
         * Currency prefix placed before formatted amounts.
         */
        const val RS: String = "Rs. "
    }
}
