/*
 * Holds one balance summary row: an ISIN code and description, numeric current, free and pending
 * values, several text columns and an update date. Gson fills it from JSON, and it travels between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * field order. compareTo parses both rows' date strings through DateUtility, so sorting a list of
 * these puts the newest update date first.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;
import java.util.List;

/**
 * this class holds the information of the summary list of the balance summary
 */
public class BalanceSummaryItem implements SearchableModel, Parcelable, Comparable<BalanceSummaryItem> {
    public static final Creator<BalanceSummaryItem> CREATOR = new Creator<BalanceSummaryItem>() {
        @Override
        public BalanceSummaryItem createFromParcel(Parcel in) {
            return new BalanceSummaryItem(in);
        }

        @Override
        public BalanceSummaryItem[] newArray(int size) {
            return new BalanceSummaryItem[size];
        }
    };
    /**
     * The field names differ from the JSON keys: ISID comes from ISINCode and UpdateDate comes
     * from Date.
     */
    @SerializedName("ISINCode")
    private String ISID;
    @SerializedName("ISINDesc")
    private String ISINDesc;
    @SerializedName("Current")
    private double Current;
    @SerializedName("Free")
    private double Free;
    private String SafeKeeping;
    private String Lockin;
    private String Pledge;
    private String EarMark;
    private String AvailableForLending;
    private String Lend;
    private String Borrow;
    @SerializedName("Date")
    private String UpdateDate;
    private int viewType;
    @SerializedName("Pending")
    private double pending;

    public BalanceSummaryItem() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, with the three doubles, the
     * int viewType and pending at their matching positions; any mismatch corrupts every later
     * field.
     */
    protected BalanceSummaryItem(Parcel in) {
        ISID = in.readString();
        ISINDesc = in.readString();
        Current = in.readDouble();
        Free = in.readDouble();
        SafeKeeping = in.readString();
        Lockin = in.readString();
        Pledge = in.readString();
        EarMark = in.readString();
        AvailableForLending = in.readString();
        Lend = in.readString();
        Borrow = in.readString();
        UpdateDate = in.readString();
        viewType = in.readInt();
        pending = in.readDouble();
    }

    /**
     * The write order here defines the parcel layout that the protected constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ISID);
        dest.writeString(ISINDesc);
        dest.writeDouble(Current);
        dest.writeDouble(Free);
        dest.writeString(SafeKeeping);
        dest.writeString(Lockin);
        dest.writeString(Pledge);
        dest.writeString(EarMark);
        dest.writeString(AvailableForLending);
        dest.writeString(Lend);
        dest.writeString(Borrow);
        dest.writeString(UpdateDate);
        dest.writeInt(viewType);
        dest.writeDouble(pending);
    }

    // newest update date first
    @Override
    public int compareTo(BalanceSummaryItem another) {
        // Turns both update-date strings into Calendars, then compares the other row's calendar
        // against this one, which reverses the natural order. If this row's date is earlier than
        // the other's, anotherCalendar.compareTo returns a positive number, so this row sorts
        // after the newer one.
        Calendar myCalendar;
        myCalendar = Calendar.getInstance();
        myCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(getUpdateDate()));
        Calendar anotherCalendar = Calendar.getInstance();
        anotherCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(another.getUpdateDate()));
        return anotherCalendar.compareTo(myCalendar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvailableForLending() {
        return AvailableForLending;
    }

    public String getBorrow() {
        return Borrow;
    }

    public double getCurrent() {
        return Current;
    }

    public String getEarMark() {
        return EarMark;
    }

    public double getFree() {
        return Free;
    }

    public String getISID() {
        return ISID;
    }

    public String getISINDesc() {
        return ISINDesc;
    }

    public String getLend() {
        return Lend;
    }

    public String getLockin() {
        return Lockin;
    }

    public double getPending() {
        return pending;
    }

    public String getPledge() {
        return Pledge;
    }

    public String getSafeKeeping() {
        return SafeKeeping;
    }

    @Override
    public List<String> getSearchableStrings() {
        return null;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCurrent(double current) {
        Current = current;
    }

    public void setFree(double free) {
        Free = free;
    }

    public void setISID(String ISID) {
        this.ISID = ISID;
    }

    public void setISINDesc(String ISINDesc) {
        this.ISINDesc = ISINDesc;
    }

    public void setPending(double pending) {
        this.pending = pending;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }
}
