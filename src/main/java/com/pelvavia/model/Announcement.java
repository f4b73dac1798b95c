/*
 * Announcement model filled by Gson from the JSON keys named in its SerializedName annotations,
 * and passed between Android components as a Parcel.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Announcement implements Parcelable {

    @SerializedName("ID")
    public int id;

    @SerializedName("CompanyCode")
    public String companyCode;

    @SerializedName("Source")
    public String source;

    @SerializedName("SourceLogo")
    public String sourceLogo;

    @SerializedName("ImageName")
    public String imageUrl;

    @SerializedName("Date")
    public String date;

    @SerializedName("Title")
    public String title;

    @SerializedName("WebLink")
    public String webLink;

    @SerializedName("Description")
    public String description;


    /**
     * No-arg constructor used by Gson and by CREATOR, which then sets each field.
     */
    public Announcement() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in an order unlike their declaration: title, description, imageUrl,
        // date, id, then the rest. createFromParcel must read them in exactly this order, or
        // values shift into the wrong fields.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(date);
        dest.writeInt(id);
        dest.writeString(companyCode);
        dest.writeString(source);
        dest.writeString(sourceLogo);
        dest.writeString(webLink);
    }

    /**
     * Rebuilds an Announcement by reading the parcel in the same order writeToParcel wrote it.
     */
    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {

        @Override
        public Announcement createFromParcel(Parcel source) {
            Announcement mAnnouncement = new Announcement();
            mAnnouncement.title = source.readString();
            mAnnouncement.description = source.readString();
            mAnnouncement.imageUrl = source.readString();
            mAnnouncement.date = source.readString();
            mAnnouncement.id = source.readInt();
            mAnnouncement.companyCode = source.readString();
            mAnnouncement.source = source.readString();
            mAnnouncement.sourceLogo = source.readString();
            mAnnouncement.webLink = source.readString();
            return mAnnouncement;
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };

}
