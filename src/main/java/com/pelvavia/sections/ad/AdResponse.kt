/*
 * Holds one ad as Gson parses it from the server's JSON, and turns it into the app's Ad model.
 */
package com.pelvavia.sections.ad

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.Ad
import com.pelvavia.sections.news.domain.ImagePath

data class AdResponse(
    @SerializedName("adCode")
    val adCode: String? = "",
    @SerializedName("adImage")
    val adImage: String? = "",
    @SerializedName("adLink")
    val adLink: String? = "",
    @SerializedName("adSlotId")
    val adSlotId: Int? = 0,
    @SerializedName("advertId")
    val advertId: Int? = 0,
    @SerializedName("effectiveFromDate")
    val effectiveFromDate: String? = "",
    @SerializedName("effectiveFromTime")
    val effectiveFromTime: String? = "",
    @SerializedName("effectiveToDate")
    val effectiveToDate: String? = "",
    @SerializedName("effectiveToTime")
    val effectiveToTime: String? = "",
    @SerializedName("imageTimeOut")
    val imageTimeOut: String? = "",
    @SerializedName("repeatDuration")
    val repeatDuration: String? = "",
    @SerializedName("imagePaths")
    val imagePaths: ImagePath?
) {
    /**
     * Replaces nulls with 0 or empty strings and takes the og path as the image. It parses the
     * timeout and repeat strings as integers, so a non-numeric value such as the default empty
     * string throws NumberFormatException. The effective dates pass through unchanged, and the
     * boolean argument is always true.
     */
    fun toAd() = Ad(
        advertId ?: 0,
        adLink ?: "",
        imagePaths?.og ?: "",
        imageTimeOut?.toInt() ?: 0,
        repeatDuration?.toInt() ?: 0,
        effectiveToDate,
        effectiveFromDate,
        true,
        effectiveFromTime ?: "",
        effectiveToTime ?: ""
    )
}
