/*
 * UI state for the company graph: a loading flag, nullable graph entries, an optional server
 * error, and whether initial graph data has loaded.
 */
package com.pelvavia.sections.company_detail.summary

import com.cysaza.mpchartmodule.graphInterface.GraphDataModel
import com.pelvavia.common.utils.error.ServerError

data class CompanyGraphViewState(
    val isLoading: Boolean = false,
    val data: List<GraphDataModel?> = emptyList(),
    val error: ServerError? = null,
    val graphInitDataLoaded: Boolean = false
)
