/*
 * Supplies the activity's ViewModelStore on each call, so view models obtained through it belong
 * to that activity.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AddSalesRecordViewModelStore2(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
