/*
 * Holds one syllabus entry (id, title and content) and carries it between screens as a Parcel. The
 * capitalised field names are the keys Gson matches, so renaming a field would leave that value
 * null or 0 after parsing. writeToParcel and the Parcel constructor must keep the same order: the
 * int first, then the title, then the content.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One syllabus entry of a training ("Syllabus" in GetTrainingDetail), filled by Gson from the
 * field names.
 */
public class TrainingSyllabus implements Parcelable {
    private int SyllabusId;
    private String Title;
    private String Content;

    protected TrainingSyllabus(Parcel in) {
        this.SyllabusId = in.readInt();
        this.Title = in.readString();
        this.Content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SyllabusId);
        dest.writeString(this.Title);
        dest.writeString(this.Content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrainingSyllabus> CREATOR = new Parcelable.Creator<TrainingSyllabus>() {
        @Override
        public TrainingSyllabus createFromParcel(Parcel in) {
            return new TrainingSyllabus(in);
        }

        @Override
        public TrainingSyllabus[] newArray(int size) {
            return new TrainingSyllabus[size];
        }
    };

    /**
     * Returns SyllabusId under the name getId.
     */
    public int getId() {
        return SyllabusId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
