/*
 * News item filled by Gson from the annotated keys, with text, image, category, source and link
 * fields. writeToParcel and the protected Parcel constructor let it travel between Android
 * components.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class News implements Parcelable {
    @SerializedName("NewsID")
    public int newsId;
    @SerializedName("NewsTitle")
    public String title;
    @SerializedName("Image")
    public String image;
    @SerializedName("NewsShortDescription")
    public String shortDescription;
    @SerializedName("NewsDescription")
    public String description;
    @SerializedName("UploadedDate")
    public String uploadedDate;
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("CategoryID")
    public int categoryId;
    @SerializedName("CategoryName")
    public String categoryName;
    @SerializedName("UploadedDateString")
    public String uploadedDateString;
    @SerializedName("Source")
    public String source;
    @SerializedName("SourceLogo")
    public String sourceLogo;
    @SerializedName("WebLink")
    public String webLink;
    @SerializedName("Summary")
    public String summary;
    @SerializedName("ImageName")
    public String imageUrl;
    @SerializedName("PdfName")
    public String pdf;

    /**
     * Used by Gson, which sets the fields directly.
     */
    public News() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with News(Parcel), so adding or reordering a field here
        // needs the same change there.
        dest.writeInt(this.newsId);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.shortDescription);
        dest.writeString(this.description);
        dest.writeString(this.uploadedDate);
        // isActive travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.uploadedDateString);
        dest.writeString(this.source);
        dest.writeString(this.sourceLogo);
        dest.writeString(this.webLink);
        dest.writeString(this.summary);
        dest.writeString(this.imageUrl);
        dest.writeString(this.pdf);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    protected News(Parcel in) {
        this.newsId = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.shortDescription = in.readString();
        this.description = in.readString();
        this.uploadedDate = in.readString();
        this.isActive = in.readByte() != 0;
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.uploadedDateString = in.readString();
        this.source = in.readString();
        this.sourceLogo = in.readString();
        this.webLink = in.readString();
        this.summary = in.readString();
        this.imageUrl = in.readString();
        this.pdf = in.readString();
    }

    /**
     * Android uses this to rebuild News objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
