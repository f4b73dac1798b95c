/*
 * Parcelable holder for a signed-in user's token, identity, contact details and remember-me
 * choice. Gson maps the EmailAddress, PhoneNo and UserID JSON keys onto email, phone and id; the
 * other fields use their own names. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because CREATOR rebuilds the object from that byte sequence.
 */
package com.pelvavia.sections.login.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoggedInUser implements Parcelable {
    public String authToken;
    /**
     * The constructor does not set this field, so it starts false unless assigned afterwards or
     * restored from a parcel.
     */
    public boolean isFirstLogin;
    public String userName;

    @SerializedName("EmailAddress")
    public String email;


    @SerializedName("PhoneNo")
    public String phone;

    @SerializedName("UserID")
    public String id;

    public String fullName;

    public Boolean isRememberMeEnabled;

    public LoggedInUser(String authToken, String userName, String email, String phone, String id, String fullName,Boolean isRememberMeEnabled){
        this.authToken = authToken;
        this.userName = userName;
        this.email = email;
        this.phone = phone;
        this.id = id;
        this.fullName = fullName;
        this.isRememberMeEnabled = isRememberMeEnabled;
    }

    protected LoggedInUser(Parcel in) {
        authToken = in.readString();
        // The flag is written as 1 or 0, and any non-zero byte reads back as true.
        isFirstLogin = in.readByte() != 0;
        userName = in.readString();
        email = in.readString();
        phone = in.readString();
        id = in.readString();
        fullName = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpIsRememberMeEnabled = in.readByte();
        isRememberMeEnabled = tmpIsRememberMeEnabled == 0 ? null : tmpIsRememberMeEnabled == 1;
    }

    public static final Creator<LoggedInUser> CREATOR = new Creator<LoggedInUser>() {
        @Override
        public LoggedInUser createFromParcel(Parcel in) {
            return new LoggedInUser(in);
        }

        @Override
        public LoggedInUser[] newArray(int size) {
            return new LoggedInUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(authToken);
        parcel.writeByte((byte) (isFirstLogin ? 1 : 0));
        parcel.writeString(userName);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(id);
        parcel.writeString(fullName);
        // Example: Boolean.FALSE writes 2, which the reader maps to false because 2 is not 1; null
        // writes 0 and reads back as null.
        parcel.writeByte((byte) (isRememberMeEnabled == null ? 0 : isRememberMeEnabled ? 1 : 2));
    }
}
