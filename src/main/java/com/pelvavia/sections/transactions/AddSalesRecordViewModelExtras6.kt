/*
 * Returns the given producer's CreationExtras if one was passed, and falls back to the activity's
 * default view model creation extras when it is null.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AddSalesRecordViewModelExtras6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
