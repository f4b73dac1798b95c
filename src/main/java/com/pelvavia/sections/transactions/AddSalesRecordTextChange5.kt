/*
 * Clears the capital gain tax field, then asks the activity to fetch a new value.
 */
package com.pelvavia.sections.transactions

internal class AddSalesRecordTextChange5(private val activity: AddSalesRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.etxtCapitalGainTax.setText("")
        activity.fetchCapitalGainTax()
    }
}
