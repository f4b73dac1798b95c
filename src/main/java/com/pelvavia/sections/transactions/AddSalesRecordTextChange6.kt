/*
 * Clears the capital gain tax field, then asks the activity to set it again through
 * setCapitalGainTax.
 */
package com.pelvavia.sections.transactions

internal class AddSalesRecordTextChange6(private val activity: AddSalesRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.etxtCapitalGainTax.setText("")
        activity.setCapitalGainTax()
    }
}
