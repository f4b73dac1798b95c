/*
 * Extends Client with session and account details for the signed-in user, and can be passed
 * through an Android Parcel. The parent's fields go first in the Parcel and this class's fields
 * follow in a fixed order that the Parcel constructor reads back. isExpired compares the calendar
 * day of the expiry time from Client with today.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class LoggedInUser extends Client implements Parcelable {

    /**
     * These fields are filled only through setters or the Parcel constructor, and none carries a
     * SerializedName.
     */
    private String authToken;

    private String userName;

    private String encryptedPass;

    private int pendingClients;

    private int approvedClients;

    private boolean isPinEnabled;

    private boolean isPasswordSet;

    private boolean isFirstLogin;

    private boolean isDeleted;

    private String userSubscriptionType;

    private String userType;

    /**
     * Both calendars are set to midnight in the device's default time zone, so only the day
     * matters. The account counts as expired on the expiry day itself: an expiry at 15:00 checked
     * at 09:00 that same day gives two equal midnights and returns true.
     */
    public boolean isExpired(){

        Calendar today=Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY,0);
        today.set(Calendar.MINUTE,0);
        today.set(Calendar.SECOND,0);
        today.set(Calendar.MILLISECOND,0);


        Calendar calExpiry=Calendar.getInstance();
        // getExpiryDate comes from Client and is read as epoch milliseconds. A value of 0 sets the
        // expiry day to the epoch date, which makes isExpired return true.
        calExpiry.setTimeInMillis(getExpiryDate());
        calExpiry.set(Calendar.HOUR_OF_DAY,0);
        calExpiry.set(Calendar.MINUTE,0);
        calExpiry.set(Calendar.SECOND,0);
        calExpiry.set(Calendar.MILLISECOND,0);

        return (today.getTimeInMillis() >= calExpiry.getTimeInMillis()) ;
    }


    public int getApprovedClients() {
        return approvedClients;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEncryptedPass() {
        return encryptedPass;
    }

    public boolean getIsPasswordSet() {
        return isPasswordSet;
    }

    public int getPendingClients() {
        return pendingClients;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSubscriptionType() {
        return userSubscriptionType;
    }

    /**
     * This overrides Client's accessor and reads this class's own userType field, so a value
     * stored through the parent's field is not what this getter returns.
     */
    @Override
    public String getUserType() {
        return userType;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public boolean isPinEnabled() {
        return isPinEnabled;
    }

    public void setApprovedClients(int approvedClients) {
        this.approvedClients = approvedClients;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setEncryptedPass(String encryptedPass) {
        this.encryptedPass = encryptedPass;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setIsPasswordSet(boolean isPassordSer) {
        this.isPasswordSet = isPassordSer;
    }

    public void setIsPinEnabled(boolean isPinEnabled) {
        this.isPinEnabled = isPinEnabled;
    }

    public void setPendingClients(int pendingClients) {
        this.pendingClients = pendingClients;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSubscriptionType(String userSubscriptionType) {
        this.userSubscriptionType = userSubscriptionType;
    }

    @Override
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public LoggedInUser() {

    }

    public LoggedInUser(String id, String fullName) {
        super(id, fullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoggedInUser> CREATOR = new Creator<LoggedInUser>() {
        @Override
        public LoggedInUser createFromParcel(Parcel source) {
            return new LoggedInUser(source);
        }

        @Override
        public LoggedInUser[] newArray(int size) {
            return new LoggedInUser[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its own fields first. The lines below must keep the exact order the
        // Parcel constructor reads: userType, authToken, encryptedPass, the two counts, the four
        // flags, then userSubscriptionType and userName.
        super.writeToParcel(dest, flags);
        dest.writeString(this.userType);
        dest.writeString(this.authToken);
        dest.writeString(this.encryptedPass);
        dest.writeInt(this.approvedClients);
        dest.writeInt(this.pendingClients);
        // Each boolean is written as one byte, 1 or 0, read back as nonzero for true.
        dest.writeByte(this.isPinEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPasswordSet ? (byte) 1 : (byte) 0);
        dest.writeString(this.userSubscriptionType);
        dest.writeString(this.userName);
    }

    protected LoggedInUser(Parcel in) {
        // Client must consume exactly what its writeToParcel wrote, or every read below starts at
        // the wrong place.
        super(in);
        this.userType = in.readString();
        this.authToken = in.readString();
        this.encryptedPass = in.readString();
        this.approvedClients = in.readInt();
        this.pendingClients = in.readInt();
        this.isPinEnabled = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isFirstLogin = in.readByte() != 0;
        this.isPasswordSet = in.readByte() != 0;
        this.userSubscriptionType = in.readString();
        this.userName = in.readString();
    }
}
