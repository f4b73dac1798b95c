/*
 * Clears the capital gain tax field, then asks the activity to fetch it again.
 */
package com.pelvavia.sections.transactions

internal class AddSalesRecordTextChange8(private val activity: AddSalesRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.etxtCapitalGainTax.setText("")
        activity.fetchCapitalGainTax()
    }
}
