/*
 * Describes one broker for the user. Gson fills BrokerInfoID, BrokerNo, BrokerName, IsAssociated
 * and Type, and the object also carries local state: a system type and selection and
 * system-association flags. It travels between Android components as a Parcelable, in the field
 * order shared by writeToParcel and the Parcel constructor. The broker name is its only search
 * string.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Broker information of the users
 */
public class BrokerInfo implements SearchableModel, Parcelable {
    public static final Creator<BrokerInfo> CREATOR = new Creator<BrokerInfo>() {
        @Override
        public BrokerInfo createFromParcel(Parcel in) {
            return new BrokerInfo(in);
        }

        @Override
        public BrokerInfo[] newArray(int size) {
            return new BrokerInfo[size];
        }
    };
    public String phoneNumber;

    /**
     * Starts true for every new instance, including those Gson builds through the no-argument
     * constructor, unless the JSON has a key named isSystemAssociated.
     */
    public boolean isSystemAssociated = true;

    @SerializedName("BrokerInfoID")
    public int brokerInfoId;

    // server provides it as BrokerNo
    @SerializedName("BrokerNo")
    public String brokerId;

    @SerializedName("BrokerName")
    public String brokerName;


    @SerializedName("IsAssociated")
    public boolean isAssociated;

    @SerializedName("Type")
    public String type;

    public SystemType systemType;
    public boolean isSelected = false;

    public BrokerInfo() {

    }

    /**
     * Must read in the same order writeToParcel writes; the last two bytes are isSelected and then
     * isSystemAssociated, so swapping them would swap the flags.
     */
    protected BrokerInfo(Parcel in) {
        brokerInfoId = in.readInt();
        brokerId = in.readString();
        brokerName = in.readString();
        isAssociated = in.readByte() != 0;
        type = in.readString();
        // readValue and writeValue carry a type tag with the value, so a null systemType is
        // written and read back as null.
        systemType = (SystemType) in.readValue(SystemType.class.getClassLoader());
        isSelected = in.readByte() != 0;
        isSystemAssociated = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brokerInfoId);
        dest.writeString(brokerId);
        dest.writeString(brokerName);
        dest.writeByte((byte) (isAssociated ? 1 : 0));
        dest.writeString(type);
        dest.writeValue(systemType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isSystemAssociated ? 1 : 0));
    }

    @Override
    public List<String> getSearchableStrings() {
        // Builds a fresh one-element list on every call; a null brokerName gives a list that holds
        // null.
        List<String> list = new ArrayList<>();
        list.add(brokerName);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
