/*
 * When any share type item is selected, puts the activity's listener on the share type spinner,
 * replacing its current one; throws if that spinner is null.
 */
package com.pelvavia.sections.transactions

import android.view.View
import android.widget.AdapterView

class ShareTypeSpinnerListener(private val activity: AddSalesRecordActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        activity.spShareType!!.onItemSelectedListener = activity.listener
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

}
