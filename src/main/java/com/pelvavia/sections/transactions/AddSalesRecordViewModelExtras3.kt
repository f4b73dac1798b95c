/*
 * Supplies CreationExtras for a view model, using the producer's result when a producer is given
 * and otherwise the activity's default extras.
 */
package com.pelvavia.sections.transactions

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AddSalesRecordViewModelExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
