/*
 * Carries one event's fields between screens through a Parcel. writeToParcel writes id and then
 * the nine strings in a fixed order, and the Parcel constructor reads them back in that same
 * order, so the two lists must change together or every later field shifts by one. CREATOR is what
 * the platform calls to rebuild one Event or an array of them. The no-argument constructor leaves
 * every field at its default, for code that fills the public fields itself.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company event (old API): what, when (start/end date and time), where, by whom, with an image.
 * Passed to EventDetailActivity as a Parcelable and kept in tbl_events.
 */
public class Event implements Parcelable {
    public int id;
    public String title;
    public String desc;
    public String startDate;
    public String startTime;
    public String endDate;
    public String endTime;
    public String venue;
    public String imageUrl;
    public String organizer;

    public Event() {
    }

    protected Event(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endDate = in.readString();
        endTime = in.readString();
        venue = in.readString();
        imageUrl = in.readString();
        organizer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeString(venue);
        dest.writeString(imageUrl);
        dest.writeString(organizer);
    }

    @Override
    public int describeContents() {
        // 0, because no field is a file descriptor.
        return 0;
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
