/*
 * Bundles a sign-up request into one Parcelable object so it can be written to and rebuilt from an
 * Android Parcel. It holds user details, an integer payment type, manual payment details and
 * device details. Setters fill it field by field. writeToParcel and the Parcel constructor move
 * the same four fields in the same order, and that order is the only contract between them.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvavia.sections.signup.domain.model.UserInfoRegister;

public class Register implements Parcelable {
    UserInfoRegister objUserRegInfo;
    int paymentType;
    ManualPaymentDetail objManualCash;
    /**
     * Starts non-null for objects built with the no-arg constructor; the Parcel constructor
     * replaces it with whatever was written, which may be null.
     */
    DeviceDetail objDevice = new DeviceDetail();

    public Register() {
    }

    public void setObjDevice(DeviceDetail objDevice) {
        this.objDevice = objDevice;
    }

    public void setObjManualCash(ManualPaymentDetail objManualCash) {
        this.objManualCash = objManualCash;
    }

    public void setObjUserRegInfo(UserInfoRegister objUserRegInfo) {
        this.objUserRegInfo = objUserRegInfo;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: user info, payment type, manual payment,
     * then device. Reordering either side shifts every later field. writeValue tags each object
     * with its type, including null, so readValue can rebuild it.
     */
    protected Register(Parcel in) {
        objUserRegInfo = (UserInfoRegister) in.readValue(UserInfoRegister.class.getClassLoader());
        paymentType = in.readInt();
        objManualCash = (ManualPaymentDetail) in.readValue(ManualPaymentDetail.class.getClassLoader());
        objDevice = (DeviceDetail) in.readValue(DeviceDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(objUserRegInfo);
        dest.writeInt(paymentType);
        dest.writeValue(objManualCash);
        dest.writeValue(objDevice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel in) {
            return new Register(in);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };

    public ManualPaymentDetail getObjManualCash() {
        return objManualCash;
    }

    public UserInfoRegister getObjUserRegInfo() {
        return objUserRegInfo;
    }

    public int getPaymentType() {
        return paymentType;
    }
}
