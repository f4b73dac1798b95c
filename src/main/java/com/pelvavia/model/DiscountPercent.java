/*
 * Carries a single whole-number discount percentage, which Gson reads from the `DiscountPercent`
 * key and Android passes between components as a one-int Parcel. The only constructor is the
 * protected Parcel one, so the field starts at the initializer's 0 only when it is not
 * overwritten.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DiscountPercent implements Parcelable {
    /**
     * Android calls this factory to rebuild an instance from the single int written by
     * `writeToParcel`.
     */
    public static final Creator<DiscountPercent> CREATOR = new Creator<DiscountPercent>() {
        @Override
        public DiscountPercent createFromParcel(Parcel in) {
            return new DiscountPercent(in);
        }

        @Override
        public DiscountPercent[] newArray(int size) {
            return new DiscountPercent[size];
        }
    };
    @SerializedName("DiscountPercent")
    int discountPercent = 0;

    /**
     * Reads the one int that `writeToParcel` writes; adding a field means adding a matching read
     * and write in the same order.
     */
    protected DiscountPercent(Parcel in) {
        discountPercent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discountPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }
}
