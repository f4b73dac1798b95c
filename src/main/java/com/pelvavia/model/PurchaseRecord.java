/*
 * Holds one share purchase as the server describes it, and moves it between JSON, Android parcels
 * and sorted, searchable lists. Gson maps most fields through their SerializedName keys; fromJson
 * and toJson wrap that mapping and handle TxnDate themselves through DateUtility. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, and
 * SalesRecord appends its own fields after them. compareTo orders records newest first and breaks
 * exact timestamp ties by sales or purchase id, with a separate branch when the other record is a
 * SalesRecord.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecord implements SearchableModel, Comparable<PurchaseRecord>, Parcelable {

    @SerializedName("UserID")
    protected String clientID;
    @SerializedName("TxnID")
    protected long TID;
    @SerializedName("CertificateID")
    protected long CID;
    @SerializedName("CompanyCode")
    protected String company;
    @SerializedName("Price")
    protected Double price = 0.0;
    /**
     * Unlike its neighbours it has no SerializedName key; the seven-argument constructor fills it,
     * and SalesRecord passes its base price here as a string.
     */
    protected String shareRate;
    @SerializedName("IsPledged")
    protected Boolean isPledged = false;


    @SerializedName("TxnDate")
    protected Date transactionDate;


    @SerializedName("KittaFrom")
    protected int kittaFrom;
    @SerializedName("KittaTo")
    protected int kittaTo;
    @SerializedName("ShareTypeID")
    protected int shareTypeID;

    @SerializedName("BrokerNo")
    protected String brokerID;

    @SerializedName("BrokerCommission")
    protected Double brokerCommision = 0.0;
    @SerializedName("SebonCommission")
    protected Double sebonCommision = 0.0;
    @SerializedName("SharePurchaseID")
    protected int sharePurchaseId = 0;
    @SerializedName("OrgPurchaseQty")
    protected int purchasedQuantity = 0;
    @SerializedName("Type")
    protected String shareEntryType = "";
    @SerializedName("ActualPurchasePrice")
    protected Double purchaseAmount = 0.0;
    @SerializedName("DmatFee")
    private double dematfee = 0;
    @SerializedName("RemainingQty")
    private int remainingQuantity = 0;
    /**
     * Has no SerializedName key; it is filled through setCompanyName and is the second entry
     * returned by getSearchableStrings.
     */
    String companyName = "";
    @SerializedName("BillNumber")
    public String billNo;
    @SerializedName("IsDmat")
    public boolean isDmat;
    @SerializedName("NameTransferFee")
    public double nameTransferFee = 0.0;
    /**
     * Has no SerializedName key; it is set only through setShareType and the parcel constructor.
     */
    String shareType = "";

    public PurchaseRecord() {

    }

    /**
     * The int ids widen to the long TID and CID fields; every field not passed keeps its default,
     * so transactionDate stays null until set.
     */
    public PurchaseRecord(int TID, int CID, String company, double price, String shareRate, Boolean pledged, int purchasedQuantity) {
        this.TID = TID;
        this.CID = CID;
        this.company = company;
        this.price = price;
        this.shareRate = shareRate;
        this.isPledged = pledged;
        this.purchasedQuantity = purchasedQuantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getShareTypeID() {
        return shareTypeID;
    }

    public void setShareTypeID(int shareTypeID) {
        this.shareTypeID = shareTypeID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public long getTID() {
        return TID;
    }

    public void setTID(long TID) {
        this.TID = TID;
    }

    public long getCID() {
        return CID;
    }

    public void setCID(long CID) {
        this.CID = CID;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShareRate() {
        return shareRate;
    }

    public void setShareRate(String shareRate) {
        this.shareRate = shareRate;
    }

    public Boolean getIsPledged() {
        return isPledged;
    }

    public void setIsPledged(Boolean pledged) {
        isPledged = pledged;
    }

    /**
     * Zero maps to false and any other value, negative included, maps to true.
     */
    public void setIsPledged(int pledged) {
        if (pledged == 0)
            isPledged = false;
        else
            isPledged = true;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public int getKittaFrom() {
        return kittaFrom;
    }

    public void setKittaFrom(int kittaFrom) {
        this.kittaFrom = kittaFrom;
    }

    public int getKittaTo() {
        return kittaTo;
    }

    public void setKittaTo(int kittaTo) {
        this.kittaTo = kittaTo;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public Double getBrokerCommision() {
        return brokerCommision;
    }

    public void setBrokerCommision(Double brokerCommision) {
        this.brokerCommision = brokerCommision;
    }

    public Double getSebonCommision() {
        return sebonCommision;
    }

    public void setSebonCommision(Double sebonCommision) {
        this.sebonCommision = sebonCommision;
    }

    public int getSharePurchaseId() {
        return sharePurchaseId;
    }

    public void setSharePurchaseId(int sharePurchaseId) {
        this.sharePurchaseId = sharePurchaseId;
    }

    public int getPurchasedQuantity() {
        return purchasedQuantity;
    }

    public void setPurchasedQuantity(int purchasedQuantity) {
        this.purchasedQuantity = purchasedQuantity;
    }

    public String getShareEntryType() {
        return shareEntryType;
    }

    public void setShareEntryType(String shareEntryType) {
        this.shareEntryType = shareEntryType;
    }

    public Double getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(Double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    /**
     * Writes the same clientID field as setClientID; SalesRecord overrides this pair to use its
     * own clientId field, so there the two spellings can hold different values.
     */
    public void setClientId(String clientId) {
        this.clientID = clientId;
    }

    public String getClientId() {
        return clientID;
    }

    /**
     * Boxes the primitive dematfee, so the result is never null.
     */
    public Double getDematfee() {
        return dematfee;
    }

    public void setDematfee(double dematfee) {
        this.dematfee = dematfee;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public int getRemainingQuantity() {
        return remainingQuantity;
    }

    /**
     * Gson fills every annotated field first, then TxnDate is read again as a string and parsed in
     * two DateUtility steps. If TxnDate is missing or fails to parse, the stack trace is printed
     * and the record is still returned with transactionDate as Gson left it.
     */
    public static PurchaseRecord fromJson(JSONObject purchaseRecord) {
        PurchaseRecord purchaseRecord1 = GsonUtils.fromJson(purchaseRecord.toString(), PurchaseRecord.class);
        try {
            String dateString = purchaseRecord.getString("TxnDate");
            purchaseRecord1.setTransactionDate (DateUtility.getDateFromDateTime(DateUtility.getDateFromSimpleDateFormatString(
                   dateString)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return purchaseRecord1;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Serializes through Gson, then replaces TxnDate with DateUtility's form-field date string.
     * Callers must handle a null result, which is returned when the JSON step throws.
     */
    public JSONObject toJson() {
        JSONObject postData = null;
        try {
            postData = new JSONObject(GsonUtils.toJson(this));
            // put replaces whatever date form Gson wrote under the same key.
            postData.put("TxnDate", DateUtility.getFormFieldDateString(getTransactionDate()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return postData;
    }

    @Override
    public List<String> getSearchableStrings() {
        // The list always has two entries, the company code first and companyName second; the code
        // may be null.
        List<String> searchableStrings = new ArrayList<>();
        searchableStrings.add(getCompany());
        searchableStrings.add(companyName);
        return searchableStrings;
    }

    // Newest first; on the same date, higher purchase/sales id first
    @Override
    public int compareTo(PurchaseRecord o) {
        // Calendars compare to the millisecond, so the tie-break below applies only to identical
        // timestamps, not to records that merely share a day. A record without a date sorts ahead
        // of a dated one; two records without dates compare as equal.
        if (getTransactionDate() == null || o.getTransactionDate() == null) {
            return getTransactionDate() == null ? (o.getTransactionDate() == null ? 0 : -1) : 1;
        }
        try {
            // cal1 holds the other record's date and cal3 this record's; the final comparison is
            // written other-against-this so that later dates sort first.
            Date strOldDate = o.getTransactionDate();
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(strOldDate);
            Calendar cal3 = Calendar.getInstance();
            cal3.setTime(this.getTransactionDate());
            if (cal3.compareTo(cal1) == 0) {
                if (o instanceof PurchaseRecord) {
                    // This branch casts this record as well, so it only completes when both sides
                    // are SalesRecords; it never falls through to the purchase id check.
                    if (o instanceof SalesRecord) {
                        if (((SalesRecord) this).getShareSalesId() > ((SalesRecord) o).getShareSalesId()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    // Higher purchase id first: ids 12 and 9 with identical timestamps give -1 for
                    // the record holding 12.
                    if (sharePurchaseId > o.sharePurchaseId) {
                        return -1;
                    }
                }

                // Reached when this purchase id is not higher than the other, equal ids included.
                return 1;

            }

            // Example: this dated 10 March and the other 5 March gives cal1 before cal3, a
            // negative result, so this record sorts first.
            return cal1.compareTo(cal3);
        } catch (Exception e) {
        }

        // Reached when the cast above fails.
        return -1;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to either side must be
     * mirrored in the other, and SalesRecord reads its extra fields after this returns.
     */
    protected PurchaseRecord(Parcel in) {
        clientID = in.readString();
        TID = in.readLong();
        CID = in.readLong();
        company = in.readString();
        // A leading flag byte tells a null price (0) from a present one (1), since writeDouble
        // cannot carry null.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        shareRate = in.readString();
        byte tmpIsPledged = in.readByte();
        // The nullable Boolean uses three states: 2 for null, 1 for true, 0 for false.
        isPledged = tmpIsPledged == 2 ? null : tmpIsPledged != 0;
        long tmpTransactionDate = in.readLong();
        // -1 stands for a null date; any other value is milliseconds since the epoch.
        transactionDate = tmpTransactionDate != -1 ? new Date(tmpTransactionDate) : null;
        kittaFrom = in.readInt();
        kittaTo = in.readInt();
        shareTypeID = in.readInt();
        brokerID = in.readString();
        brokerCommision = in.readDouble();
        sebonCommision = in.readDouble();
        sharePurchaseId = in.readInt();
        purchasedQuantity = in.readInt();
        shareEntryType = in.readString();
        purchaseAmount = in.readDouble();
        dematfee = in.readDouble();
        companyName = in.readString();
        remainingQuantity = in.readInt();
        billNo = in.readString();
        isDmat = in.readByte() != 0;
        nameTransferFee = in.readDouble();
        shareType = in.readString ();

    }

    /**
     * The order here defines the parcel layout read by the Parcel constructor; subclasses call
     * this first and then append their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientID);
        dest.writeLong(TID);
        dest.writeLong(CID);
        dest.writeString(company);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        dest.writeString(shareRate);
        if (isPledged == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isPledged ? 1 : 0));
        }
        dest.writeLong(transactionDate != null ? transactionDate.getTime() : -1L);
        dest.writeInt(kittaFrom);
        dest.writeInt(kittaTo);
        dest.writeInt(shareTypeID);
        dest.writeString(brokerID);
        dest.writeDouble(brokerCommision);
        dest.writeDouble(sebonCommision);
        dest.writeInt(sharePurchaseId);
        dest.writeInt(purchasedQuantity);
        dest.writeString(shareEntryType);
        dest.writeDouble(purchaseAmount);
        dest.writeDouble(dematfee);
        dest.writeString(companyName);
        dest.writeInt(remainingQuantity);
        dest.writeString(billNo);
        dest.writeByte((byte) (isDmat ? 1 : 0));
        dest.writeDouble(nameTransferFee);
        dest.writeString(shareType);
    }


    /**
     * Android rebuilds parcelled objects through this static field; it must be named CREATOR.
     */
    public static final Creator<PurchaseRecord> CREATOR = new Creator<PurchaseRecord>() {
        @Override
        public PurchaseRecord createFromParcel(Parcel in) {
            return new PurchaseRecord(in);
        }

        @Override
        public PurchaseRecord[] newArray(int size) {
            return new PurchaseRecord[size];
        }
    };

    /**
     * Zero because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
