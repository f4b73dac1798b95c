/*
 * A trainer's profile and contact details, passed between Android components as a Parcelable. It
 * has no public constructor or setters, so values come either from reflective JSON filling or from
 * the protected parcel constructor. All eight fields travel in the parcel, and the constructor
 * must read them in the order writeToParcel writes them.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainingTrainer implements Parcelable {
    private String CompanyName;
    private String Description;
    private String Designation;
    private String Email;
    private String ImageName;
    private String Name;
    private String PhoneNumber;
    private int TrainerId;

    public String getCompanyName() {
        return CompanyName;
    }

    public String getDescription() {
        return Description;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getEmail() {
        return Email;
    }

    public String getImageName() {
        return ImageName;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public int getTrainerId() {
        return TrainerId;
    }

//PARCELABLE CODE
    protected TrainingTrainer(Parcel in) {
        // The order is the id, then name, email, phone, description, image name, company and
        // designation. It must match writeToParcel exactly, because a Parcel is read by position
        // alone.
        this.TrainerId = in.readInt();
        this.Name = in.readString();
        this.Email = in.readString();
        this.PhoneNumber = in.readString();
        this.Description = in.readString();
        this.ImageName = in.readString();
        this.CompanyName = in.readString();
        this.Designation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout read back in the constructor. Any added
        // field goes in both places at the same position.
        dest.writeInt(this.TrainerId);
        dest.writeString(Name);
        dest.writeString(this.Email);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.Description);
        dest.writeString(this.ImageName);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Designation);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a trainer, and newArray to size arrays when
     * unparcelling lists.
     */
    public static final Parcelable.Creator<TrainingTrainer> CREATOR = new Parcelable.Creator<TrainingTrainer>() {
        @Override
        public TrainingTrainer createFromParcel(Parcel in) {
            return new TrainingTrainer(in);
        }

        @Override
        public TrainingTrainer[] newArray(int size) {
            return new TrainingTrainer[size];
        }
    };
}
