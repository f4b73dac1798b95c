/*
 * Holds a VAT percentage that Gson reads from the VATPercent key and Android passes as a one-int
 * Parcelable; it starts at 13 for an object made through the no-argument constructor and keeps
 * that value when the key is absent.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VatPercent implements Parcelable {
    @SerializedName("VATPercent")
    int vatPercent = 13;

    public VatPercent() {
    }

    protected VatPercent(Parcel in) {
        vatPercent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vatPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VatPercent> CREATOR = new Parcelable.Creator<VatPercent>() {
        @Override
        public VatPercent createFromParcel(Parcel in) {
            return new VatPercent(in);
        }

        @Override
        public VatPercent[] newArray(int size) {
            return new VatPercent[size];
        }
    };
}
