/*
 * Represents one subscribed user: contact details, credentials, a security question and answer, an
 * expiry date and a type. Gson maps it from the EmailAddress, PhoneNo, UserID and FirstName keys,
 * and it travels between Android components as a Parcelable. The Boolean and Long fields go
 * through Parcel.writeValue and readValue so null survives the round trip, while strings use
 * writeString. Subscription verification starts true, and discount and selection start false, for
 * every new instance.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SubscribedUser;

public class Client implements SubscribedUser, Parcelable {

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
    @SerializedName("EmailAddress")
    private String email;
    @SerializedName("PhoneNo")
    private String phone;
    @SerializedName("UserID")
    private String id;
    @SerializedName("FirstName")
    String fullName;
    /**
     * Unannotated fields match JSON keys spelled exactly like the field names.
     */
    private String securityQuestion;
    private String securityAnswer;
    private String password;
    Boolean isSelected = false;
    private Long expiryDate;
    private String userType;

    @SerializedName("IsSubscriptionVerified")
    private Boolean isSubscriptionVerified = true;
    private Boolean isDiscountApplicable = false;

    public Client() {
    }

    /**
     * Reads in the exact order writeToParcel writes: seven strings, then isSelected and expiryDate
     * as values, userType as a string, and the two remaining Booleans as values.
     */
    protected Client(Parcel in) {
        email = in.readString();
        phone = in.readString();
        id = in.readString();
        fullName = in.readString();
        securityQuestion = in.readString();
        securityAnswer = in.readString();
        password = in.readString();
        // readValue returns the boxed object or null, so these casts keep null as null instead of
        // turning it into false or 0.
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        expiryDate = (Long) in.readValue(Long.class.getClassLoader());
        userType = in.readString();
        isSubscriptionVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDiscountApplicable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Leaves email and phone null; the Boolean fields keep their initializer defaults.
     */
    public Client(String id, String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    public Client(String id, String fullName, String email, String phone) {
        this.id = id;
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
    }

    /**
     * Takes a primitive long that is autoboxed into the Long field, so this setter cannot reset
     * the expiry to null.
     */
    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * The order of writes here is the parcel layout that the Parcel constructor must mirror.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(securityQuestion);
        dest.writeString(securityAnswer);
        dest.writeString(password);
        dest.writeValue(isSelected);
        dest.writeValue(expiryDate);
        dest.writeString(userType);
        dest.writeValue(isSubscriptionVerified);
        dest.writeValue(isDiscountApplicable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the wrapper object, which may be null if null was set; unboxing a null to boolean
     * throws NullPointerException.
     */
    public Boolean getIsDiscountApplicable() {
        return isDiscountApplicable;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public Boolean getIsSubscriptionVerified() {
        return isSubscriptionVerified;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getSecurityAnswer() {
        return securityAnswer;
    }

    @Override
    public String getSecurityQuestion() {
        return securityQuestion;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDiscountApplicable(Boolean isDiscountApplicable) {
        this.isDiscountApplicable = isDiscountApplicable;
    }

    public void setIsSelected(Boolean selected) {
        this.isSelected = selected;
    }

    public void setIsSubscriptionVerified(Boolean subscriptionVerified) {
        isSubscriptionVerified = subscriptionVerified;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setUserType(String investorType) {
        this.userType = investorType;
    }
}
