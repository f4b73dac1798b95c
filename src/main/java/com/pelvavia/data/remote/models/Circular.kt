/*
 * Holds a circular parsed by Gson under the JSON names given, and converts it to the domain
 * Announcement with empty strings for absent optional fields.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.announcement.domain.Announcement

data class Circular(
    @SerializedName("dateAD")
    val date: String?,
    @SerializedName("circularId") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("summary") val summary: String?,
    @SerializedName("body") val description: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("fileName") val fileName: String?
)


/**
 * Arguments are positional, so their order must match Announcement's constructor parameters.
 */
fun Circular.toAnnouncement(): Announcement {
    return Announcement(
        this.id,
        this.title,
        this.date ?: "",
        this.summary ?: "",
        this.description ?: "",
        this.source ?: "",
        this.fileName ?: ""
    )
}
