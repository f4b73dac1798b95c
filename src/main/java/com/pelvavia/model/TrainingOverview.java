/*
 * The full overview of one training, passed between Android components as a Parcelable. It has no
 * public constructor or setters, so values arrive either by reflective JSON filling or through the
 * protected parcel constructor. The parcel carries all twelve fields. The read order in the
 * constructor must match the write order in writeToParcel.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainingOverview implements Parcelable {
    private String AboutCourse;
    private String SessionPerDay;
    private String Timings;
    private String TotalSessionDuration;
    private String TrainingFee;
    private String TrainingName;
    private String UpcomingSession;
    private String TargetGroup;
    private String Requirements;
    private int TrainingId;

    public String getAboutCourse() {
        return AboutCourse;
    }

    public String getSessionPerDay() {
        return SessionPerDay;
    }

    public String getTimings() {
        return Timings;
    }

    public String getTotalSessionDuration() {
        return TotalSessionDuration;
    }

    public String getTrainingFee() {
        return TrainingFee;
    }

    public int getTrainingId() {
        return TrainingId;
    }

    public String getTrainingName() {
        return TrainingName;
    }

    public String getUpcomingSession() {
        return UpcomingSession;
    }

    public String getRequirements() {
        return Requirements;
    }

    public String getTargetGroup() {
        return TargetGroup;
    }

    public String getTrainingObjective() {
        return TrainingObjective;
    }

    public String getTrainerImagePath() {
        return TrainerImagePath;
    }

    /**
     * These two fields are declared after the getters, but they are still part of the parcel. They
     * are the last two values read and written.
     */
    private String TrainingObjective;
    private String TrainerImagePath;

    //PARCELABLE CODE
    protected TrainingOverview(Parcel in) {
        // This is the only constructor, used by CREATOR. Values are read back by position, in the
        // same order writeToParcel writes them: id first, then the eleven strings.
        this.TrainingId = in.readInt();
        this.TrainingName = in.readString();
        this.AboutCourse = in.readString();
        this.UpcomingSession = in.readString();
        this.TotalSessionDuration = in.readString();
        this.Timings = in.readString();
        this.SessionPerDay = in.readString();
        this.TrainingFee = in.readString();
        this.Requirements = in.readString();
        this.TargetGroup = in.readString();
        this.TrainingObjective = in.readString();
        this.TrainerImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the parcel constructor at the same position. If it
        // is not, every value after it is read into the wrong field.
        dest.writeInt(this.TrainingId);
        dest.writeString(TrainingName);
        dest.writeString(this.AboutCourse);
        dest.writeString(this.UpcomingSession);
        dest.writeString(this.TotalSessionDuration);
        dest.writeString(this.Timings);
        dest.writeString(this.SessionPerDay);
        dest.writeString(this.TrainingFee);
        dest.writeString(this.Requirements);
        dest.writeString(this.TargetGroup);
        dest.writeString(this.TrainingObjective);
        dest.writeString(this.TrainerImagePath);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild overviews from a Parcel and to allocate typed arrays when
     * unparcelling lists.
     */
    public static final Parcelable.Creator<TrainingOverview> CREATOR = new Parcelable.Creator<TrainingOverview>() {
        @Override
        public TrainingOverview createFromParcel(Parcel in) {
            return new TrainingOverview(in);
        }

        @Override
        public TrainingOverview[] newArray(int size) {
            return new TrainingOverview[size];
        }
    };
}
