/*
 * Holds one announcement record, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * write and read all eleven fields in the same order, because a Parcel carries no field names.
 */
package com.pelvavia.sections.announcement.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Announcement implements Parcelable {

    @SerializedName("ID")
    public int id;
    @SerializedName("Date")
    public String date;
    @SerializedName("CompanyCode")
    public String companyCode;
    @SerializedName("ImageName")
    public String imageUrl;
    @SerializedName("Source")
    public String source;
    @SerializedName("Title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("Description")
    public String description;
    @SerializedName("SourceLogo")
    public String sourceLogo;
    @SerializedName("WebLink")
    public String webLink;
    @SerializedName("PdfName")
    public String pdf;

    /**
     * The no-arg constructor lets Gson create the object before it sets the fields.
     */
    public Announcement() {
    }

    /**
     * Leaves companyCode, imageUrl, sourceLogo and webLink null. The parameter order differs from
     * the field order, with title second and pdfName last.
     */
    public Announcement(int id, String title, String date, String summary, String description, String source, String pdfName) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.summary = summary;
        this.description = description;
        this.source = source;
        this.pdf = pdfName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, then title, date, companyCode,
     * imageUrl, source, summary, description, sourceLogo, webLink, pdf. Reordering either side
     * shifts every later value into the wrong field.
     */
    protected Announcement(Parcel in) {
        id = in.readInt();
        title = in.readString();
        date = in.readString();
        companyCode = in.readString();
        imageUrl = in.readString();
        source = in.readString();
        summary = in.readString();
        description = in.readString();
        sourceLogo = in.readString();
        webLink = in.readString();
        pdf = in.readString();
    }

    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(companyCode);
        dest.writeString(imageUrl);
        dest.writeString(source);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(sourceLogo);
        dest.writeString(webLink);
        dest.writeString(pdf);
    }
}
