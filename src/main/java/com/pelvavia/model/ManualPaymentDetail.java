/*
 * Holds the details of a manually recorded payment: bank account, branch, amount, deposit date,
 * remarks, user and subscription. It moves these between Android components as a Parcelable.
 * Callers fill it through the setters, and writeToParcel and the Parcel constructor must handle
 * the twelve fields in the same order, since a Parcel carries no field names. The discount,
 * gateway type, transaction and admin-remark fields have no setters, so they keep their starting
 * values unless a parcel brings others.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualPaymentDetail  implements Parcelable{

    /**
     * Starting values with no setter: a new instance carries discount 0, gateway type 1,
     * transaction id 0, transaction number "0" and an empty admin remark.
     */
    private int DiscountPercent = 0;
    private int PaymentGatewayTypeID = 1;
    private int TxnID = 0;
    private String TxnNo = "0";
    private String AdminRemark = "";
    private long BankAccountID;
    private String BranchLocation;
    private String Amount;
    private String DateDeposited;
    private String Remarks;
    private String UserID;
    private int SubscriptionInfoID;

    public ManualPaymentDetail() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: a long, three strings, two ints, a string, an int,
        // three strings and an int. The Parcel constructor reads the same sequence.
        dest.writeLong(this.BankAccountID);
        dest.writeString(this.BranchLocation);
        dest.writeString(this.Amount);
        dest.writeString(this.DateDeposited);
        dest.writeInt(this.DiscountPercent);
        dest.writeInt(this.PaymentGatewayTypeID);
        dest.writeString(this.Remarks);
        dest.writeInt(this.TxnID);
        dest.writeString(this.TxnNo);
        dest.writeString(this.UserID);
        dest.writeString(this.AdminRemark);
        dest.writeInt(this.SubscriptionInfoID);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Swapping two reads of the same
     * type would swap their values without error, and reading a different type would shift every
     * later field.
     */
    protected ManualPaymentDetail(Parcel in) {
        this.BankAccountID = in.readLong();
        this.BranchLocation = in.readString();
        this.Amount = in.readString();
        this.DateDeposited = in.readString();
        this.DiscountPercent = in.readInt();
        this.PaymentGatewayTypeID = in.readInt();
        this.Remarks = in.readString();
        this.TxnID = in.readInt();
        this.TxnNo = in.readString();
        this.UserID = in.readString();
        this.AdminRemark = in.readString();
        this.SubscriptionInfoID = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances, and typed arrays of them, when a
     * Bundle or Intent holding this object is read.
     */
    public static final Creator<ManualPaymentDetail> CREATOR = new Creator<ManualPaymentDetail>() {
        @Override
        public ManualPaymentDetail createFromParcel(Parcel source) {
            return new ManualPaymentDetail(source);
        }

        @Override
        public ManualPaymentDetail[] newArray(int size) {
            return new ManualPaymentDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSubscriptionInfoID() {
        return SubscriptionInfoID;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * Takes an int and widens it into the long field, so account ids above Integer.MAX_VALUE
     * cannot be set through this method.
     */
    public void setAccountID(int accountID) {
        this.BankAccountID = accountID;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public void setBranchLocation(String branchLocation) {
        this.BranchLocation = branchLocation;
    }

    public void setDateDeposited(String dateDeposited) {
        this.DateDeposited = dateDeposited;
    }

    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }

    public void setSubscriptionInfoID(int subscriptionInfoID) {
        this.SubscriptionInfoID = subscriptionInfoID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

}
