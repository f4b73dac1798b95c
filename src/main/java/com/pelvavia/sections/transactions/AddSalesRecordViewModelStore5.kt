/*
 * Returns the activity's own ViewModelStore whenever invoked, which ties the resulting view models
 * to that activity.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AddSalesRecordViewModelStore5(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
