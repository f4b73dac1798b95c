/*
 * Carries a demat charge that may be absent, which Gson reads from `DmatValue` and Android passes
 * between components as a Parcelable.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DmatFee implements Parcelable {

    public static final Creator<DmatFee> CREATOR = new Creator<DmatFee>() {
        @Override
        public DmatFee createFromParcel(Parcel in) {
            return new DmatFee(in);
        }

        @Override
        public DmatFee[] newArray(int size) {
            return new DmatFee[size];
        }
    };
    /**
     * A boxed Double is used so that a missing value stays null instead of becoming 0.0.
     */
    @SerializedName("DmatValue")
    Double dmatValue;

    public DmatFee() {
    }

    protected DmatFee(Parcel in) {
        // A flag byte of 0 means null, and the double is read only when the flag is not 0; this
        // mirrors the write order in `writeToParcel`.
        dmatValue = in.readByte() == 0 ? null : in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no null double, so a presence byte goes first: 0 for null, or 1 followed by
        // the value, for example 1 and then 150.0.
        if (dmatValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(dmatValue);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getDmatValue() {
        return dmatValue;
    }

    public void setDmatValue(Double dmatValue) {
        this.dmatValue = dmatValue;
    }
}
