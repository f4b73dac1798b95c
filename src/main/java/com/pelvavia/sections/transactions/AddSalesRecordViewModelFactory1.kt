/*
 * Supplies the activity's default ViewModelProvider.Factory, which is read each time this is
 * invoked rather than stored when the object is built.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AddSalesRecordViewModelFactory1(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
