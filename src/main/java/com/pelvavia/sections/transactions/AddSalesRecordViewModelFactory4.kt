/*
 * Returns the activity's default ViewModelProvider.Factory, which is looked up again on every
 * invocation instead of being cached at construction.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AddSalesRecordViewModelFactory4(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
