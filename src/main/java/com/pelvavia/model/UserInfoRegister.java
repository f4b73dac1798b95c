/*
 * Holds a user's registration profile (identity, contact details, subscription and account flags)
 * and lets Android carry it between components as a Parcelable. writeToParcel flattens fourteen
 * strings, then three flags as single bytes, then AddedOn. The Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order, so the two must always change together. Two
 * other constructors build instances directly: the long one sets most fields from arguments, and
 * the empty one leaves field defaults for setter-based filling. Date of birth and phone number
 * each have two getter/setter pairs that share one field.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoRegister implements Parcelable {
    /**
     * Parcel reads are positional, so this sequence must mirror writeToParcel one-to-one; reading
     * one value out of step shifts every value after it into the wrong field.
     */
    protected UserInfoRegister(Parcel in) {
        IsPinEnabled = false;
        IsMaster = true;
        UserId = in.readString();
        UserType = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        CompanyName = in.readString();
        ContactName = in.readString();
        Email = in.readString();
        Gender = in.readString();
        DateOfBirth = in.readString();
        Country = in.readString();
        PhoneNumber = in.readString();
        UserName = in.readString();
        SubscriptionType = in.readString();
        password = in.readString();
        // Each flag was written as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        IsPinEnabled = in.readByte() != 0;
        IsMaster = in.readByte() != 0;
        IsActive = in.readByte() != 0;
        // AddedOn was written last, after the three flag bytes, so it must be read last.
        AddedOn = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Creator<UserInfoRegister> CREATOR = new Creator<UserInfoRegister>() {
        @Override
        public UserInfoRegister createFromParcel(Parcel in) {
            return new UserInfoRegister(in);
        }

        @Override
        public UserInfoRegister[] newArray(int size) {
            return new UserInfoRegister[size];
        }
    };

    String UserId ;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * Alias of getDateOfBirth: both read the same DateOfBirth field, so a value set through either
     * pair is visible through both.
     */
    public String getDatefBirth() {
        return DateOfBirth;
    }

    public void setDatefBirth(String datefBirth) {
        DateOfBirth = datefBirth;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Alias of getPhoneNumber: both pairs read and write the single PhoneNumber field.
     */
    public String getPhoneNo() {
        return PhoneNumber;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNumber = phoneNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public boolean isPinEnabled() {
        return IsPinEnabled;
    }

    public void setPinEnabled(boolean pinEnabled) {
        IsPinEnabled = pinEnabled;
    }

    String UserType ;

    String FirstName ;

    String LastName ;

    String CompanyName ;

    String ContactName ;

    String Email ;



    String Gender ;

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    String DateOfBirth ;

    String Country ;

    String PhoneNumber ;

    String UserName ;

    String SubscriptionType ;

    /**
     * Field initializers run before any constructor body. New instances therefore start with the
     * PIN disabled and IsMaster true, and the long constructor overrides only IsPinEnabled.
     */
    boolean IsPinEnabled  = false;

    boolean IsMaster= true;

    /**
     * False until set through setActive or read from a parcel; neither the long nor the empty
     * constructor changes it.
     */
    boolean IsActive;

    String AddedOn ;

    String password;

    /**
     * Sets every field except IsMaster (stays true), IsActive (stays false) and AddedOn (stays
     * null); callers that need those set them afterwards through setters.
     */
    public UserInfoRegister(String userId, String userType, String firstName, String lastName, String companyName
    , String contactName, String email, String gender, String datefBirth, String country, String phoneNo, String userName, String subscriptionType
    , boolean isPinEnabled, String password){
        UserId = userId;
        UserType = userType;
        FirstName = firstName;
        LastName = lastName;
        CompanyName = companyName;
        ContactName = contactName;
        Email = email;
        Gender = gender;
        DateOfBirth = datefBirth;
        Country = country;
        PhoneNumber = phoneNo;
        UserName = userName;
        SubscriptionType = subscriptionType;
        IsPinEnabled = isPinEnabled;
        this.password = password;
    }

    public boolean isMaster() {
        return IsMaster;
    }

    public void setMaster(boolean master) {
        IsMaster = master;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    /**
     * Leaves all strings null and the flags at their field defaults, for callers that fill the
     * object through setters.
     */
    public UserInfoRegister(){}

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout the Parcel constructor reads back: fourteen
        // strings, three flag bytes, then AddedOn.
        dest.writeString(UserId);
        dest.writeString(UserType);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(CompanyName);
        dest.writeString(ContactName);
        dest.writeString(Email);
        dest.writeString(Gender);
        dest.writeString(DateOfBirth);
        dest.writeString(Country);
        dest.writeString(PhoneNumber);
        dest.writeString(UserName);
        dest.writeString(SubscriptionType);
        dest.writeString(password);
        // Each boolean goes out as one byte, true as 1 and false as 0. For example, PIN enabled,
        // master, inactive writes 1, 1, 0.
        dest.writeByte((byte) (IsPinEnabled ? 1 : 0));
        dest.writeByte((byte) (IsMaster ? 1 : 0));
        dest.writeByte((byte) (IsActive ? 1 : 0));
        dest.writeString(AddedOn);
    }
}
