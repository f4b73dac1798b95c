/*
 * Reads an email-check reply: a required success flag and an optional message.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class CheckEmailResponse (
    @SerializedName("dbMessage")
    val dbMessage: String?,
    @SerializedName("isDbSuccess")
    val isDbSuccess: Boolean
)
