/*
 * Holds one share purchase as a model that Gson fills from the JSON keys named in its annotations,
 * that Android can pass between components as a Parcelable, and that can be copied into a
 * SaveBuyRecord request. Records are searched by company code and company name, and sorted by
 * transaction date, newest first, with the purchase id breaking ties. The Parcel constructor and
 * writeToParcel must handle fields in the same order, because a Parcel stores values without
 * names. Nullable Double fields and the three-state isPledged flag carry an extra marker byte in
 * the Parcel.
 */
package com.pelvavia.sections.transactions.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.data.remote.models.SaveBuyRecord;
import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecord implements  SearchableModel, Comparable<PurchaseRecord>, Parcelable {


    /**
     * Read by both getClientId and getClientID and written by both setClientId and setClientID,
     * since all four use this one field.
     */
    @SerializedName("UserID")
    protected String clientID = "";
    /**
     * Numeric transaction id from JSON, kept apart from txnNo; the constructors put their String
     * TID argument into txnNo and leave this field at 0.
     */
    @SerializedName("TxnID")
    protected long TID;
    protected String txnNo;
    /**
     * The short constructor takes this as an int and widens it to long.
     */
    @SerializedName("CertificateID")
    public long CID;
    @SerializedName("CompanyCode")
    protected String company;
    /**
     * Boxed so it can be null; the Parcel code writes a 0 marker byte for null, or 1 followed by
     * the value.
     */
    @SerializedName("Price")
    protected Double price = 0D;
    protected String shareRate;
    /**
     * Can be null, true or false, which a Parcel stores as 0, 1 and 2.
     */
    @SerializedName("IsPledged")
    protected Boolean isPledged = false;
    /**
     * Parsed with DateUtility.getDateFromClientString when sorting; null or empty makes the record
     * undated in compareTo.
     */
    @SerializedName("TxnDate")
    protected String transactionDate;
    @SerializedName("KittaFrom")
    protected int kittaFrom;
    @SerializedName("KittaTo")
    protected int kittaTo;
    @SerializedName("BrokerCommission")
    protected Double brokerCommision = 0D;
    @SerializedName("SebonCommission")
    protected Double sebonCommision = 0D;
    @SerializedName("SharePurchaseID")
    protected int sharePurchaseId = 0;
    /**
     * Filled from the OrgPurchaseQty key and sent as the quantity by request.
     */
    @SerializedName("OrgPurchaseQty")
    protected int purchasedQuantity = 0;
    @SerializedName("Type")
    protected String shareEntryType = "";
    @SerializedName("ActualPurchasePrice")
    protected Double purchaseAmount = 0D;
    /**
     * Primitive, so getDematfee boxes it and never returns null.
     */
    @SerializedName("DmatFee")
    private double dematfee=0.00;
    @SerializedName("RemainingQty")
    private int remainingQuantity=0;
    /**
     * Passed first to SaveBuyRecord in request.
     */
    public double actualBuyPrice;


    /**
     * Separate from company, which comes from the CompanyCode key; this one is set by the long
     * constructors or setCompanyName, and both feed getSearchableStrings.
     */
    String companyName="";
    int companyId=0;

    /**
     * The text form of the share type; request sends it together with shareTypeID.
     */
    protected String shareType;

    /**
     * Kept as text, and converted with Utility.stringToInteger only when request builds a
     * SaveBuyRecord.
     */
    @SerializedName("BrokerNo")
    protected String brokerID;

    @SerializedName("BillNumber")
    public String billNo;
    @SerializedName("IsDmat")
    public boolean isDmat;
    @SerializedName("ShareTypeID")
    protected int shareTypeID;


    @SerializedName("NameTransferFee")
    public double nameTransferFee=0;

    /**
     * The TID string goes into txnNo, the companyName argument into company, and numberOfShares
     * into purchasedQuantity; the companyName field keeps its empty default.
     */
    public PurchaseRecord(String TID, int CID, String companyName, double price, String shareRate, Boolean isPledged, int numberOfShares) {
        this.txnNo = TID;
        this.CID = CID;
        this.company = companyName;
        this.price = price;
        this.shareRate = shareRate;
        this.isPledged = isPledged;
        this.purchasedQuantity = numberOfShares;
    }

    /**
     * Same as the longer constructor below, minus shareTypeID, isDmat and isPledged, which stay 0,
     * false and false; company and companyName come from separate arguments.
     */
    public PurchaseRecord(String TID, long CID, String company, Double price, String shareRate, String transactionDate, String shareType,String brokerID,Double brokerCommision,Double sebonCommision,
                          int sharePurchaseId,int purchasedQuantity,String shareEntryType,Double purchaseAmount,double dematfee,int remainingQuantity,String billNo,double nameTransferFee,String companyName,int companyID,double actualBuyPrice) {
        this.txnNo = TID;
        this.CID = CID;
        this.company = company;
        this.price = price;
        this.shareRate = shareRate;
        this.transactionDate = transactionDate;
        this.kittaFrom = kittaFrom;
        this.kittaTo = kittaTo;
        this.brokerID=brokerID;

        this.brokerCommision=brokerCommision;
        this.sebonCommision=sebonCommision;
        this.sharePurchaseId=sharePurchaseId;
        this.purchasedQuantity=purchasedQuantity;
        this.shareEntryType=shareEntryType;
        this.purchaseAmount=purchaseAmount;
        this.dematfee=dematfee;
        this.remainingQuantity=remainingQuantity;
        this.billNo=billNo;
        this.nameTransferFee=nameTransferFee;
        this.companyName=companyName;
        this.shareType = shareType;

        // The companyID argument is stored in companyId, which request does not read.
        this.companyId=companyID;
        this.actualBuyPrice=actualBuyPrice;

    }

    /**
     * Fills every editable value; clientID keeps its empty default, and TID again fills txnNo, not
     * the numeric TID field.
     */
    public PurchaseRecord(String TID, long CID, String company, Double price, String shareRate, String transactionDate, String shareType,String brokerID,Double brokerCommision,Double sebonCommision,
                          int sharePurchaseId,int purchasedQuantity,String shareEntryType,Double purchaseAmount,double dematfee,int remainingQuantity,String billNo,double nameTransferFee,String companyName,int companyID, int shareTypeID,boolean isDmat,boolean isPledged,double actualBuyPrice) {
        this.txnNo = TID;
        this.CID = CID;
        this.company = company;
        this.price = price;
        this.shareRate = shareRate;
        this.transactionDate = transactionDate;
        this.kittaFrom = kittaFrom;
        this.kittaTo = kittaTo;
        this.shareTypeID=shareTypeID;
        this.brokerID=brokerID;

        this.brokerCommision=brokerCommision;
        this.sebonCommision=sebonCommision;
        this.sharePurchaseId=sharePurchaseId;
        this.purchasedQuantity=purchasedQuantity;
        this.shareEntryType=shareEntryType;
        this.purchaseAmount=purchaseAmount;
        this.dematfee=dematfee;
        this.remainingQuantity=remainingQuantity;
        this.billNo=billNo;
        this.nameTransferFee=nameTransferFee;
        this.isDmat=isDmat;
        this.companyName=companyName;
        this.shareType = shareType;

        this.companyId=companyID;
        this.isPledged=isPledged;
        this.actualBuyPrice=actualBuyPrice;

    }

    /**
     * Leaves each field at its declared default; fields without one, such as txnNo,
     * transactionDate and billNo, stay null.
     */
    public PurchaseRecord() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side only shifts every later read.
     */
    protected PurchaseRecord(Parcel in) {
        clientID = in.readString();
        TID = in.readLong();
        txnNo = in.readString();
        CID = in.readLong();
        company = in.readString();
        // A 0 byte means the Double was null and no value follows; any other byte means a double
        // comes next.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        shareRate = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte tmpIsPledged = in.readByte();
        isPledged = tmpIsPledged == 0 ? null : tmpIsPledged == 1;
        transactionDate = in.readString();
        kittaFrom = in.readInt();
        kittaTo = in.readInt();
        shareTypeID = in.readInt();
        shareType = in.readString();
        brokerID = in.readString();
        // Same presence-byte scheme as price.
        if (in.readByte() == 0) {
            brokerCommision = null;
        } else {
            brokerCommision = in.readDouble();
        }
        if (in.readByte() == 0) {
            sebonCommision = null;
        } else {
            sebonCommision = in.readDouble();
        }
        sharePurchaseId = in.readInt();
        purchasedQuantity = in.readInt();
        shareEntryType = in.readString();
        if (in.readByte() == 0) {
            purchaseAmount = null;
        } else {
            purchaseAmount = in.readDouble();
        }
        dematfee = in.readDouble();
        remainingQuantity = in.readInt();
        billNo = in.readString();
        nameTransferFee = in.readDouble();
        // Any nonzero byte restores true, matching the 1 or 0 that writeToParcel writes.
        isDmat = in.readByte() != 0;;
        companyName = in.readString();
        companyId = in.readInt();
        actualBuyPrice = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild records, and arrays of them, from a
     * Parcel.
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
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientID);
        dest.writeLong(TID);
        dest.writeString(txnNo);
        dest.writeLong(CID);
        dest.writeString(company);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        dest.writeString(shareRate);
        // Writes 2, not 0, for false, since 0 stands for null.
        dest.writeByte((byte) (isPledged == null ? 0 : isPledged ? 1 : 2));
        dest.writeString(transactionDate);
        dest.writeInt(kittaFrom);
        dest.writeInt(kittaTo);
        dest.writeInt(shareTypeID);
        dest.writeString(shareType);
        dest.writeString(brokerID);
        if (brokerCommision == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(brokerCommision);
        }
        if (sebonCommision == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(sebonCommision);
        }
        dest.writeInt(sharePurchaseId);
        dest.writeInt(purchasedQuantity);
        dest.writeString(shareEntryType);
        if (purchaseAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(purchaseAmount);
        }
        dest.writeDouble(dematfee);
        dest.writeInt(remainingQuantity);
        dest.writeString(billNo);
        dest.writeDouble(nameTransferFee);
        dest.writeByte((byte) (isDmat ? 1 : 0));;
        dest.writeString(companyName);
        dest.writeInt(companyId);
        dest.writeDouble(actualBuyPrice);
    }

    /**
     * Takes the flag in integer form: 0 gives false, and any other value, such as 1 or -1, gives
     * true, so null can't be set this way.
     */
    public void setIsPledged(int isPledgedLong) {
        if (isPledgedLong == 0) {
            this.isPledged = false;
        } else {
            this.isPledged = true;
        }
    }

    public void setDematfee(double dematfee) {
        this.dematfee = dematfee;
    }
    /**
     * Boxes the primitive field, so callers get a Double that is never null.
     */
    public Double getDematfee() {
        return dematfee;
    }


    public String getClientId() {
        return clientID;
    }

    public void setClientId(String clientId) {
        this.clientID = clientId;
    }

    public long getTID() {
        return TID;
    }

    public void setTID(long TID) {
        this.TID = TID;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }


    public String getCompany() {
        return company;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getShareRate() {
        return shareRate;
    }

    public Boolean getIsPledged() {
        return isPledged;
    }

    public void setIsPledged(Boolean isPledged) {
        this.isPledged = isPledged;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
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

    public void setShareType(String type) {
        this.shareType = type;
    }
    public String getShareType() {
        return shareType;
    }

    public int getShareTypeID() {
        return shareTypeID;
    }

    public void setShareTypeID(int shareTypeID) {
        this.shareTypeID = shareTypeID;
    }

    /**
     * Turns the org.json object back into text and lets GsonUtils map its keys onto the annotated
     * fields.
     */
    public static PurchaseRecord fromJson(JSONObject joPurchaseRecord) {
        return GsonUtils.fromJson(joPurchaseRecord.toString(), PurchaseRecord.class);
    }

    public JSONObject toJson() {
        try {
            // On a JSONException the stack trace is printed and null is returned, so callers must
            // check the result.
            return new JSONObject(GsonUtils.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getSearchableStrings() {
        // Two entries, the company code and companyName; either can be null or empty, depending on
        // how the record was built.
        List<String> list = new ArrayList<>();
        list.add(getCompany());
        list.add(companyName);
        return list;
    }

    /**
     * Sorts newest first, because the other record's date is compared against this one's. On equal
     * dates, the record with the larger sharePurchaseId comes first; otherwise this method returns
     * 1. A record without a date sorts ahead of a dated one; two records without dates compare as
     * equal.
     */
    @Override
    public int compareTo(PurchaseRecord anotherPurchaseRecord) {
        boolean noDate = TextUtils.isEmpty(getTransactionDate());
        boolean otherNoDate = TextUtils.isEmpty(anotherPurchaseRecord.getTransactionDate());
        if (noDate || otherNoDate) {
            return noDate ? (otherNoDate ? 0 : -1) : 1;
        }
        try {
                // The other record's date goes into cal and this one's into cal1, so for this on 1
                // Jan and the other on 2 Jan, cal.compareTo(cal1) returns 1 and this record sorts
                // after the newer one.
                Date date = DateUtility.getDateFromClientString(anotherPurchaseRecord.getTransactionDate());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                Date date1 = DateUtility.getDateFromClientString(this.getTransactionDate());
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);

                // Equal only when both parsed dates give the same millisecond value.
                if (cal.compareTo(cal1) == 0) {
                    if ((anotherPurchaseRecord instanceof PurchaseRecord) && this.sharePurchaseId > anotherPurchaseRecord.sharePurchaseId) {
                        return -1;
                    } else {
                         return 1;
                    }
                } else {
                    return cal.compareTo(cal1);
                }

        } catch (Exception e) {
            // Any exception while parsing or setting either date returns -1, placing this record
            // first.
            return -1;
        }
    }


    /**
     * Builds the request from the companyID argument rather than the companyId field; the argument
     * order must match the SaveBuyRecord constructor, and purchaseAmount, remainingQuantity,
     * nameTransferFee, isPledged and isDmat are not passed.
     */
    public SaveBuyRecord request(int companyID)
    {
        return new SaveBuyRecord(actualBuyPrice, billNo, brokerCommision, Utility.stringToInteger(brokerID), sharePurchaseId, companyID, dematfee, price, purchasedQuantity, sebonCommision,shareType,shareTypeID,transactionDate, txnNo);
    }

    public void setSebonCommision(Double sebonComission) {
        this.sebonCommision = sebonComission;
    }

    public void setShareRate(String shareRate) {
        this.shareRate = shareRate;
    }

    /**
     * Changes the quantity that request sends; remainingQuantity is set separately and is not
     * adjusted here.
     */
    public void setPurchasedQuantity(int quantity) {
        this.purchasedQuantity = quantity;
    }

    public void setBrokerCommision(Double brokerCommission) {
        this.brokerCommision = brokerCommission;
    }

    public void setPurchaseAmount(Double amount) {
        this.purchaseAmount = amount;
    }

    public void setSharePurchaseId(int sharePurchaseNo) {
        this.sharePurchaseId = sharePurchaseNo;
    }


    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }
    public void setShareEntryType(String entryType) {
        this.shareEntryType = entryType;
    }
    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }
    public void setCID(long CID) {
        this.CID = CID;
    }

    public void setCompany(String company1) {
        this.company = company1;
    }


    /**
     * Writes the same field as setClientId.
     */
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }


    public String getClientID() {
        return clientID;
    }

    public double getActualBuyPrice() {
        return actualBuyPrice;
    }

    public void setActualBuyPrice(double actualBuyPrice) {
        this.actualBuyPrice = actualBuyPrice;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public long getCID() {
        return CID;
    }

    public Double getBrokerCommision() {
        return brokerCommision;
    }

    public Double getSebonCommision() {
        return sebonCommision;
    }

    public int getSharePurchaseId() {
        return sharePurchaseId;
    }

    public Double getPurchaseAmount() {
        return purchaseAmount;
    }
    public int getRemainingQuantity() {
        return remainingQuantity;
    }
    public double getNameTransferFee() {
        return nameTransferFee;
    }
    public boolean isDmat() {
        return isDmat;
    }
    public String getCompanyName() {
        return companyName;
    }
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Changes what getSearchableStrings returns, and so which searches match this record.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getShareEntryType() {
        return shareEntryType;
    }

    public int getPurchasedQuantity() {
        return purchasedQuantity;
    }
}
