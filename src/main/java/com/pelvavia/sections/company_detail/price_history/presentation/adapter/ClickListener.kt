/*
 * Callback for a tap on one company index row, receiving that row.
 */
package com.pelvavia.sections.company_detail.price_history.presentation.adapter

import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

interface ClickListener {
    fun onCLick(companyIndex: CompanyIndex)
}
