/*
 * Models one ledger entry for a security: Gson fills it from the JSON keys named in the
 * annotations, Android passes it between components as a Parcelable, and compareTo orders entries
 * by date. The parcel constructor must read fields in exactly the order writeToParcel writes them,
 * so the two must change together. Ordering turns each date string into a Calendar through
 * DateUtility and places later dates first.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;

public class TransactionHistoryItem implements Parcelable, Comparable<TransactionHistoryItem> {
    /**
     * Both ISIN fields start as empty strings, so an item built with the no-argument constructor
     * reports non-null values until they are set.
     */
    @SerializedName("ISINCode") private String ISIN = "";
    @SerializedName("ISINDesc") private String ISINDESC = "";
    /**
     * Amounts are boxed Doubles, so a key missing from the JSON leaves the field null rather than
     * 0, and callers must check before unboxing.
     */
    @SerializedName("Debit") private Double debit;
    @SerializedName("Credit") private Double credit;
    @SerializedName("ClosingBalance") private Double closingBalance;
    @SerializedName("OpeningBalance") private Double openingBalance;
    @SerializedName("Date") private String date;
    @SerializedName("BalanceCF") private Double balance;
    @SerializedName("Description") private String description;

    /**
     * BOID and viewType carry no annotation, so Gson matches them by their own field names;
     * viewType starts at 1 for items made through the no-argument constructor.
     */
    private String BOID;
    private int viewType = 1;

    public TransactionHistoryItem() {
    }

    /**
     * Reads the five strings, then the five balances, then viewType; BOID comes third here and in
     * writeToParcel, even though it is declared after the JSON fields.
     */
    protected TransactionHistoryItem(Parcel in) {
        ISIN = in.readString();
        ISINDESC = in.readString();
        BOID = in.readString();
        date = in.readString();
        description = in.readString();
        // Balances travel as nullable values, so a Double field that was null on write stays
        // null here.
        debit = (Double) in.readValue(Double.class.getClassLoader());
        credit = (Double) in.readValue(Double.class.getClassLoader());
        closingBalance = (Double) in.readValue(Double.class.getClassLoader());
        openingBalance = (Double) in.readValue(Double.class.getClassLoader());
        balance = (Double) in.readValue(Double.class.getClassLoader());
        viewType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ISIN);
        dest.writeString(ISINDESC);
        dest.writeString(BOID);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeValue(debit);
        dest.writeValue(credit);
        dest.writeValue(closingBalance);
        dest.writeValue(openingBalance);
        dest.writeValue(balance);
        dest.writeInt(viewType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBOID() {
        return BOID;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }

    public Double getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }

    public Double getDebit() {
        return debit;
    }

    public String getDescription() {
        return description;
    }

    public String getISIN() {
        return ISIN;
    }

    public String getISINDESC() {
        return ISINDESC;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBOID(String BOID) {
        this.BOID = BOID;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setClosingBalance(Double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDebit(Double debit) {
        this.debit = debit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    public void setISINDESC(String ISINDESC) {
        this.ISINDESC = ISINDESC;
    }

    public void setOpeningBalance(Double openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the reverse of date order: if this item is dated 5 March and the other 1 March, the
     * other calendar is earlier, anotherCalendar.compareTo gives a negative number, and this newer
     * item sorts first.
     */
    @Override
    public int compareTo(TransactionHistoryItem another) {
        // An item with a null date reports itself as smaller than a dated item, so it sorts ahead
        // of it; two items with null dates compare as equal.
        if (getDate() != null && another.getDate() != null) {
            // getInstance starts at the current time, which setTime replaces, so only the parsed
            // date takes part in the comparison.
            Calendar thisCalendar = Calendar.getInstance();
            thisCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(getDate()));

            Calendar anotherCalendar = Calendar.getInstance();
            anotherCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(another.getDate()));
            return anotherCalendar.compareTo(thisCalendar);
        }
        return getDate() == null ? (another.getDate() == null ? 0 : -1) : 1;
    }

    /**
     * Android looks up this static field to rebuild items from a parcel; createFromParcel hands
     * the parcel to the protected constructor, and newArray allocates arrays for parcelled lists.
     */
    public static final Parcelable.Creator<TransactionHistoryItem> CREATOR = new Parcelable.Creator<TransactionHistoryItem>() {
        @Override
        public TransactionHistoryItem createFromParcel(Parcel in) {
            return new TransactionHistoryItem(in);
        }

        @Override
        public TransactionHistoryItem[] newArray(int size) {
            return new TransactionHistoryItem[size];
        }
    };
}
