/*
 * Holds one Ad record as ten fields and lets Android pass it between components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor reads
 * them back in that same order, with the boolean carried as a single byte. CREATOR is the hook
 * Android's Parcelable machinery calls to run that constructor. After construction only the image
 * name and the two effective-time strings have setters; the other fields change only through
 * package-level access.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ad implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild Ad instances, and typed arrays of
     * them, from a Parcel.
     */
    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel in) {
            return new Ad(in);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
    int Id;
    String AdLink;
    String ImageName;
    int ImageTimeout;
    int RepeatDuration;
    String ExpiryDate;
    String PublishedOn;
    boolean IsPublished;
    String effectiveTimeStart;
    String effectiveTimeEnd;

    public Ad(int id, String adLink, String imageName, int imageTimeout, int repeatDuration, String expiryDate, String
            publishedOn, boolean isPublished, String effectiveTimeStart, String effectiveTimeEnd) {
        Id = id;
        AdLink = adLink;
        ImageName = imageName;
        ImageTimeout = imageTimeout;
        RepeatDuration = repeatDuration;
        ExpiryDate = expiryDate;
        PublishedOn = publishedOn;
        IsPublished = isPublished;
        this.effectiveTimeStart = effectiveTimeStart;
        this.effectiveTimeEnd = effectiveTimeEnd;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side but not the other shifts every later read.
     */
    protected Ad(Parcel in) {
        Id = in.readInt();
        AdLink = in.readString();
        ImageName = in.readString();
        ImageTimeout = in.readInt();
        RepeatDuration = in.readInt();
        ExpiryDate = in.readString();
        PublishedOn = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 byte written for IsPublished.
        IsPublished = in.readByte() != 0;
        effectiveTimeStart = in.readString();
        effectiveTimeEnd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(AdLink);
        dest.writeString(ImageName);
        dest.writeInt(ImageTimeout);
        dest.writeInt(RepeatDuration);
        dest.writeString(ExpiryDate);
        dest.writeString(PublishedOn);
        dest.writeByte((byte) (IsPublished ? 1 : 0));
        dest.writeString(effectiveTimeStart);
        dest.writeString(effectiveTimeEnd);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    public String getAdLink() {
        return AdLink;
    }

    public String getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }

    public String getEffectiveTimeStart() {
        return effectiveTimeStart;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public int getId() {
        return Id;
    }

    public String getImageName() {
        return ImageName;
    }

    public int getImageTimeout() {
        return ImageTimeout;
    }

    public String getPublishedOn() {
        return PublishedOn;
    }

    public int getRepeatDuration() {
        return RepeatDuration;
    }

    public boolean isPublished() {
        return IsPublished;
    }

    public void setEffectiveTimeEnd(String effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
    }

    public void setEffectiveTimeStart(String effectiveTimeStart) {
        this.effectiveTimeStart = effectiveTimeStart;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

}
