/*
 * A testimonial video exposed through the IVideo interface and passed between components as a
 * Parcelable. Its only constructor reads from a Parcel. The parcel layout is the id followed by
 * title and URL.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvavia.interfaces.IVideo;

public class TrainingTestimonials implements IVideo, Parcelable {

    private String VideoTitle;
    private int VideoId;
    private String VideoUrl;

    /**
     * The reads mirror writeToParcel: id first, then title and URL. Changing one side without the
     * other misassigns the two strings.
     */
    protected TrainingTestimonials(Parcel in) {
        this.VideoId = in.readInt();
        this.VideoTitle = in.readString();
        this.VideoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.VideoId);
        dest.writeString(this.VideoTitle);
        dest.writeString(this.VideoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrainingTestimonials> CREATOR = new Parcelable.Creator<TrainingTestimonials>() {
        @Override
        public TrainingTestimonials createFromParcel(Parcel in) {
            return new TrainingTestimonials(in);
        }

        @Override
        public TrainingTestimonials[] newArray(int size) {
            return new TrainingTestimonials[size];
        }
    };

    /**
     * IVideo's accessors map directly onto the stored fields. getTitle returns VideoTitle and
     * getId returns VideoId.
     */
    @Override
    public String getVideoUrl() {
        return VideoUrl;
    }

    @Override
    public String getTitle() {
        return VideoTitle;
    }

    @Override
    public int getId() {
        return VideoId;
    }

}
