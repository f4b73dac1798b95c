/*
 * Holds a user's sign-up profile and moves it between Android components as a Parcelable. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them: fifteen
 * strings, three booleans as bytes, then AddedOn. Adding or reordering a field in one of the two
 * methods without the other misaligns every later value. toRegisterUser copies a subset of the
 * fields into a RegisterUser. PhoneNumber and DateOfBirth each have two getter/setter pairs that
 * read and write the same field.
 */
package com.pelvavia.sections.signup.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoRegister implements Parcelable {
    String UserId;
    String UserType;
    String FirstName;
    String LastName;
    String CompanyName;
    String ContactName;
    String Email;
    String Gender;
    String DateOfBirth;
    String Country;
    String PhoneNumber;
    String UserName;
    String SubscriptionType;

    String password;
    String confirmPassword;

    /**
     * Defaults to false unless the full constructor, the setter or a parcel sets it.
     */
    boolean IsPinEnabled = false;
    /**
     * Defaults to true. No constructor except the Parcel one changes it, so only setMaster or
     * unparcelling can make it false.
     */
    boolean IsMaster = true;
    boolean IsActive;
    String AddedOn;

    /**
     * Leaves every string null, IsPinEnabled and IsActive false, and IsMaster true.
     */
    public UserInfoRegister() {
    }

    /**
     * Fills eight fields only. confirmPassword stays null here, so toRegisterUser passes null for
     * it unless setConfirmPassword is called first.
     */
    public UserInfoRegister(String firstName, String lastName, String email, String gender, String dateOfBirth, String phoneNumber, String userName, String password) {
        FirstName = firstName;
        LastName = lastName;
        Email = email;
        Gender = gender;
        DateOfBirth = dateOfBirth;
        PhoneNumber = phoneNumber;
        UserName = userName;
        this.password = password;
    }

    /**
     * Sets every field except IsMaster, IsActive and AddedOn, which keep their defaults (true,
     * false, null).
     */
    public UserInfoRegister(String userId, String userType, String firstName, String lastName, String companyName, String contactName, String email, String gender, String dateOfBirth, String country, String phoneNumber, String userName, String subscriptionType, boolean isPinEnabled, String userPassword, String confirmPassword) {
        UserId = userId;
        UserType = userType;
        FirstName = firstName;
        LastName = lastName;
        CompanyName = companyName;
        ContactName = contactName;
        Email = email;
        Gender = gender;
        DateOfBirth = dateOfBirth;
        Country = country;
        PhoneNumber = phoneNumber;
        UserName = userName;
        SubscriptionType = subscriptionType;
        IsPinEnabled = isPinEnabled;
        this.password = userPassword;
        this.confirmPassword = confirmPassword;
    }

    /**
     * Reads in the same order writeToParcel writes. Any mismatch hands, for example, the password
     * string to confirmPassword, or reads a string where a byte is expected.
     */
    protected UserInfoRegister(Parcel in) {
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
        confirmPassword = in.readString();
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
        IsPinEnabled = in.readByte() != 0;
        IsMaster = in.readByte() != 0;
        IsActive = in.readByte() != 0;
        AddedOn = in.readString();
    }

    /**
     * Android locates this public static field by its name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<UserInfoRegister> CREATOR = new Creator<UserInfoRegister>() {
        @Override
        public UserInfoRegister createFromParcel(Parcel in) {
            return new UserInfoRegister(in);
        }

        @Override
        public UserInfoRegister[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserInfoRegister[size];
        }
    };

    /**
     * Arguments are positional, so their order must match RegisterUser's constructor. The email
     * value fills both the third and the ninth argument, and UserName, UserId and the flags are
     * not passed.
     */
    public RegisterUser toRegisterUser(){
        return new RegisterUser(
                getConfirmPassword(),
                getDatefBirth(),
                getEmail(),
                getFirstName(),
                getGender(),
                getLastName(),
                getPassword(),
                getPhoneNo(),
                getEmail()
                );
    }
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back.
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
        dest.writeString(confirmPassword);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (IsPinEnabled ? 1 : 0));
        dest.writeByte((byte) (IsMaster ? 1 : 0));
        dest.writeByte((byte) (IsActive ? 1 : 0));
        dest.writeString(AddedOn);
    }

    /**
     * Reads the same field as getPhoneNumber.
     */
    public String getPhoneNo() {
        return PhoneNumber;
    }

    /**
     * Writes the same field as setPhoneNumber.
     */
    public void setPhoneNo(String phoneNo) {
        PhoneNumber = phoneNo;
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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads the same field as getDateOfBirth.
     */
    public String getDatefBirth() {
        return DateOfBirth;
    }

    /**
     * Writes the same field as setDateOfBirth.
     */
    public void setDatefBirth(String datefBirth) {
        DateOfBirth = datefBirth;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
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

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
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

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public boolean isPinEnabled() {
        return IsPinEnabled;
    }

    public void setPinEnabled(boolean pinEnabled) {
        IsPinEnabled = pinEnabled;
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
}
