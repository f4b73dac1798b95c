/*
 * Request body for a commission-rate lookup; blank defaults let callers fill in only some fields.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only amount has an explicit key; the other keys are taken from the property names.
 */
data class CommissionRateRequest(
    @SerializedName("amount")
    val amount: Double = 0.0,
    val companyId: String = "",
    val billDate: String = "",
    val holdingPeriod: String = "ST"
)
