/*
 * Describes a listed broker that Gson fills from JSON, can be passed through an Android Parcel,
 * and can be searched and sorted by firm name. Equality and hashing both ignore the case of the
 * firm name, while sorting trims the name and compares it with case kept. All three methods read
 * firmName without a null check, so they require it to be non-null.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class ListedBrokerInfo implements SearchableModel, Parcelable, Comparable<ListedBrokerInfo> {
    @SerializedName("BrokerID")
    public int brokerId;

    @SerializedName("FirmName")
    public String firmName;

    @SerializedName("Code")
    public String code;

    @SerializedName("TelNo")
    public String telNo;

    @SerializedName("Address")
    public String address;

    @SerializedName("Remarks")
    public String remarks;

    @SerializedName("IsActive")
    public boolean isActive;

    public ListedBrokerInfo() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A field added or moved in one
     * method must change in the other at the same position, or every later value shifts.
     */
    protected ListedBrokerInfo(Parcel in) {
        brokerId = in.readInt();
        firmName = in.readString();
        code = in.readString();
        telNo = in.readString();
        address = in.readString();
        remarks = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isActive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brokerId);
        dest.writeString(firmName);
        dest.writeString(code);
        dest.writeString(telNo);
        dest.writeString(address);
        dest.writeString(remarks);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<String> getSearchableStrings() {
        List<String> strings = new ArrayList<>();
        strings.add(firmName);
        return strings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        ListedBrokerInfo other = (ListedBrokerInfo) o;
        // Lowercasing before equalsIgnoreCase makes "ABC Securities" equal to "abc securities".
        // Surrounding spaces still count, so " abc" does not equal "abc".
        return firmName.toLowerCase().equalsIgnoreCase(other.firmName.toLowerCase());
    }

    @Override
    public int compareTo(ListedBrokerInfo that) {
        // Trims both names and then uses String's natural order, which is case-sensitive.
        // Uppercase letters sort before lowercase, so "Zeta" comes before "alpha".
        return firmName.trim().compareTo(that.firmName.trim());
    }


    public static final Parcelable.Creator<ListedBrokerInfo> CREATOR = new Parcelable.Creator<ListedBrokerInfo>() {
        @Override
        public ListedBrokerInfo createFromParcel(Parcel source) {
            return new ListedBrokerInfo(source);
        }

        @Override
        public ListedBrokerInfo[] newArray(int size) {
            return new ListedBrokerInfo[size];
        }
    };

    @Override
    public int hashCode() {
        // Builds the same 31-based polynomial as String.hashCode but over the lowercased name, so
        // names that equals treats as the same get the same hash. For example "AB" lowercases to
        // "ab", giving 97 then 31*97+98 = 3105.
        String lower = firmName.toLowerCase();
        int h = 0;
        for (int i = 0; i < lower.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(lower.charAt(i)));
        }
        return h;
    }
}
