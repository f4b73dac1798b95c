/*
 * RecyclerView holder for one sector row. It caches four TextViews when it is created. bind() then
 * fills them from a SectorSummary, formatting turnover and volume with
 * getFormattedNumberWithoutRoundOff and showing transactions through toString().
 */
package com.pelvavia.sections.nepse_summary.presentation.viewholder

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.utils.getFormattedNumberWithoutRoundOff
import com.pelvavia.sections.nepse_summary.domain.SectorSummary

class SectorWiseViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val txtSector: TextView
    private val txtTurnover: TextView
    private val txtVolume: TextView
    private val txtTransactions: TextView
 /**
  * The lookups run once per holder, so each rebind only sets text and does not search the view
  * tree again.
  */
 init {
     txtSector = view.findViewById(R.id.txtSector)
     txtTurnover = view.findViewById(R.id.txtTurnover)
     txtVolume = view.findViewById(R.id.txtVolume)
     txtTransactions = view.findViewById(R.id.txtTransactions)
 }
    fun bind(item: SectorSummary){
        // Logs each bound sector name at debug level.
        Log.d("SECTOR BIIND", "SECTOR: ${item.sectorName}")
        txtSector.text = item.sectorName
        txtTurnover.text = getFormattedNumberWithoutRoundOff(item.turnover)
        txtVolume.text = getFormattedNumberWithoutRoundOff(item.volume)
        txtTransactions.text = item.transactions.toString()
    }

}
