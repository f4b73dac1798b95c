/*
 * Callback the adapter calls with the company whose row was tapped.
 */
package com.pelvavia.sections.todaysshareprice.presentation.adapter

import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

interface ClickListener {
    fun onCLick(companyIndex: CompanyIndex)
}
