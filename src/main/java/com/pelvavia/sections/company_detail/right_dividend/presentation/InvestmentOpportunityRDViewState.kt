/*
 * Holds one snapshot of the right-dividend list screen: the load flag, loaded rows, last server
 * error and page number.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.investmentopportunities.domain.DividentRights

data class InvestmentOpportunityRDViewState(
    val isLoading:Boolean=false,
    val listItems:List<DividentRights> = emptyList(),
    val error:ServerError?=null,
    val pageNo:Int = 0
)
