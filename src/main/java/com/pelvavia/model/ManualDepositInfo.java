/*
 * Holds a deposit account id, bank name and account number, which Gson fills from JSON and which
 * can be passed through an Android Parcel.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManualDepositInfo implements Parcelable{

    @SerializedName("AccountID")
    public int accountID;

    @SerializedName("BankName")
    public String bankName;

    /**
     * Kept as a long, so a missing key reads as 0, and the number is written to and read from the
     * Parcel with writeLong and readLong.
     */
    @SerializedName("AccountNo")
    public long accountNo;

    public ManualDepositInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, an int, then a string, then a long, must match the reads in the
        // Parcel constructor exactly. Changing one side alone makes the other read the wrong
        // bytes.
        dest.writeInt(this.accountID);
        dest.writeString(this.bankName);
        dest.writeLong(this.accountNo);
    }

    protected ManualDepositInfo(Parcel in) {
        this.accountID = in.readInt();
        this.bankName = in.readString();
        this.accountNo = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It must stay public,
     * static and named exactly CREATOR to be found.
     */
    public static final Parcelable.Creator<ManualDepositInfo> CREATOR = new Parcelable.Creator<ManualDepositInfo>() {
        @Override
        public ManualDepositInfo createFromParcel(Parcel source) {
            return new ManualDepositInfo(source);
        }

        @Override
        public ManualDepositInfo[] newArray(int size) {
            return new ManualDepositInfo[size];
        }
    };
}
