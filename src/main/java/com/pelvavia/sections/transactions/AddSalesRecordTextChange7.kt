/*
 * Clears the tax field, asks the view model for a base rate using the company text and the chosen
 * holding period, then fetches the capital gain tax again.
 */
package com.pelvavia.sections.transactions

internal class AddSalesRecordTextChange7(private val activity: AddSalesRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.etxtCapitalGainTax.setText("")
        activity.viewModel.fetchBaseRate(
            activity.textFieldCompany.text.toString(),
            activity.spHoldingPeriod.selectedItem.toString()
        )
        activity.fetchCapitalGainTax()
    }
}
