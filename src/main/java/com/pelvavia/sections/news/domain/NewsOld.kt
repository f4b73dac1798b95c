/*
 * News item model that Gson fills from the JSON keys named by @SerializedName, and that can be
 * passed between Android components as a Parcelable. The secondary constructor and writeToParcel
 * form a pair: one writes each field in a fixed sequence and the other reads them back in that
 * same sequence. Because of this, the two must always change together.
 */
package com.pelvavia.sections.news.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsOld(
    @SerializedName("NewsID") val newsId: Int = 0,
    @SerializedName("NewsTitle") val title: String,
    @SerializedName("NewsShortDescription") val shortDescription: String,
    @SerializedName("NewsDescription") val description: String,
    @SerializedName("UploadedDate") val uploadedDate: String,
    @SerializedName("CategoryID") val categoryId: Int = 0,
    @SerializedName("CategoryName") val categoryName: String,
    @SerializedName("Source") val source: String,
    @SerializedName("SourceLogo") val sourceLogo: String = "",
    @SerializedName("WebLink") val webLink: String = "",
    @SerializedName("Summary") val summary: String? = "",
    @SerializedName("ImageName") val imageName: String,
    val imageUrl: String,
    @SerializedName("PdfName") val pdf: String,
    val isBookmarked : Boolean,
    @SerializedName("companies") val companies: List<String> = emptyList(),
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel wrote them. Summary is the only string read
     * without !!, since it is the one nullable field, and a null in any other string makes this
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(newsId)
        parcel.writeString(title)
        parcel.writeString(shortDescription)
        parcel.writeString(description)
        parcel.writeString(uploadedDate)
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(source)
        parcel.writeString(sourceLogo)
        parcel.writeString(webLink)
        parcel.writeString(summary)
        parcel.writeString(imageName)
        parcel.writeString(imageUrl)
        parcel.writeString(pdf)
        // The Boolean is stored as an int: true writes 1, and the reader turns any nonzero value
        // back into true.
        parcel.writeInt(if (isBookmarked) 1 else 0)
        parcel.writeStringList(companies)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a field named CREATOR to rebuild instances, and newArray returns an array
     * of the given size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<NewsOld> {
        override fun createFromParcel(parcel: Parcel): NewsOld {
            return NewsOld(parcel)
        }

        override fun newArray(size: Int): Array<NewsOld?> {
            return arrayOfNulls(size)
        }
    }
}
