/*
 * Commission rates and fees parsed from JSON.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses, and absent
 * keys stay 0.0. Only dpFee is nullable, so a JSON null there reaches callers as null.
 */
data class CommissionRateResponse(
    @SerializedName("brokerCommRate")
    val brokerCommRate: Double = 0.0,
    @SerializedName("dpFee")
    val dpFee: Double? = 0.0,
    @SerializedName("indCgtRate")
    val indCgtRate: Double = 0.0,
    @SerializedName("instCgtRate")
    val instCgtRate: Double = 0.0,
    @SerializedName("minBrokerCommRate")
    val minBrokerCommRate: Double = 0.0,
    @SerializedName("nameTransferFee")
    val nameTransferFee: Double = 0.0,
    @SerializedName("sebonCommRate")
    val sebonCommRate: Double = 0.0
)
