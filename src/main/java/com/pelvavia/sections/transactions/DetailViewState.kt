/*
 * Immutable state holding company and share lists, a page number, and loading, success and error
 * status.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.ShareType

/**
 * Defaults give the idle state: both lists empty, page 0, no error.
 */
data class DetailViewState(
    val isLoading: Boolean = false,
    val companyList: List<CompanyInfo> = emptyList(),
    val shareList: List<ShareType> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0,
    val isSuccess : Boolean = false
)
