/*
 * Describes one purchasable subscription plan, built either by Gson from a JSON array or by name
 * alone. It is also carried between Android components as a Parcelable. The getters add two small
 * rules: a formatted amount string, and a default VAT percentage when the server sent none. The
 * parcel read and write order must stay in step, field for field.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class SubscriptionPlan implements Parcelable {
    public SubscriptionPlan() {
    }

    /**
     * Only the name is set here; every other field stays at its default, 0, null or false.
     */
    public SubscriptionPlan(String subscriptionPlanName) {
        this.name = subscriptionPlanName;
    }

    @SerializedName("SubscriptionInfoID")
    int subscriptionInfoID;

    @SerializedName("Name")
    String name;

    @SerializedName("Amount")
    int amount;

    @SerializedName("DurationInDays")
    int durationInDays;

    @SerializedName("Type")
    String subscriptionType;

    @SerializedName("VATPercent")
    int vatPercent;

    @SerializedName("VatAmount")
    double vatAmount;

    Boolean isActive = false;

    /**
     * With amount 500 this gives "Rs. 500". %d formats the int with the default locale.
     */
    public String getAmountFormatted() {
        return String.format("Rs. %d", this.amount);
    }

    /**
     * Gson re-parses the array's text against a List<SubscriptionPlan> type token. The anonymous
     * TypeToken subclass keeps the generic element type that erasure would otherwise lose.
     */
    public static List<SubscriptionPlan> listFromJsonArray(JSONArray subsPlanJsonArray) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<SubscriptionPlan>>() {
        }.getType();
        List<SubscriptionPlan> subscriptionPlanList = gson.fromJson(subsPlanJsonArray.toString(), listType);
        return subscriptionPlanList;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null for a plan built with the no-arg constructor.
        return getName();
    }

    public int getAmount() {
        return amount;
    }

    public int getDurationInDays() {
        return durationInDays;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public int getSubscriptionInfoID() {
        return subscriptionInfoID;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    // Falls back to 13 percent when no VAT percentage was provided
    public int getVatPercent() {
        // A stored 0 can never be returned, so an explicit 0 is read as absent. For example, 0
        // gives 13 and 5 gives 5.
        return vatPercent == 0 ? 13 : vatPercent;
    }

    public void setIsActive(Boolean aBoolean) {
        isActive = aBoolean;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setVatPercent(int vatPercent) {
        this.vatPercent = vatPercent;
    }

    /////////-------PARCEL IMPLEMENTATION---------///////////
    protected SubscriptionPlan(Parcel in) {
        // The reads must follow writeToParcel's order exactly, since a Parcel is read back by
        // position only.
        this.subscriptionInfoID = in.readInt();
        this.name = in.readString();
        this.amount = in.readInt();
        this.durationInDays = in.readInt();
        this.subscriptionType = in.readString();
        this.vatPercent = in.readInt();
        this.vatAmount = in.readDouble();
        // readValue pairs with writeValue, which records a type tag, so a null isActive survives
        // the round trip.
        this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subscriptionInfoID);
        dest.writeString(this.name);
        dest.writeInt(this.amount);
        dest.writeInt(this.durationInDays);
        dest.writeString(this.subscriptionType);
        dest.writeInt(this.vatPercent);
        dest.writeDouble(this.vatAmount);
        dest.writeValue(this.isActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubscriptionPlan> CREATOR = new Parcelable.Creator<SubscriptionPlan>() {
        @Override
        public SubscriptionPlan createFromParcel(Parcel source) {
            return new SubscriptionPlan(source);
        }

        @Override
        public SubscriptionPlan[] newArray(int size) {
            return new SubscriptionPlan[size];
        }
    };
}
