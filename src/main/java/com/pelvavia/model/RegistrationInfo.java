/*
 * Holds the options offered at registration (subscription plans, manual deposit bank entries,
 * payment gateways, a VAT percent and a discount) and makes them Parcelable. Each list is written
 * as a one-byte presence flag, followed by the list only when it is non-null, so null and empty
 * stay distinct across a round trip. The two percent objects go through writeValue and readValue.
 * The Parcel constructor reads subscription plans, manual deposit info and gateways, then VAT,
 * then discount, matching writeToParcel.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class RegistrationInfo implements Parcelable {

private DiscountPercent discountPercent;

    public VatPercent vatPercent;
    /**
     * Starts null like the other lists; in that case writeToParcel writes only the 0x00 flag for
     * it.
     */
    public List<BankInfo> paymentGateway = null;
    public List<SubscriptionPlan> subscriptionPlan;
    public List<ManualDepositInfo> manualDepositBankInfo;

    public RegistrationInfo() {
    }

    protected RegistrationInfo(Parcel in) {
        // Flag 0x01 means a list follows, and any other byte leaves the field null. A written
        // empty list comes back as an empty LinkedList, not null.
        if (in.readByte() == 0x01) {
            subscriptionPlan = new LinkedList<SubscriptionPlan>();
            in.readList(subscriptionPlan, SubscriptionPlan.class.getClassLoader());
        } else {
            subscriptionPlan = null;
        }
        if (in.readByte() == 0x01) {
            manualDepositBankInfo = new LinkedList<ManualDepositInfo>();
            in.readList(manualDepositBankInfo, ManualDepositInfo.class.getClassLoader());
        } else {
            manualDepositBankInfo = null;
        }
        if (in.readByte() == 0x01) {
            paymentGateway = new LinkedList<BankInfo>();
            in.readList(paymentGateway, BankInfo.class.getClassLoader());
        } else {
            paymentGateway = null;
        }

        vatPercent = (VatPercent) in.readValue(VatPercent.class.getClassLoader());
        discountPercent = (DiscountPercent) in.readValue(DiscountPercent.class.getClassLoader());
    }
    /**
     * Unwraps the VAT object's int. Throws NullPointerException when vatPercent is null, for
     * instance after a parcel round trip of an instance whose vatPercent was never set.
     */
    public int getVatPercent()
    {
        return vatPercent.vatPercent;
    }

    public DiscountPercent getDiscountPercentObj() {

        return discountPercent;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (subscriptionPlan == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subscriptionPlan);
        }
        if (manualDepositBankInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(manualDepositBankInfo);
        }
        if (paymentGateway == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(paymentGateway);
        }
        dest.writeValue(vatPercent);
        dest.writeValue(discountPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationInfo> CREATOR = new Creator<RegistrationInfo>() {
        @Override
        public RegistrationInfo createFromParcel(Parcel in) {
            return new RegistrationInfo(in);
        }

        @Override
        public RegistrationInfo[] newArray(int size) {
            return new RegistrationInfo[size];
        }
    };

    public List<BankInfo> getGetPaymentGateway() {
        return paymentGateway;
    }

    public List<ManualDepositInfo> getManualDepositInfo() {
        return manualDepositBankInfo;
    }

    public List<SubscriptionPlan> getSubscriptionPlan() {
        return subscriptionPlan;
    }

}
