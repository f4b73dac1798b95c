/*
 * Describes the full detail of a circular as Gson reads it, with each property keyed by the JSON
 * name in its annotation and given a default value.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin generates a no-argument constructor, so Gson can
 * start from the defaults and keep them for keys absent from the JSON. Properties typed Any
 * receive whatever JSON value appears, read by Gson as a map, list, string, Double or boolean.
 */
data class CircularDetail(
    @SerializedName("body") val body: String = "",
    @SerializedName("bodyEn") val bodyEn: Any = Any(),
    @SerializedName("bodyNp") val bodyNp: Any = Any(),
    @SerializedName("category") val category: String = "",
    @SerializedName("circularId") val circularId: Int = 0,
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("companyName") val companyName: String = "",
    @SerializedName("dateAD") val dateAD: String = "",
    @SerializedName("dateBS") val dateBS: String = "",
    @SerializedName("fetchType") val fetchType: Any = Any(),
    @SerializedName("fileName") val fileName: String = "",
    @SerializedName("filePath") val filePath: Any = Any(),
    @SerializedName("originalLink") val originalLink: String = "",
    @SerializedName("sn") val sn: Int = 0,
    @SerializedName("source") val source: String = "",
    @SerializedName("sourceEn") val sourceEn: Any = Any(),
    @SerializedName("sourceNp") val sourceNp: Any = Any(),
    @SerializedName("stockSymbol") val stockSymbol: Any = Any(),
    @SerializedName("subType") val subType: String = "",
    @SerializedName("summary") val summary: String = "",
    @SerializedName("summaryEn") val summaryEn: Any = Any(),
    @SerializedName("summaryNp") val summaryNp: Any = Any(),
    @SerializedName("title") val title: String = "",
    @SerializedName("titleEn") val titleEn: Any = Any(),
    @SerializedName("titleNp") val titleNp: Any = Any(),
    @SerializedName("type") val type: String = ""
)
