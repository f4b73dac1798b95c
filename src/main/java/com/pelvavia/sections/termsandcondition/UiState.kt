/*
 * Holds a screen's view flags: loading, failure with a message and numeric code, success, and
 * optional loaded text.
 */
package com.pelvavia.sections.termsandcondition

data class UiState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val errorMsg: String = "",
    val isSuccess: Boolean = false,
    val data:String?=null,
    val errorCode:Int=0
)
